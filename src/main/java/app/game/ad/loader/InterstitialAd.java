package app.game.ad.loader;

import android.app.Activity;

import base.core.func.Action;

import com.bytedance.sdk.openadsdk.TTFeedAd;

/**
 * An ad in a dialog over the activity; onSuccess runs when it is closed.
 */
public class InterstitialAd extends AdLoader {
    public Action onSuccess;

    public InterstitialAd(Activity activity, String adId, String position, String sid) {
        super(activity, adId);
    }

    @Override
    void show(TTFeedAd ad) {
        showDialog(ad.getAdView(), android.R.style.Theme_DeviceDefault_Dialog_NoActionBar,
                onSuccess);
    }
}
