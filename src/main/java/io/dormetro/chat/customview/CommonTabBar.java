/*
 * Header bar that binds its child views from the inflated layout, sends taps on the left and right
 * areas to one registered listener, and switches the right area between an icon and a text label.
 * The child fields are only filled once onFinishInflate runs initViews, so every setter needs
 * inflation to have finished first. After that, the left area is shown and the right area stays
 * hidden until setRightImage or setRightText reveals it.
 */
package io.dormetro.chat.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import io.dormetro.chat.R;

/**
 * 功能描述：顶部的头部视图
 */

public class CommonTabBar extends RelativeLayout implements View.OnClickListener {


    public LinearLayout leftLayout;

    public ImageView leftImage;

    public LinearLayout rightLayout;

    public ImageView rightImage;

    public TextView rightText;

    public TextView title;

    public TabClickListener listener;


    public CommonTabBar(Context context) {
        super(context);
    }

    public CommonTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonTabBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    /**
     * Looks up the children by id inside this bar's own inflated content. Both clickable areas
     * share this view as their click listener, so onClick tells them apart by id.
     */
    public final void initViews() {
        leftLayout = findViewById(R.id.common_tab_left_ll);
        leftImage = findViewById(R.id.common_tab_left_image);

        rightLayout = findViewById(R.id.common_tab_right_ll);
        rightImage = findViewById(R.id.common_tab_right_image);
        rightText = findViewById(R.id.common_tab_right_text);

        title = findViewById(R.id.common_tab_title);

        leftLayout.setOnClickListener(this);
        rightLayout.setOnClickListener(this);

        // Default state: the back-style left area is visible and the right area is gone until a
        // right setter is called.
        leftLayout.setVisibility(VISIBLE);
        rightLayout.setVisibility(GONE);
    }


    public View getTitle() {
        return title;
    }

    @Override
    public void onClick(View view) {
        // Dispatches on the id of the clicked area; while no listener is set, taps are ignored.
        if (view.getId() == R.id.common_tab_left_ll) {
            if (listener != null) {
                listener.onLeftClick();
            }
        } else if (view.getId() == R.id.common_tab_right_ll) {
            if (listener != null) {
                listener.onRightClick();
            }
        }

    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // findViewById can only find the children after inflation has added them, which is why the
        // lookups run here and not in the constructors.
        initViews();
    }

    public void setClickEventListener(TabClickListener listener) {
        this.listener = listener;
    }

    /**
     *  define interface for click event of right and left button
     * */
    public interface TabClickListener {

        void onRightClick();

        void onLeftClick();

    }


    public void setLeftImage(int resource) {
        setLeftLLVisible(VISIBLE);
        leftImage.setImageResource(resource);
    }


    public void setLeftLLVisible(int value) {
        leftLayout.setVisibility(value);
    }


    /**
     * The right area holds an icon and a text; this shows the icon and hides the text, so this and
     * setRightText exclude each other and the last call wins.
     */
    public void setRightImage(int resource) {
        setRightLLVisible(VISIBLE);
        rightImage.setVisibility(VISIBLE);
        rightText.setVisibility(GONE);
        rightImage.setImageResource(resource);
    }


    public void setRightLLVisible(int value) {
        rightLayout.setVisibility(value);
    }


    /**
     * Takes a string resource id rather than literal text; it shows the text and hides the icon.
     */
    public void setRightText(int value) {
        setRightLLVisible(VISIBLE);
        rightImage.setVisibility(GONE);
        rightText.setVisibility(VISIBLE);
        rightText.setText(value);
    }


    public void setTitle(String text) {
        title.setText(text);
    }

}
