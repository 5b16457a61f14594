// Injected by app.jsbridge.JsBridge.injectScript once a page has loaded.
// Page -> native: WebViewJavascriptBridge.callHandler(handlerName, data, callback) sends
// [{handlerName, callbackId, data}] to window.android.onActionEvent; the native handler answers
// through _handleMessageFromNative({responseId, responseData}), which calls the callback, or, for a
// message sent without a callback, ({handlerName, responseData}) to a handler the page registered.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var callbacks = {};
    var handlers = {};
    var uniqueId = 1;

    function callHandler(handlerName, data, callback) {
        var message = {handlerName: handlerName, data: data === undefined ? '' : data};
        if (callback) {
            message.callbackId = 'cb_' + (uniqueId++) + '_' + new Date().getTime();
            callbacks[message.callbackId] = callback;
        }
        window.android.onActionEvent(JSON.stringify([message]));
    }

    function registerHandler(handlerName, handler) {
        handlers[handlerName] = handler;
    }

    function _handleMessageFromNative(message) {
        if (message.responseId) {
            var callback = callbacks[message.responseId];
            if (callback) {
                delete callbacks[message.responseId];
                callback(message.responseData);
            }
        } else if (message.handlerName && handlers[message.handlerName]) {
            handlers[message.handlerName](message.responseData);
        }
    }

    window.WebViewJavascriptBridge = {
        callHandler: callHandler,
        registerHandler: registerHandler,
        _handleMessageFromNative: _handleMessageFromNative
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    document.dispatchEvent(readyEvent);
})();
