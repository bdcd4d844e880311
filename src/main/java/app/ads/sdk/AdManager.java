package app.ads.sdk;

import app.base.core.context.ContextHolder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.garlarix.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The ad SDK's manager and the draw ads kept per code id: the cached ads, the page waiting for
 * one, the loader and slot of each code id, and which code ids are loading.
 */
public final class AdManager {
    public static TTAdConfig config = new TTAdConfig.Builder()
            .appName(ContextHolder.application.getString(R.string.app_name)).build();
    /**
     * Null until init.
     */
    public static TTAdManager manager;
    public static final Map<String, Vector<TTDrawFeedAd>> drawAdCache = new HashMap<>();
    public static final Map<String, DrawAdCallback> pendingCallbacks = new HashMap<>();
    public static final Map<String, TTAdNative> natives = new HashMap<>();
    public static final Map<String, AdSlot> slots = new HashMap<>();
    public static final Set<String> loading = new HashSet<>();

    private AdManager() {
    }

    /**
     * Initialises the SDK the first time only.
     */
    public static void init(TTAdConfig adConfig) {
        if (manager == null) {
            TTAdSdk.init(ContextHolder.application, adConfig);
            manager = TTAdSdk.getAdManager();
        }
    }

    public static boolean isLoading(String codeId) {
        return loading.contains(codeId);
    }

    public static void setLoading(String codeId, boolean isLoading) {
        if (isLoading) {
            loading.add(codeId);
        } else {
            loading.remove(codeId);
        }
    }

    public interface DrawAdCallback {

        void onDrawAdLoaded(TTDrawFeedAd ad);
    }
}
