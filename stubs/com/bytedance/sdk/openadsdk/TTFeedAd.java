package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.view.View;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt. The plain ad plays no video: when its
 * ad view is shown (attached to a window), it tells its video listener that the video loaded and
 * started to play, and nothing more.
 */
public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, AdSlot slot, int color) {
        super(context, slot, color);
    }

    public void setVideoAdListener(VideoAdListener listener) {
        getAdView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                listener.onVideoLoad(TTFeedAd.this);
                listener.onVideoAdStartPlay(TTFeedAd.this);
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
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
