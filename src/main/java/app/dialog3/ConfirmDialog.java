package app.dialog3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import io.zenvivo.base.BaseDialog;

public class ConfirmDialog extends BaseDialog {
    public ConfirmCallback callback;
    public FrameLayout cancelButton;
    public FrameLayout confirmButton;

    public interface ConfirmCallback {
        void cancel();

        void onConfirm();
    }

    /**
     * The callback is used on every click without a null check, so it must be non-null.
     */
    public ConfirmDialog(Context context, ConfirmCallback confirmCallback) {
        super(context);
        this.callback = confirmCallback;
    }

    /**
     * Both buttons notify the callback first and only then dismiss the dialog.
     */
    private void onConfirmClicked(View view) {
        this.callback.onConfirm();
        dismiss();
    }

    private void onCancelClicked(View view) {
        this.callback.cancel();
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) 2131558464);
        this.cancelButton = (FrameLayout) findViewById(2131362062);
        this.confirmButton = (FrameLayout) findViewById(2131362063);
        this.confirmButton.setOnClickListener(view -> onConfirmClicked(view));
        this.cancelButton.setOnClickListener(view -> onCancelClicked(view));
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
