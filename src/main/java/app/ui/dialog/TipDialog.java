/*
 * A modal dialog with a title, an avatar and two labelled buttons. It reports only taps on its
 * confirm view, to an OnConfirmListener. Views are looked up in onCreate, so bindContent must wait
 * until the dialog has been created. Before then the view fields are still null.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.ImageHelper;
import app.util.StringUtils;

import io.dormetro.chat.R;

public class TipDialog extends Dialog implements View.OnClickListener {

    public TextView confirmButton;
    public TextView titleView;
    public ImageView avatarView;
    public OnConfirmListener listener;
    public TextView rightButton;
    public TextView leftButton;

    public TipDialog(Context context, OnConfirmListener listener) {
        super(context, R.style.Theme_AI_NoTitleDialog);
        this.listener = listener;
        // Neither an outside touch nor the back key dismisses it, so closing is left to code that
        // reacts to its views.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    /**
     * isUpdate picks the title and left button text, and isPublic picks the right button text. A
     * blank avatarUrl leaves the avatar view untouched.
     */
    public void bindContent(String avatarUrl, boolean isUpdate, boolean isPublic) {
        if (isUpdate) {
            titleView.setText(getContext().getText(R.string.vol_call_big_person));
            leftButton.setText(getContext().getText(R.string.vol_call_cancel));
        } else {
            titleView.setText(getContext().getText(R.string.vol_call_big_person_sub));
            leftButton.setText(getContext().getText(R.string.city_dialog_close));
        }
        if (isPublic) {
            rightButton.setText(getContext().getText(R.string.permission_agree));
        } else {
            rightButton.setText(getContext().getText(R.string.permission_never_agree));
        }
        if (StringUtils.isNotBlank(avatarUrl)) {
            ImageHelper.loadRounded(avatarUrl, avatarView, 18.0F);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tv_confirm) {
            // A null listener makes the tap a no-op.
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tip_dialog);
        titleView = findViewById(R.id.tv_hint);
        confirmButton = findViewById(R.id.tv_confirm);
        // Only the confirm view gets a click listener; the left and right buttons are looked up
        // just to receive text in bindContent.
        confirmButton.setOnClickListener(this::onClick);
        avatarView = findViewById(R.id.iv_avatar);
        rightButton = findViewById(R.id.btn_right);
        leftButton = findViewById(R.id.btn_left);
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

}
