/*
 * A WebView subclass set up at construction for script-enabled pages and wired to a shared
 * JsBridge. Every constructor ends in initSetting, which sets rendering, scroll and WebSettings
 * options, installs the inner clients and registers the bridge; destroy detaches it. The inner
 * clients report network failures to the load-status listener, let the URL listener take over
 * navigations, and attach the bridge and inject its script after each page finishes. The setters
 * store listeners that may be null, so each use checks for them first.
 */
package io.dormetro.chat.h5;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.jsbridge.JsBridge;

/**
 * 浏览器.
 */
public class Browser extends WebViewEx {

    private IUrlLoadingListener mIUrlLoadingListener;
    private ILoadStatusChangedListener mILoadStatusListener;
    private ISizeChangedListener mSizeChangedListener;
    /**
     * Text zoom percentage; 100 keeps page text at its designed size whatever the system font
     * scale.
     */
    public static final int ZOOM = 100;
    private static final String USER_AGENT = "QsCommon_Android/";

    /**
     * The only status value passed to ILoadStatusChangedListener, sent for timeout, connect and
     * host-lookup errors.
     */
    public static final int LOAD_FAILED = 1;


    private void initSetting() {
        int currentAPIversion = Build.VERSION.SDK_INT;
        // KitKat and earlier draw this view with a software layer.
        if (currentAPIversion <= Build.VERSION_CODES.KITKAT) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }

        setHorizontalScrollBarEnabled(false);

        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);

        WebSettings webSettings = this.getSettings();
        if (webSettings != null) {
            webSettings.setJavaScriptEnabled(true);
            webSettings.setSupportZoom(false);
            webSettings.setTextZoom(ZOOM);
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
            webSettings.setDomStorageEnabled(true);
            webSettings.setDefaultTextEncodingName("utf-8");
            // Wide viewport with overview mode lays pages out at their viewport meta width and
            // zooms out to fit the screen width.
            webSettings.setUseWideViewPort(true);
            webSettings.setLoadWithOverviewMode(true);
            // Appends an app token to the default agent, whereas setUserAgentString below
            // prepends.
            webSettings.setUserAgentString(webSettings.getUserAgentString() + " " + USER_AGENT + "1.7.0");

            if (currentAPIversion >= Build.VERSION_CODES.LOLLIPOP) {
                // Compatibility mode lets an https page load some http subresources, such as
                // images, that strict mode would block.
                webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        }

        setWebViewClient(new WebViewClientBrowser());
        setWebChromeClient(new WebChromeClientBrowser());
        setDownloadListener((url, userAgent, contentDisposition, mimetype, contentLength) -> {});
        // The page reaches the JsBridge through its "android" object; destroy detaches it.
        JsBridge.getInstance().registerBridge(this);
    }

    @Override
    public void destroy() {
        // Detaches from the bridge before super.destroy() releases the WebView.
        JsBridge.getInstance().detachWebView(this);
        super.destroy();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (mSizeChangedListener != null) {
            // Only the new and old heights are forwarded; widths are not.
            mSizeChangedListener.callHeightChange(h, oldh);
        }
    }

    public interface ISizeChangedListener {
        void callHeightChange(int h, int oldHeight);
    }

    public interface IUrlLoadingListener {
        /**
         * Returning true tells shouldOverrideUrlLoading that the URL was handled and the WebView
         * must not load it.
         */
        boolean callUrl(Context context, String url);
    }

    public interface ILoadStatusChangedListener {
        void handleLoadStatusChanged(int status);
    }

    public void setIUrlLoadingListener(IUrlLoadingListener urlLoadingListener) {
        mIUrlLoadingListener = urlLoadingListener;
    }

    public void setSizeChangedListener(ISizeChangedListener sizeChangedListener) {
        mSizeChangedListener = sizeChangedListener;
    }

    /**
     * Prepends to the current agent, so repeated calls stack their prefixes ahead of the token
     * added in initSetting.
     */
    public void setUserAgentString(String useragent) {
        WebSettings webSettings = getSettings();
        webSettings.setUserAgentString(useragent + " " + webSettings.getUserAgentString());
    }

    public void setLoadStatusListener(ILoadStatusChangedListener loadStatusListener) {
        mILoadStatusListener = loadStatusListener;
    }

    public Browser(Context context) {
        this(context, null);
    }

    public Browser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Browser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // All three constructors reach here, so settings and bridge registration happen once per
        // instance.
        initSetting();
    }

    public class WebViewClientBrowser extends WebViewClientEx {
        @TargetApi(23)
        @Override
        public void onReceivedError(WebView view, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
            super.onReceivedError(view, webResourceRequest, webResourceError);
            // Only timeout, connect and host-lookup failures count; other error codes, or a
            // missing listener, report nothing.
            boolean networkError = (webResourceError.getErrorCode() == ERROR_TIMEOUT || webResourceError.getErrorCode() == ERROR_CONNECT || webResourceError.getErrorCode() == ERROR_HOST_LOOKUP) && mILoadStatusListener != null;
            if (networkError) {
                mILoadStatusListener.handleLoadStatusChanged(LOAD_FAILED);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // Cancels on any certificate error, so the resource with the bad certificate is not
            // loaded.
            handler.cancel();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The loaded page gets the bridge script, and its messages are answered on this view.
            JsBridge.getInstance().attachWebView(view);
            // Runs after every finished load, so each new page gets the bridge again.
            JsBridge.getInstance().injectScript();
        }

        @SuppressWarnings("deprecation")
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A listener returning true consumes the URL; otherwise the base client decides.
            if (mIUrlLoadingListener != null && mIUrlLoadingListener.callUrl(getContext(), url))
                return true;
            return super.shouldOverrideUrlLoading(view, url);
        }

        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // The same filter as the API 23 overload, applied to calls through the older
            // signature.
            boolean showError = (errorCode == ERROR_TIMEOUT || errorCode == ERROR_CONNECT || errorCode == ERROR_HOST_LOOKUP) && mILoadStatusListener != null;
            if (showError) {
                mILoadStatusListener.handleLoadStatusChanged(LOAD_FAILED);
            }
        }
    }


    public class WebChromeClientBrowser extends WebChromeClientEx {
        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            return true;
        }

    }

}
