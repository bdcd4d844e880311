package com.android.base.jsbridge.origin;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * A WebView the page talks to as JSON: the page calls NativeBridge.postMessage(json), which
 * reaches the handler on the main thread; send() calls the page's onBridgeMessage(json).
 */
public class BridgeWebViewNative extends WebView {

    public BridgeHandler handler;

    public BridgeWebViewNative(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this, "NativeBridge");
    }

    public void setBridgeHandler(BridgeHandler handler) {
        this.handler = handler;
    }

    public void send(String json) {
        evaluateJavascript("onBridgeMessage(" + json + ")", null);
    }

    public void sendData(String json) {
        send(json);
    }

    @JavascriptInterface
    public void postMessage(String data) {
        post(() -> {
            if (handler != null) {
                handler.handle(data, this::send);
            }
        });
    }

    public interface BridgeHandler {

        void handle(String data, CallBackFunction function);
    }

    public interface CallBackFunction {

        void onCallBack(String data);
    }
}
