/*
 * Shows the dialog_feedback_simple layout with no behaviour of its own; initViews only sets the
 * root view as the content.
 */
package app.dialog2;

import android.content.Context;
import android.view.View;

import app.base.core.widget.BaseDialog;

import io.dormetro.chat.R;

public class SimpleFeedbackDialog extends BaseDialog {

    public SimpleFeedbackDialog(Context context, View rootView) {
        super(context, rootView);
    }


    @Override
    public void initViews() {
        setContentView(rootView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_feedback_simple;
    }
}
