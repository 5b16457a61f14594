/*
 * Declares only the three-argument constructor, passing context, attributes and style attribute
 * straight to WebView.
 */
package io.dormetro.chat.h5;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * Base WebView of Browser.
 */
public class WebViewEx extends WebView {

    public WebViewEx(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
