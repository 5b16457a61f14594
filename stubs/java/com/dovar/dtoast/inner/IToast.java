/*
 * Stand-in for DToast's com.dovar.dtoast.inner.IToast: one toast being set up, shown as a plain
 * android.widget.Toast (durations in ms as DToast takes them; a plain Toast has no animation
 * style, so setAnimation changes nothing).
 */
package com.dovar.dtoast.inner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dovar.dtoast.DToast;

public class IToast {
    private final Context context;
    private View view;
    private String text;
    private int gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int duration = DToast.DURATION_SHORT;

    public IToast(Context context) {
        this.context = context;
    }

    /** Sets the text, and writes it into the view with that id when a view is set. */
    public IToast setText(int id, String text) {
        this.text = text;
        TextView textView = view == null ? null : view.findViewById(id);
        if (textView != null) {
            textView.setText(text);
        }
        return this;
    }

    public IToast setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    public IToast setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public IToast setAnimation(int animation) {
        return this;
    }

    public IToast setView(View view) {
        this.view = view;
        return this;
    }

    public void show() {
        int length = duration > DToast.DURATION_SHORT ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        Toast toast;
        if (view != null) {
            toast = new Toast(context);
            toast.setView(view);
            toast.setDuration(length);
        } else {
            toast = Toast.makeText(context, text, length);
        }
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
