/*
 * Reports user interaction with a shown splash ad. Click and show events are only tracked. Skip
 * and time-over events also call SplashScreen.finishSplash to move past the splash. Every event
 * uses the ad id and type held by the SplashLoadListener that created this listener.
 */
package app.screens;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTSplashAd;

import track.analytics.report.Tracker;

public class SplashInteractionListener implements TTSplashAd.AdInteractionListener {
    private final SplashLoadListener loader;

    @Override
    public void onAdClicked(View view, int type) {
        Tracker.adEvent("splash", loader.adId, loader.adType, "click");
    }

    @Override
    public void onAdShow(View view, int type) {
        Tracker.adEvent("splash", loader.adId, loader.adType, "exposure");
    }

    @Override
    public void onAdSkip() {
        Tracker.adEvent("splash", loader.adId, loader.adType, "skip");
        SplashScreen.finishSplash(loader.owner);
    }

    @Override
    public void onAdTimeOver() {
        Tracker.adEvent("splash", loader.adId, loader.adType, "timeover");
        SplashScreen.finishSplash(loader.owner);
    }

    public SplashInteractionListener(SplashLoadListener loader) {
        this.loader = loader;
    }
}
