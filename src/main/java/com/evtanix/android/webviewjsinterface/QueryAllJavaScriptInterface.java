package com.evtanix.android.webviewjsinterface;

import app.jsbridge.HandlerRegistry;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handler "jse_queryall": tells the page every handler name the bridge has and its version, e.g.
 * {"handlers":["jse_query","jse_queryall"],"version":"1.0"}. data is not used.
 */
public class QueryAllJavaScriptInterface extends QueryJavaScriptInterface {

    @Override
    public JSONObject answer(String data) {
        JSONObject result = new JSONObject();
        try {
            result.put("handlers", new JSONArray(HandlerRegistry.handlers.keySet()));
            result.put("version", HandlerRegistry.version);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }
}
