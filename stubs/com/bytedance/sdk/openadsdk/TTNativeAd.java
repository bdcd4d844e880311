package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt. A plain ad: a coloured view, the
 * slot's code id as source and description, opening a page (not a download) when clicked.
 */
public class TTNativeAd {
    private final View view;
    private final String codeId;

    TTNativeAd(Context context, AdSlot slot, int color) {
        view = slot.plainView(context, color);
        codeId = slot.getCodeId();
    }

    public View getAdView() {
        return view;
    }

    public String getSource() {
        return codeId;
    }

    public String getDescription() {
        return codeId;
    }

    public int getInteractionType() {
        return 3;
    }

    public void setActivityForDownloadApp(Activity activity) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Taps on the click views and the creative views reach the listener; the ad counts as shown.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews,
                                           List<View> creativeViews,
                                           AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
        }
        listener.onAdShow(this);
    }

    public interface AdInteractionListener {

        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
