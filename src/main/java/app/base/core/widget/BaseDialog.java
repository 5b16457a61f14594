package app.base.core.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A full-screen popup over the given parent view (the activity's decor view). The constructor
 * inflates getLayoutId() into rootView and calls initViews, which sets it as the content view, so
 * setters can be used right after construction.
 */
public abstract class BaseDialog extends PopupWindow {
    public Context context;
    public View rootView;
    public View parent;

    public BaseDialog(Context context, View parent) {
        super(context);
        this.context = context;
        this.parent = parent;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable so the text fields of the dialogs can take input.
        setFocusable(true);
        rootView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        initViews();
    }

    public abstract void initViews();

    public abstract int getLayoutId();

    public void show() {
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    public void display() {
        show();
    }
}
