package io.dormetro.chat.h5;

import android.webkit.WebChromeClient;

/**
 * Base client of Browser.WebChromeClientBrowser.
 */
public class WebChromeClientEx extends WebChromeClient {
}
