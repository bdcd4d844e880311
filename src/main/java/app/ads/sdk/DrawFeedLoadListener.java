package app.ads.sdk;

import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;

import java.util.List;
import java.util.Vector;

/**
 * Puts the draw ads of one code id in the cache; a page waiting for one gets the first, or null
 * when the load fails.
 */
public class DrawFeedLoadListener implements TTAdNative.DrawFeedAdListener {
    public final String codeId;

    public DrawFeedLoadListener(String codeId) {
        this.codeId = codeId;
    }

    @Override
    public void onDrawFeedAdLoad(List<TTDrawFeedAd> ads) {
        Vector<TTDrawFeedAd> cache = AdManager.drawAdCache.get(codeId);
        if (cache == null) {
            cache = new Vector<>();
            AdManager.drawAdCache.put(codeId, cache);
        }
        cache.addAll(ads);
        AdManager.DrawAdCallback pending = finishLoad();
        if (pending != null) {
            pending.onDrawAdLoaded(cache.isEmpty() ? null : cache.remove(0));
        }
    }

    @Override
    public void onError(int code, String message) {
        AdManager.DrawAdCallback pending = finishLoad();
        if (pending != null) {
            pending.onDrawAdLoaded(null);
        }
    }

    /**
     * Clears the loading flag and takes the callback of the page waiting, if one is.
     */
    private AdManager.DrawAdCallback finishLoad() {
        AdManager.setLoading(codeId, false);
        return AdManager.pendingCallbacks.remove(codeId);
    }
}
