package com.common.base.web.client;

import android.webkit.WebViewClient;

import com.android.base.jsbridge.origin.BridgeWebViewNative;

/**
 * The client of a bridge web view; links load in the view unless a subclass takes them.
 */
public class BaseBridgeClient extends WebViewClient {

    public final BridgeWebViewNative webView;

    public BaseBridgeClient(BridgeWebViewNative webView) {
        this.webView = webView;
    }
}
