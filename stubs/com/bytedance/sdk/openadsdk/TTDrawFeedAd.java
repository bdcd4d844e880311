package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt. A full-screen draw video ad, plain.
 */
public class TTDrawFeedAd extends TTFeedAd {

    TTDrawFeedAd(Context context, AdSlot slot) {
        super(context, slot, 0xFF6A1B9A);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
    }
}
