/*
 * Builds chainable, themed message dialogs whose content is a layout resource chosen by the
 * caller. The static helpers construct and show the dialog, which inflates the layout in onCreate,
 * so the setters that look up views by id only work on the returned instance after show. The
 * helpers return null when given an Activity that is finishing or when an exception is thrown. All
 * button taps go through one OnButtonClickListener held in a field, which receives the dialog and
 * the tapped view's id.
 */
package app.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.dormetro.chat.R;

public class MessageDialog extends Dialog implements View.OnClickListener{
    /**
     * Layout resource inflated by onCreate; fixed at construction.
     */
    public int layoutRes;


    // 是否点击外部消失
    public boolean cancelable = true;

    /**
     * Single listener shared by every button registered through setClickListener, so replacing it
     * changes the callback for all of them.
     */
    public OnButtonClickListener listener;


    public interface OnButtonClickListener{
        void onButtonClick(Dialog dialog, int clickId);
    }

    public MessageDialog(Context context, int themeId, int layoutId) {
        super(context, themeId);
        this.layoutRes = layoutId;

    }


    /**
     * show() runs onCreate, which applies the cancelable field (true by default). The two calls
     * after it therefore leave a dialog from this helper non-cancelable by back press and by
     * outside touch.
     */
    public static MessageDialog show(Context context, int layoutId) {
        try {
            if (context instanceof Activity) {
                if (((Activity) context).isFinishing()) {
                    return null;
                }
            }
            MessageDialog md = new MessageDialog(context, R.style.g_dialog, layoutId);
            md.show();
            md.setCancelable(false);
            md.setCanceledOnTouchOutside(false);
            return md;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null, like show, when the dialog could not be shown.
     */
    public static MessageDialog showDefault(Context context) {
        try {
            // setCancelText(null) hides the cancel button and the shared dialog_parent. A later
            // setConfirmText(text) makes dialog_parent visible again.
            MessageDialog md = show(context, R.layout.dialog_message_both);
            if (md != null) {
                md.setCancelText(null);
            }
            return md;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows the two-button layout with both buttons as the layout declares them.
     */
    public static MessageDialog showSimple(Context context) {
        try {
            return show(context, R.layout.dialog_message_both);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Find the View given its id in this dialog's layout.
     */
    public <T extends View> T findView(int id) {
        return findViewById(id);
    }


    /**
     * 设置是否可以消失
     *
     * @return MessageDialog
     */
    public MessageDialog setDismissible(boolean cancelable) {
        // Updates the field and the back-press cancel flag; outside-touch behaviour is left
        // unchanged.
        this.cancelable = cancelable;
        setCancelable(cancelable);
        return this;
    }

    /**
     * 设置标题
     *
     * @return MessageDialog
     */
    public MessageDialog setTitle(String text) {


        TextView titleTextView = findView(R.id.dialog_title);
        // The cast requires dialog_title's parent to be a LinearLayout. The params are set back
        // unchanged, which asks the view for a new layout pass.
        LinearLayout.LayoutParams tlp = (LinearLayout.LayoutParams) titleTextView.getLayoutParams();
        titleTextView.setLayoutParams(tlp);


        // Null or empty text leaves the previous title in place, yet the view is still made
        // visible.
        setHtmlText(R.id.dialog_title, text);
        setVisibilityOf(R.id.dialog_title, View.VISIBLE);
        return this;
    }


    /**
     * 设置确认按钮的文本
     *
     * @return MessageDialog
     */
    public MessageDialog setConfirmText(String text) {
        // dialog_parent is also toggled by setCancelText, so the last of the two calls decides
        // whether that shared container is visible.
        if (text == null) {
            setVisibilityOf(R.id.dialog_parent, View.GONE);
            setVisibilityOf(R.id.m_confirm, View.GONE);
            return this;
        } else {
            setVisibilityOf(R.id.dialog_parent, View.VISIBLE);
            setVisibilityOf(R.id.m_confirm, View.VISIBLE);
        }
        // An empty string shows the button but keeps its existing label, since setHtmlText ignores
        // empty text.
        setHtmlText(R.id.confirm_text, text);
        return this;
    }


    public MessageDialog setConfirmTextColor(int color) {
        View confirmBtn = findView(R.id.m_confirm);
        // Only has an effect once setConfirmText has made the confirm button visible.
        if (confirmBtn != null && confirmBtn.getVisibility() == View.VISIBLE) {
            setTextColorById(R.id.confirm_text, color);
        }
        return this;
    }

    /**
     * Applies the same flag to outside touch and, via setDismissible, to back-press cancelling.
     */
    public MessageDialog setDismissibleOutside(boolean dismiss) {
        cancelable = dismiss;
        setCanceledOnTouchOutside(cancelable);
        setDismissible(dismiss);
        return this;
    }

    public MessageDialog setConfirmListener(OnButtonClickListener listener) {
        setClickListener(listener, R.id.m_confirm);
        return this;
    }

    /**
     * 设置取消按钮的文本
     *
     * @return MessageDialog
     */
    public MessageDialog setCancelText(String text) {
        if (text == null) {
            setVisibilityOf(R.id.dialog_parent, View.GONE);
            setVisibilityOf(R.id.m_cancel, View.GONE);
            return this;
        } else {
            setVisibilityOf(R.id.dialog_parent, View.VISIBLE);
            setVisibilityOf(R.id.m_cancel, View.VISIBLE);
        }
        setHtmlText(R.id.cancel_text, text);
        return this;
    }

    /**
     * Text is parsed as HTML, so markup renders as styling; null or empty text is a no-op. The id
     * must name a TextView in the inflated layout.
     */
    public final MessageDialog setHtmlText(int id, String text) {
        if (TextUtils.isEmpty(text)) {
            return this;
        }
        TextView textView = findView(id);
        textView.setText(Html.fromHtml(text));
        return this;

    }

    /**
     * The id must name a TextView in the inflated layout, or the lookup fails.
     */
    public final MessageDialog setTextColorById(int id, int color) {
        TextView textView = findView(id);
        textView.setTextColor(color);
        return this;

    }

    /**
     * Like setTitle, this makes the subtitle visible even when the text is empty.
     */
    public MessageDialog setSubtitle(String text) {
        setHtmlText(R.id.dialog_subtitle, text);
        setVisibilityOf(R.id.dialog_subtitle, View.VISIBLE);
        return this;
    }

    /**
     * 设置两个按钮的监听事件
     */
    public MessageDialog setButtonListeners(OnButtonClickListener listener) {
        setClickListener(listener, R.id.m_confirm, R.id.m_cancel);
        return this;
    }

    /**
     * 设置某个按钮的监听事件
     */
    public MessageDialog setClickListener(OnButtonClickListener listener, int... viewId) {
        // Stores the listener in the shared field, so the newest listener also receives clicks
        // from buttons registered earlier. Each id must exist in the layout.
        this.listener = listener;
        for (int id : viewId) {
            findViewById(id).setOnClickListener(this);
        }

        return this;
    }

    /**
     * The view must exist in the inflated layout, so this only works after show.
     */
    public MessageDialog setVisibilityOf(int viewId, int visibility) {
        findView(viewId).setVisibility(visibility);
        return this;
    }


    @Override
    public void onClick(View view) {
        // clickId is the tapped view's id, e.g. R.id.m_confirm or R.id.m_cancel.
        if (listener != null) {
            listener.onButtonClick(this, view.getId());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on the first show(); the views the setters look up exist only after this inflation.
        setContentView(layoutRes);
        setCanceledOnTouchOutside(cancelable);
        setCancelable(cancelable);

    }
}
