/*
 * Contract for handlers JsBridge creates by reflection: page messages, with or without handler
 * name, and a removal notice.
 */
package app.jsbridge;

import android.webkit.WebView;

public abstract interface BridgeHandler
{
    /**
     * 处理
     */
    public abstract void onEventAction(WebView webView, String callbackId, String data);

    public abstract void onEventAction(WebView webView, String callbackId, String handlerName, String data);

    /**
     * 卸载
     */
    public abstract void onInterfaceRemoved();
}
