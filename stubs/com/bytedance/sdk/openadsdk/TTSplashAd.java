package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt. A plain splash view that reports its
 * show and, 3 s later, its time over.
 */
public class TTSplashAd {
    private final View view;

    TTSplashAd(Context context, AdSlot slot) {
        view = slot.plainView(context, 0xFF1565C0);
    }

    public View getSplashView() {
        return view;
    }

    public void setSplashInteractionListener(AdInteractionListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onAdShow(view, 0));
        handler.postDelayed(listener::onAdTimeOver, 3000);
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onAdSkip();

        void onAdTimeOver();
    }
}
