package app.game.ad.loader;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import base.core.func.Action;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.Collections;

/**
 * An ad in the container with a close mark; tapping it removes the ad and runs onClose. With a
 * listener, the ad's show and clicks are reported to it.
 */
public class NativeAd extends AdLoader {
    public ViewGroup container;
    public Action onClose;
    public TTNativeAd.AdInteractionListener listener;

    public NativeAd(Activity activity, String adId, String adType, String position) {
        super(activity, adId);
    }

    @Override
    void show(TTFeedAd ad) {
        FrameLayout box = new FrameLayout(activity);
        box.addView(ad.getAdView());
        TextView close = new TextView(activity);
        close.setText("×");
        close.setOnClickListener(v -> {
            container.removeView(box);
            if (onClose != null) {
                onClose.run();
            }
        });
        box.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END));
        container.removeAllViews();
        container.addView(box);
        if (listener != null) {
            ad.registerViewForInteraction(container, Collections.singletonList(ad.getAdView()),
                    Collections.emptyList(), listener);
        }
    }
}
