package app.ads.sdk;

import android.app.Activity;

import app.game.ad.loader.NativeAd;

import com.bytedance.sdk.openadsdk.TTNativeAd;

/**
 * A feed ad in the container, its show and clicks reported to the listener.
 */
public class BannerAd extends NativeAd {

    public BannerAd(Activity activity, String adId, String adType,
                    TTNativeAd.AdInteractionListener listener) {
        super(activity, adId, adType, "banner");
        this.listener = listener;
    }
}
