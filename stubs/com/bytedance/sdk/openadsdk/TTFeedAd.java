package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt. The plain ad plays no video, so its
 * video listener is never called.
 */
public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, AdSlot slot, int color) {
        super(context, slot, color);
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    public interface VideoAdListener {

        void onVideoLoad(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);
    }
}
