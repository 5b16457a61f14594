/*
 * Shows a two-button confirmation dialog from the clear-data layout and passes confirm or cancel
 * presses to the ConfirmCallback given at construction. Each button runs its callback first and
 * then dismisses the dialog.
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

public class ConfirmDialog extends BaseDialog {
    public ConfirmCallback callback;
    public FrameLayout cancelButton;
    public FrameLayout confirmButton;

    public interface ConfirmCallback {
        void onCancel();

        void onConfirm();
    }

    public ConfirmDialog(Context context, ConfirmCallback confirmCallback) {
        super(context);
        this.callback = confirmCallback;
    }

    private void onConfirmClicked(View view) {
        // The callback runs before dismiss. If the callback throws, the dialog is left open.
        this.callback.onConfirm();
        dismiss();
    }

    private void onCancelClicked(View view) {
        this.callback.onCancel();
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.dialog_clear_data);
        this.cancelButton = findViewById(R.id.fl_cancel);
        this.confirmButton = findViewById(R.id.fl_confirm);
        this.confirmButton.setOnClickListener(view -> onConfirmClicked(view));
        this.cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Clears the window background so that only the shape drawn by the layout is visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
