package com.evtanix.android.webviewjsinterface;

import android.webkit.WebView;

import app.jsbridge.BridgeHandler;
import app.jsbridge.HandlerRegistry;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler "jse_query": tells the page whether the bridge has a handler for the name in data,
 * e.g. {"handlerName":"jse_queryall","supported":true,"version":"1.0"}.
 */
public class QueryJavaScriptInterface implements BridgeHandler {

    @Override
    public void onEventAction(WebView webView, String callbackId, String data) {
        send(webView, "responseId", callbackId, answer(data));
    }

    @Override
    public void onEventAction(WebView webView, String callbackId, String handlerName, String data) {
        send(webView, "handlerName", handlerName, answer(data));
    }

    @Override
    public void onInterfaceRemoved() {
    }

    public JSONObject answer(String data) {
        JSONObject result = new JSONObject();
        try {
            result.put("handlerName", data);
            result.put("supported", HandlerRegistry.handlers.containsKey(data));
            result.put("version", HandlerRegistry.version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Hands the answer to the injected script's WebViewJavascriptBridge._handleMessageFromNative on
     * the WebView's thread: under responseId for a message with a callback, else under its
     * handlerName.
     */
    public static void send(WebView webView, String key, String value, JSONObject answer) {
        JSONObject message = new JSONObject();
        try {
            message.put(key, value);
            message.put("responseData", answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String script = "WebViewJavascriptBridge._handleMessageFromNative(" + message + ")";
        webView.post(() -> webView.evaluateJavascript(script, null));
    }
}
