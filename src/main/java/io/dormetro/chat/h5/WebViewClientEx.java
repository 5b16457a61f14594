package io.dormetro.chat.h5;

import android.webkit.WebViewClient;

/**
 * Base client of Browser.WebViewClientBrowser.
 */
public class WebViewClientEx extends WebViewClient {
}
