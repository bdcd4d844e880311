package app.game.data;

import app.ads.sdk.AdManager;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The ads the loaders loaded, dropped when the user clears the cache.
 */
public class AdCache {
    private static AdCache instance;
    public final List<TTNativeAd> loadedAds = new ArrayList<>();

    public static AdCache getInstance() {
        if (instance == null) {
            instance = new AdCache();
        }
        return instance;
    }

    public void release(List<TTNativeAd> ads) {
        ads.clear();
    }

    /**
     * Drops the draw ads cached for later pages.
     */
    public void reset() {
        AdManager.drawAdCache.clear();
    }
}
