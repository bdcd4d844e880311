/*
 * Receives an ad for a waiting DrawAdFragment, either straight from the cache or later from the
 * loader. A null ad runs the close listener if one is set. Otherwise the ad is stored before
 * binding, because bindAd reads the stored ad.
 */
package app.screens.ad;

import app.ads.sdk.AdManager;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

public class DrawAdLoadCallback implements AdManager.DrawAdCallback {
    private final DrawAdFragment owner;

    @Override
    public final void onDrawAdLoaded(TTDrawFeedAd ad) {
        if (null == ad) {
            if (DrawAdFragment.getCloseListener(owner) != null) {
                DrawAdFragment.getCloseListener(owner).run();
            }
            return;
        }

        DrawAdFragment.setAd(owner, ad);
        DrawAdFragment.applyRandomBackground(owner);
        DrawAdFragment.bindAdView(owner);
    }

    public DrawAdLoadCallback(DrawAdFragment owner) {
        this.owner = owner;
    }
}
