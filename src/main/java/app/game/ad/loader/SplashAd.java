/*
 * Loads a splash ad with a 3000 ms timeout and shows its view in a full-screen dialog. A skip or
 * time-over dismisses the dialog, and its dismiss listener passes the splash ad to onResult. A
 * timeout goes through onError, so onFail runs instead.
 */
package app.game.ad.loader;

import android.app.Dialog;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTSplashAd;
import com.common.base.fragment.BaseFragment;

/**
 * A splash ad over the page's screen; onResult runs when it is skipped or its time is over.
 */
public class SplashAd extends AdLoader implements TTAdNative.SplashAdListener,
        TTSplashAd.AdInteractionListener {
    /**
     * Read when the dialog is dismissed, so it must be set before the ad closes.
     */
    public BaseFragment.Callback onResult;
    private Dialog dialog;

    public SplashAd(BaseFragment page, String adId, String position, String sid) {
        super(page.getHostActivity(), adId);
    }

    @Override
    public void load() {
        adNative().loadSplashAd(slot(), this, 3000);
    }

    @Override
    public void onTimeout() {
        onError(0, "timeout");
    }

    @Override
    public void onSplashAdLoad(TTSplashAd ad) {
        dialog = showDialog(ad.getSplashView(),
                android.R.style.Theme_DeviceDefault_NoActionBar_Fullscreen,
                () -> onResult.onResult(ad));
        // Set after the dialog is shown, so skip and time-over find the dialog already assigned.
        ad.setSplashInteractionListener(this);
    }

    /**
     * Left empty because splash ads arrive through onSplashAdLoad, not the feed path.
     */
    @Override
    void show(TTFeedAd ad) {
    }

    @Override
    public void onAdClicked(View view, int type) {
    }

    @Override
    public void onAdShow(View view, int type) {
    }

    @Override
    public void onAdSkip() {
        // A skip closes the ad just as the end of its time does.
        onAdTimeOver();
    }

    @Override
    public void onAdTimeOver() {
        dialog.dismiss();
    }
}
