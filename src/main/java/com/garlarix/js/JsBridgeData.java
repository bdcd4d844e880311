/*
 * A bridge message made of a function name and string data, turned to JSON with the shared Gson
 * and dispatched to the matching BaseAdPage method.
 */
package com.garlarix.js;

import app.ads.BaseAdPage;
import app.base.core.util.GsonHolder;

import com.android.base.jsbridge.origin.BridgeWebViewNative.CallBackFunction;

import java.util.HashMap;
import java.util.Map;

/**
 * A bridge message: the function it names and its data, e.g.
 * {"func":"showLotteryDialog","data":{"adId":"a1","type":"1","value":"100"}}.
 */
public class JsBridgeData {

    public String func;
    /**
     * Starts empty, but Gson can still leave it null when a message carries null data, which get()
     * guards.
     */
    public Map<String, String> data = new HashMap<>();

    public JsBridgeData() {
    }

    public JsBridgeData(String func) {
        this.func = func;
    }

    public JsBridgeData put(String key, String value) {
        data.put(key, value);
        return this;
    }

    public String toJson() {
        return GsonHolder.gson.toJson(this);
    }

    public String toJsonString() {
        return toJson();
    }

    /**
     * Runs the page action that func names; an unknown or missing func does nothing.
     */
    public void dispatch(BaseAdPage page, CallBackFunction function, JsBridgeData current, boolean fromPage) {
        // A String switch on null throws, so a message without func stops here.
        if (func == null) {
            return;
        }
        switch (func) {
            case "showInterstitialAd":
                // A key missing from data is passed on as null.
                page.showInterstitialAd(get("adId"), get("position"), get("sid"));
                break;
            case "showFeedAd":
                page.showFeedAd(get("adId"), get("position"), get("sid"));
                break;
            case "showSplashAd":
                page.showSplashAd(get("adId"), get("position"), get("sid"));
                break;
            case "showLotteryDialog":
                page.showLotteryDialog(get("adId"), get("type"), get("value"));
                break;
            default:
                break;
        }
    }

    private String get(String key) {
        // Null both when data itself is null and when it lacks the key.
        return data == null ? null : data.get(key);
    }
}
