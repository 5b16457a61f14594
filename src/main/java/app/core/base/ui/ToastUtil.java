/*
 * Builds each toast from the common layout, fills in its text and shows or hides its icon. It then
 * shows the toast with BaseApplication.instance, so callers need no activity or context.
 */
package app.core.base.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import io.dormetro.chat.base.R;
import io.zenvivo.base.BaseApplication;

/**
 * Short toasts in the common toast layout, with an optional icon (0 for none).
 */
public final class ToastUtil {
    public static final ToastUtil INSTANCE = new ToastUtil();

    public void showShortToast(String text) {
        showToast(text, 0);
    }

    public void showToast(String text, int iconRes) {
        View view = LayoutInflater.from(BaseApplication.instance).inflate(R.layout.layout_common_toast, null);
        ((TextView) view.findViewById(R.id.tvToast)).setText(text);
        ImageView icon = view.findViewById(R.id.ivToast);
        // An iconRes of 0 means no icon, so the view is hidden and no resource is set.
        icon.setVisibility(iconRes == 0 ? View.GONE : View.VISIBLE);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        Toast toast = new Toast(BaseApplication.instance);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
