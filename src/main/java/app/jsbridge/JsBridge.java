/*
 * A page calls the injected android.onActionEvent with a JSON array. The singleton parses it into
 * Message objects, resolves each handlerName to a cached or newly reflected BridgeHandler, and
 * passes the attached WebView to it. attachWebView must run before injectScript or incoming
 * messages, because both return early without a live webViewRef. injectScript reads the script
 * asset once into bridgeScript, drops every cached handler, then evaluates the script in the page.
 * detachWebView also drops the handlers, and each dropped one gets onInterfaceRemoved.
 */
package app.jsbridge;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Singleton that routes JSON messages from page script to BridgeHandler instances, created by
 * class name on first use and cached in handlerCache.
 */
public class JsBridge extends HandlerRegistry
{
    /**
     * Read from assets once and reused; it stays null after a failed read, so injectScript tries
     * the read again on its next call.
     */
    public String bridgeScript = null;

    /**
     * Created lazily by the synchronized getInstance, so concurrent first calls still yield a
     * single instance.
     */
    public static JsBridge instance;

    /**
     * Keyed by handlerName; Hashtable methods are synchronized, and getHandler fills it from
     * bridge calls while clearHandlers may run from other callers.
     */
    public Hashtable<String, BridgeHandler> handlerCache = new Hashtable<>();

    //web视图
    public SoftReference<WebView> webViewRef = null;

    public static synchronized JsBridge getInstance()
    {
        if (instance == null)
        {
            instance = new JsBridge();
        }
        return instance;
    }

    /**
     * 向WebView注入名为android的接口，JS调用onActionEvent时转发给单例处理
     */
    public void registerBridge(final WebView webView)
    {
        if (webView == null)
            return;

        // The exposed object forwards to the singleton rather than to this instance, so every
        // registered WebView reaches the one shared handler cache; pages see it as window.android.
        webView.addJavascriptInterface(new Object()
        {
            @JavascriptInterface
            public void onActionEvent(String msg)
            {
                JsBridge.getInstance().onActionEvent(msg);
            }
        }, "android");
    }

    /*
     * 通知所有已注册的handler并清空
     */
    public final void clearHandlers()
    {
        if ((this.handlerCache == null) || (this.handlerCache.isEmpty()))
        {
            return;
        } else
        {
            //遍历所有注册过的handler，通知其接口已被移除
            Set<String> keys = handlerCache.keySet();
            // A copy, so a handler that getHandler adds meanwhile on the bridge thread does not
            // break the iteration.
            Iterator<String> iterator = new ArrayList<>(keys).iterator();
            while (iterator.hasNext())
            {
                BridgeHandler handler = this.handlerCache.get(iterator.next());
                if (handler != null)
                {
                    // All handlers are notified first, then removed together by the single clear()
                    // below.
                    handler.onInterfaceRemoved();
                }
            }
            //清除所有的handler
            this.handlerCache.clear();
        }
    }

    /**
     * 返回Message携带的handler类型
     */
    public final BridgeHandler getHandler(Message message)
    {
        if (message == null)
            return null;

        //从内存中取handler
        BridgeHandler handler = this.handlerCache.get(message.handlerName);
        if (handler != null)
        {
            return handler;
        }

        //获取类型和类
        try
        {
            //获取配置中指定的handler对应的字符串，并根据字符串获取相应的JavaScriptInterface实现类
            Class<?> handlerClass = Class.forName(HandlerRegistry.handlers.get(message.handlerName));
            if (handlerClass == null)
                return null;

            //创建指定类型JavaScriptInterface的实例化对象
            handler = (BridgeHandler) handlerClass.newInstance();
        } catch (ClassNotFoundException e)
        {
            e.printStackTrace();

        } catch (InstantiationException e)
        {
            e.printStackTrace();
        } catch (IllegalAccessException e)
        {
            e.printStackTrace();
        } catch (Exception e)
        {

        }

        if (handler == null)
        {
            return null;
        } else
        {
            //将JavaScriptInterface放进handlerCache中
            handlerCache.put(message.handlerName, handler);
        }
        return handler;
    }

