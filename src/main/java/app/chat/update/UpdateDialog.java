/*
 * A modal update prompt that neither the back key nor an outside touch can dismiss. Views are
 * bound in onCreate, so bindVersionInfo only works after show has run. It then sets the title to
 * version_high and the body to update_msg, and hides the cancel button in forced mode. Clicks go
 * to the UpdateListener passed at construction.
 */
package app.chat.update;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import io.dormetro.chat.R;
import io.dormetro.chat.model.versionUpdate.NewVersionInfo;

public class UpdateDialog extends Dialog implements View.OnClickListener {

    public UpdateListener listener;
    public boolean forced;

    public TextView versionView;
    public TextView messageView;
    public TextView updateButton;
    public TextView cancelButton;

    public UpdateDialog(Context context, UpdateListener listener) {
        super(context, R.style.custom_dialog_theme);
        this.listener = listener;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    public void bindVersionInfo(NewVersionInfo model, boolean forced) {
        this.forced = forced;
        if (forced) {
            cancelButton.setVisibility(View.GONE);
        } else {
            cancelButton.setVisibility(View.VISIBLE);
        }
        versionView.setText(model.version_high);
        messageView.setText(model.update_msg);
    }


    @Override
    public void onBackPressed() {
        // With setCancelable(false) the base class does not cancel the dialog here, so back
        // presses have no effect.
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_version_info);
        versionView = findViewById(R.id.title);
        messageView = findViewById(R.id.content);
        updateButton = findViewById(R.id.ok);
        cancelButton = findViewById(R.id.cancel);
        // Lets a long update message scroll inside its TextView.
        messageView.setMovementMethod(ScrollingMovementMethod.getInstance());
        updateButton.setOnClickListener(this::onClick);
        cancelButton.setOnClickListener(this::onClick);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ok:
                if (listener != null)
                    listener.onUpdate();
                // In forced mode the OK button leaves the dialog open, and with cancel hidden the
                // prompt stays on screen.
                if (!forced)
                    dismiss();
                break;
            case R.id.cancel:
                if (listener != null)
                    listener.onCancel();
                dismiss();
                break;
        }
    }

    public interface UpdateListener {
        void onUpdate();

        void onCancel();
    }
}
