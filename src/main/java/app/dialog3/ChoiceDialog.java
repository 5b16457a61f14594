/*
 * Shows a two-button dialog from the language-changed layout and passes each press to the
 * ChoiceCallback given at construction. onCreate inflates the layout, finds both buttons and wires
 * their listeners, so the button fields stay null until the dialog is created.
 */
package app.dialog3;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import io.dormetro.chat.R;
import io.zenvivo.base.BaseDialog;

public class ChoiceDialog extends BaseDialog {
    public ChoiceCallback callback;
    public FrameLayout laterButton;
    public FrameLayout restartButton;

    public interface ChoiceCallback {
        void onLater();

        void onRestart();
    }

    public ChoiceDialog(Context context, ChoiceCallback choiceCallback) {
        super(context);
        this.callback = choiceCallback;
        // Taps outside the dialog do not close it, so it closes through the later button, or when
        // the restart callback chooses to dismiss it.
        setCanceledOnTouchOutside(false);
    }

    /**
     * Unlike "later", this leaves the dialog open; the callback decides whether to
     * dismiss it.
     */
    private void onRestartClicked(View view) {
        this.callback.onRestart();
    }

    private void onLaterClicked(View view) {
        // The callback runs before dismiss, so it still sees the dialog showing. If the callback
        // throws, the dialog stays open.
        this.callback.onLater();
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_language_changed);
        this.restartButton = findViewById(R.id.fl_restart);
        this.laterButton = findViewById(R.id.fl_later);
        this.restartButton.setOnClickListener(view -> onRestartClicked(view));
        this.laterButton.setOnClickListener(view -> onLaterClicked(view));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
