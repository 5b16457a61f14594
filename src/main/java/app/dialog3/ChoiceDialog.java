package app.dialog3;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import io.zenvivo.base.BaseDialog;

public class ChoiceDialog extends BaseDialog {
    public ChoiceCallback callback;
    public FrameLayout firstButton;
    public FrameLayout secondButton;

    public interface ChoiceCallback {
        void onFirstChoice();

        void onSecondChoice();
    }

    /**
     * Touching outside does not dismiss, so the user must pick a button. The callback must be
     * non-null.
     */
    public ChoiceDialog(Context context, ChoiceCallback choiceCallback) {
        super(context);
        this.callback = choiceCallback;
        setCanceledOnTouchOutside(false);
    }

    /**
     * Unlike the first choice, this leaves the dialog open; the callback decides whether to
     * dismiss it.
     */
    private void onSecondClicked(View view) {
        this.callback.onSecondChoice();
    }

    private void onFirstClicked(View view) {
        this.callback.onFirstChoice();
        dismiss();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView((int) 2131558467);
        this.secondButton = (FrameLayout) findViewById(2131362065);
        this.firstButton = (FrameLayout) findViewById(2131362064);
        this.secondButton.setOnClickListener(view -> onSecondClicked(view));
        this.firstButton.setOnClickListener(view -> onFirstClicked(view));
    }

    @Override
    public void setContentView(int i) {
        super.setContentView(i);
        getWindow().setBackgroundDrawable(new ColorDrawable(0));
    }
}