    /**
     * 将jsBridge对应的js脚本对象注入webview加载页面中
     */
    public void injectScript()
    {
        // The WebView is held through a SoftReference and may already be collected; in that case
        // nothing is injected.
        if ((this.webViewRef == null) || (this.webViewRef.get() == null))
            return;
        //获取webview的上下文
        Context context = this.webViewRef.get().getContext();
        //脚本尚未读取时从assets中读取
        if (this.bridgeScript == null) {
            try {
                String configValue = ConfigLoader.getConfigValue(context, "JsBridgeScriptFile");
                // The asset name comes from the JsBridgeScriptFile property when it is set and
                // non-empty; otherwise the default file is used.
                String fileName = !TextUtils.isEmpty(configValue) ? configValue : "WebViewJavascriptBridge.js";
                try (InputStream inputStream = context.getAssets().open(fileName)) {
                    //直接读取
                    byte[] bytes = new byte[inputStream.available()];
                    inputStream.read(bytes);
                    this.bridgeScript = new String(bytes);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // When the script is empty or could not be read, nothing is injected and the cached
        // handlers are kept.
        if ((this.bridgeScript == null) || ("".equals(this.bridgeScript)))
            return;
        //清空所有JavaScriptInterface
        clearHandlers();
        // evaluateJavascript exists from API level 19 (KITKAT); older versions run the script as a
        // javascript: URL instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            this.webViewRef.get().loadUrl("javascript: " + this.bridgeScript);
            return;
        }
        this.webViewRef.get().evaluateJavascript(this.bridgeScript, null);
    }

    /**
     * 结束对webview的引用
     */
    public void detachWebView(WebView webView)
    {
        //清空所有JavaScriptInterface
        clearHandlers();
        //删除webviewRef字段中对webview原有的引用
        if ((this.webViewRef == null) || (webView != this.webViewRef.get()))
        {
            return;
        }
        if (this.webViewRef != null)
        {
            // Reached only when webView is the attached one; the handlers were cleared above in
            // either case.
            this.webViewRef.clear();
            this.webViewRef = null;
        }
    }

    /**
     * 关联新的WebView
     */
    public void attachWebView(WebView webView)
    {
        // The previous reference is dropped, so only the latest WebView receives injection and
        // messages; passing null stores a reference whose get() is null, and injectScript and
        // onActionEvent then return early.
        if (this.webViewRef != null)
        {
            this.webViewRef.clear();
            this.webViewRef = null;
        }
        this.webViewRef = new SoftReference<>(webView);
    }

    /**
     * 解析JS传来的JSON消息
     */
    public final ArrayList<Message> parseMessages(String json)
    {
        // Missing keys become empty strings through optString. Malformed JSON or a non-object
        // element stops parsing, and the messages read before it are returned. For example,
        // [{"handlerName":"jse_query","callbackId":"7","data":"x"}] yields one Message.
        if (json == null)
            return null;
        ArrayList<Message> messages = new ArrayList<>();
        try
        {
            JSONArray jsonArray = new JSONArray(json);
            //遍历所有消息
            for (int i = 0; i < jsonArray.length(); i++)
            {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null)
                {
                    Message message = new Message();
                    message.handlerName = jsonObject.optString("handlerName");
                    message.callbackId = jsonObject.optString("callbackId");
                    message.data = jsonObject.optString("data");
                    if (message.handlerName != null)
                    {
                        messages.add(message);
                    }
                }
            }
        } catch (JSONException e)
        {
            e.printStackTrace();
        }
        return messages;
    }

    /**
     * Nothing is dispatched when the page sends no messages or when no live WebView is attached.
     */
    @JavascriptInterface
    public void onActionEvent(String json)
    {
        if (json == null)
            return;
        ArrayList<Message> messageList = parseMessages(json);
        if ((messageList == null) || (messageList.size() == 0) || (this.webViewRef == null) || (this.webViewRef.get() == null))
            return;
        //遍历所有消息
        for (int i = 0; i < messageList.size(); i++)
        {
            Message message = messageList.get(i);
            BridgeHandler handler = getHandler(message);
            if (handler != null) {
                //没有callbackId时调用带handlerName的方法
                if ((message.callbackId == null) || ("".equals(message.callbackId)))
                {
                    handler.onEventAction(webViewRef.get(), message.callbackId, message.handlerName, message.data);
                } else
                {
                    handler.onEventAction(webViewRef.get(), message.callbackId, message.data);
                }
            }
        }
    }

    //消息类
    public class Message
    {
        /**
         * Inner class, so each instance needs an enclosing JsBridge, which parseMessages supplies;
         * the fields hold the raw strings from one JSON object.
         */
        public String callbackId;
        public String data;
        public String handlerName;
    }

}
