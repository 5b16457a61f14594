/*
 * Shortcut factories building ToastDialog from the layout_toast_dialog layout. Each narrower
 * helper fixes some arguments and delegates down to createToast. The icon and loading helpers set
 * no timer and always rotate the icon. The circle variants are cancelable; the plain ones are not.
 */
package toast;

import android.content.Context;

import io.dormetro.chat.base.R;

public class ToastUtils {
    /**
     * Sets every builder option from the arguments. durationMillis 0 means no auto-dismiss, and
     * resId 0 means no icon.
     */
    public static ToastDialog createToast(Context mContext, String text, int resId,
                                          ToastDialog.OnCloseListener closeListener, long durationMillis, boolean isRotation,
                                          boolean cancel) {
        ToastDialog.Builder dialogBuilder = new ToastDialog.Builder(mContext);
        dialogBuilder.setLayoutRes(R.layout.layout_toast_dialog);
        dialogBuilder.setMessage(text);
        dialogBuilder.setIconRes(resId);
        dialogBuilder.setCloseListener(closeListener);
        dialogBuilder.setDurationMillis(durationMillis);
        dialogBuilder.setRotating(isRotation);
        dialogBuilder.setCancelable(cancel);
        // Returns a dialog that is not yet shown; callers such as BaseFragment.showLoading call
        // show themselves.
        return dialogBuilder.create(false);
    }

    public static ToastDialog createIconToast(Context mContext, String text, int resId,
                                              ToastDialog.OnCloseListener closeListener) {
        return createToast(mContext, text, resId, closeListener, 0, true, false);
    }

    public static ToastDialog createLoadingToast(Context mContext, String text,
                                                 ToastDialog.OnCloseListener closeListener) {
        // Loading toast with the fixed loading drawable, spinning and not cancelable. It can be
        // closed by the user only when closeListener is given.
        return createIconToast(mContext, text, R.drawable.icon_toast_loading,
                closeListener);
    }

    public static ToastDialog createCircleIconToast(Context mContext, String text, int resId,
                                                    ToastDialog.OnCloseListener closeListener) {
        return createToast(mContext, text, resId, closeListener, 0, true, true);
    }

    public static ToastDialog createCircleLoadingToast(Context mContext, String text,
                                                       ToastDialog.OnCloseListener closeListener) {
        return createCircleIconToast(mContext, text, R.drawable.ic_load_circle, closeListener);
    }

}
