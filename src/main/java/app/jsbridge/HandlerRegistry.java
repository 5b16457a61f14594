/*
 * Static table mapping bridge function names to the BridgeHandler class names that
 * JsBridge.getHandler instantiates by reflection.
 */
package app.jsbridge;

import java.util.HashMap;

public class HandlerRegistry
{
	public static HashMap<String, String> handlers = new HashMap<>();
	public static String version = "1.0";

	static
	{
		//函数名称   JavascriptBridge的具体实现类
		handlers.put("jse_queryall", "com.evtanix.android.webviewjsinterface.QueryAllJavaScriptInterface");
		handlers.put("jse_query", "com.evtanix.android.webviewjsinterface.QueryJavaScriptInterface");

	}

}
