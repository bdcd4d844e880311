package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt.
 */
public class TTAdManager {

    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
