/*
 * Unlike the ad SDK, which requests ads from its service, every load here answers on a later
 * main-looper turn. The answer is either locally built plain ads, one per requested count, or
 * error 40004 when the code id is empty.
 */
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt. Every load answers on the main thread
 * with plain ads for the slot's code id, or with an error when the code id is empty.
 */
public class TTAdNative {
    private final Context context;

    TTAdNative(Context context) {
        this.context = context;
    }

    public void loadSplashAd(AdSlot slot, SplashAdListener listener, int timeout) {
        answer(slot, listener, () -> listener.onSplashAdLoad(new TTSplashAd(context, slot)));
    }

    public void loadDrawFeedAd(AdSlot slot, DrawFeedAdListener listener) {
        answer(slot, listener, () -> {
            List<TTDrawFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTDrawFeedAd(context, slot));
            }
            listener.onDrawFeedAdLoad(ads);
        });
    }

    public void loadFeedAd(AdSlot slot, FeedAdListener listener) {
        answer(slot, listener, () -> {
            List<TTFeedAd> ads = new ArrayList<>();
            for (int i = 0; i < slot.getAdCount(); i++) {
                ads.add(new TTFeedAd(context, slot, 0xFF2E7D32));
            }
            listener.onFeedAdLoad(ads);
        });
    }

    private static void answer(AdSlot slot, ErrorListener listener, Runnable load) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.getCodeId())) {
                listener.onError(40004, "empty code id");
            } else {
                load.run();
            }
        });
    }

    public interface ErrorListener {

        void onError(int code, String message);
    }

    public interface SplashAdListener extends ErrorListener {

        void onTimeout();

        void onSplashAdLoad(TTSplashAd ad);
    }

    public interface DrawFeedAdListener extends ErrorListener {

        void onDrawFeedAdLoad(List<TTDrawFeedAd> ads);
    }

    public interface FeedAdListener extends ErrorListener {

        void onFeedAdLoad(List<TTFeedAd> ads);
    }
}
