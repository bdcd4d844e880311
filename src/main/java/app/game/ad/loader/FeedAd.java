/*
 * Shows the loaded feed ad's view in a full-screen dialog without an action bar and runs onSuccess
 * when that dialog is dismissed.
 */
package app.game.ad.loader;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * Like InterstitialAd, over the whole screen.
 */
public class FeedAd extends InterstitialAd {

    public FeedAd(Activity activity, String adId, String position, String sid) {
        super(activity, adId, position, sid);
    }

    @Override
    void show(TTFeedAd ad) {
        // onSuccess is read when the ad arrives, so it has to be set before the load answers.
        showDialog(ad.getAdView(), android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen,
                onSuccess);
    }
}
