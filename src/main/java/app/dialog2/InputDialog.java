/*
 * Shows a titled text-input dialog whose submit button hands the trimmed input to an
 * OnSubmitListener and whose close icon dismisses it. Submitting does not dismiss the dialog, so
 * the listener decides whether to close it. The setters write into views found in initViews and
 * need it to have run first.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.widget.BaseDialog;

import io.dormetro.chat.R;

public class InputDialog extends BaseDialog implements View.OnClickListener {
    public interface OnSubmitListener {
        void onSubmit(String text);
    }

    public TextView titleText;
    public EditText inputText;
    public TextView confirmText;
    public OnSubmitListener listener;

    public InputDialog(Context context, View rootView, OnSubmitListener listener) {
        super(context, rootView);
        this.listener = listener;
        setOutsideTouchable(false);
    }


    @Override
    public void initViews() {
        TextView submitButton = rootView.findViewById(R.id.tv_submit);
        submitButton.setOnClickListener(this);
        ImageView closeBtn = rootView.findViewById(R.id.iv_close);
        closeBtn.setOnClickListener(this);
        inputText = rootView.findViewById(R.id.et_input);
        titleText = rootView.findViewById(R.id.title);
        confirmText = rootView.findViewById(R.id.confirm);
        setContentView(rootView);
    }

    public void setInputText(String text) {
        inputText.setText(text);
    }
    public void setConfirmText(String text, int color) {
        confirmText.setText(text);
        confirmText.setTextColor(color);
    }
    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_close) {
            // Closing dismisses without calling the listener.
            dismiss();
        } else if (viewId == R.id.tv_submit) {
            // The trimmed text may be empty and is passed on without any check.
            String text = inputText.getText().toString().trim();
            if (listener != null) {
                listener.onSubmit(text);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_input;
    }
}
