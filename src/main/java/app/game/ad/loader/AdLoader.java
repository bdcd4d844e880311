package app.game.ad.loader;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import app.ads.sdk.AdManager;
import app.game.data.AdCache;

import base.core.func.Action;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.common.base.utils.ViewUtils;
import com.garlarix.remote.model.VmConfig;

import java.util.List;

/**
 * What the ad loaders share: the code id (pid) of the ad id, the SDK's loader and slot, and the
 * failure action. A feed ad the SDK answers is kept in AdCache and shown by the loader.
 */
public abstract class AdLoader implements TTAdNative.FeedAdListener {
    public final Activity activity;
    public final String codeId;
    public Action onFail;

    AdLoader(Activity activity, String adId) {
        this.activity = activity;
        codeId = VmConfig.getInstance().findPidByAdId(adId);
    }

    TTAdNative adNative() {
        AdManager.init(AdManager.config);
        return AdManager.manager.createAdNative(activity);
    }

    AdSlot slot() {
        return new AdSlot.Builder().setCodeId(codeId).setSupportDeepLink(true)
                .setImageAcceptedSize(ViewUtils.screenWidth(), ViewUtils.dp(180))
                .setAdCount(1).build();
    }

    public void load() {
        adNative().loadFeedAd(slot(), this);
    }

    @Override
    public void onError(int code, String message) {
        if (onFail != null) {
            onFail.run();
        }
    }

    @Override
    public void onFeedAdLoad(List<TTFeedAd> ads) {
        AdCache.getInstance().loadedAds.add(ads.get(0));
        show(ads.get(0));
    }

    abstract void show(TTFeedAd ad);

    /**
     * Shows the ad over the activity; closing it runs the action.
     */
    Dialog showDialog(View adView, int theme, Action onClosed) {
        Dialog dialog = new Dialog(activity, theme);
        dialog.setContentView(adView);
        dialog.setOnDismissListener(d -> onClosed.run());
        dialog.show();
        return dialog;
    }
}
