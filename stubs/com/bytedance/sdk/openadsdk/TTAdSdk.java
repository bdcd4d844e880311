package com.bytedance.sdk.openadsdk;

import android.content.Context;

/**
 * A stand-in for the ad SDK; the ad service is not rebuilt. Initialising gives the manager that
 * creates the loaders.
 */
public final class TTAdSdk {
    private static TTAdManager manager;

    private TTAdSdk() {
    }

    public static void init(Context context, TTAdConfig config) {
        manager = new TTAdManager();
    }

    public static TTAdManager getAdManager() {
        return manager;
    }
}
