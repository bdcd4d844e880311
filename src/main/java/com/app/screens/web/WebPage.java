/*
 * newInstance stores the address in the arguments. bindViews then loads it in the bridge WebView,
 * after installing a client that sends each navigation to AppHelper.overrideUrl. When loading
 * finishes, the client copies the document title into the title bar.
 */
package com.app.screens.web;

import android.webkit.WebView;

import app.base.core.page.BasePage;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.common.base.web.client.BaseBridgeClient;
import com.garlarix.R;
import com.module.core.helper.AppHelper;

/**
 * Shows one H5 address; the title bar takes the page's title.
 */
public class WebPage extends BasePage {

    public BridgeWebViewNative webView;

    public static WebPage newInstance(String url) {
        WebPage page = new WebPage();
        // A new fragment has no arguments, so a Bundle must exist before putString.
        page.prepareArguments();
        page.getArguments().putString("url", url);
        return page;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ad_fragment;
    }

    @Override
    public void bindViews() {
        webView = findView(R.id.webView);
        // The client is set before loadUrl so that the first load already goes through it.
        webView.setWebViewClient(new BaseBridgeClient(webView) {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true tells the WebView that the app handled the address, so the
                // WebView does not load it.
                return AppHelper.overrideUrl(WebPage.this, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                getTitleBar().titleView.setText(view.getTitle());
            }
        });
        webView.loadUrl(getArguments().getString("url"));
    }
}
