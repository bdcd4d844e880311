/*
 * Receives the result of the splash ad request made by SplashScreen. An error or a timeout is
 * tracked, and the splash then ends at once. A loaded ad hides the logo, shows the background
 * image and adds the ad view to the screen's container. It then attaches a
 * SplashInteractionListener, which decides when the splash ends.
 */
package app.screens;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.base.utils.ViewUtils;

import track.analytics.report.Tracker;

public class SplashLoadListener implements TTAdNative.SplashAdListener {
    /**
     * Package-visible so SplashInteractionListener can reuse the owner, ad id and type for its own
     * tracking and finishing.
     */
    final SplashScreen owner;
    final String adId;
    final String adType;

    @Override
    public void onError(int code, String message) {
        Tracker.adEvent("splash", adId, adType, "error");
        SplashScreen.finishSplash(owner);
    }

    @Override
    public void onTimeout() {
        Tracker.adEvent("splash", adId, adType, "timeout");
        SplashScreen.finishSplash(owner);
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        ViewUtils.hide(SplashScreen.getLogoImage(owner));
        ViewUtils.show(SplashScreen.getBackgroundImage(owner));
        SplashScreen.getContainer(owner).addView(ad.getSplashView());
        ad.setSplashInteractionListener(new SplashInteractionListener(this));
    }

    public SplashLoadListener(SplashScreen owner, String adId, String adType) {
        this.owner = owner;
        this.adId = adId;
        this.adType = adType;
    }
}
