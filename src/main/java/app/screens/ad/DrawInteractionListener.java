/*
 * Reacts to clicks on the draw ad by scheduling the fragment's close step 20 s later. A normal
 * click uses ClickResumeRunnable and a creative click uses CreativeClickResumeRunnable; showing
 * the ad triggers nothing.
 */
package app.screens.ad;

import android.os.Handler;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

public class DrawInteractionListener implements TTNativeAd.AdInteractionListener {
    /**
     * Package-visible so the two resume runnables can reach the fragment.
     */
    final DrawAdFragment owner;

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
        new Handler().postDelayed(new ClickResumeRunnable(this), 20000);
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        new Handler().postDelayed(new CreativeClickResumeRunnable(this), 20000);
    }

    @Override
    public void onAdShow(TTNativeAd ad) {

    }

    public DrawInteractionListener(DrawAdFragment owner) {
        this.owner = owner;
    }
}
