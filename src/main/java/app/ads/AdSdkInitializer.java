/*
 * Handles a successful ad-config response. The VmInnerAd payload supplies the ids that configure
 * TTAdSdk, then the ids for the mini-game SDK. After both, the host activity's init tracker is
 * told the mini-game SDK is ready. The ApiObserver base keeps the disposable scope, and the host
 * activity provides the app name string and the tracker.
 */
package app.ads;

import app.base.core.context.ContextHolder;
import app.game.data.MiniGameHandler;
import app.game.model.SdkType;
import app.net.observer.ApiObserver;
import app.minigame.sdk.MiniGameSdk;

import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.cmcm.cmgame.gamedata.CmGameAppInfo;
import com.garlarix.remote.model.VmInnerAd;
import com.tencent.bugly.crashreport.R;

import io.reactivex.disposables.CompositeDisposable;

public class AdSdkInitializer extends ApiObserver {

    /**
     * 初始化广告 SDK
     *
     * @param obj {@link VmInnerAd}
     */
    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the delivered result is not a VmInnerAd.
        VmInnerAd data = (VmInnerAd) obj;
        // ---- 接入csj sdk ----
        TTAdSdk.init(ContextHolder.application, new TTAdConfig.Builder()
                .appId(data.sid)
                .useTextureView(true)
                .appName(hostActivity.getString(R.string.app_name))
                .titleBarTheme(0)
                .allowShowNotify(true)
                .allowShowPageWhenScreenLock(true)
                .debug(false)
                .directDownloadNetworkType(4)
                .supportMultiProcess(false)
                .build());

        // ---- 小程序配置 ----
        CmGameAppInfo cmGameAppInfo = new CmGameAppInfo();
        cmGameAppInfo.setQuitGameConfirmFlag(true);
        // App id and host both come from the same response, so the mini-game SDK uses whatever
        // endpoint the server returns.
        cmGameAppInfo.setAppId(data.miniGameAppId);
        cmGameAppInfo.setAppHost(data.miniGameUrl);
        // ---- csj sdk 配置 ----
        CmGameAppInfo.TTInfo ttInfo = new CmGameAppInfo.TTInfo();
        ttInfo.setRewardVideoId(data.verticalScreen);
        ttInfo.setFullVideoId(data.fullScreen);
        ttInfo.setBannerId(data.banner);
        ttInfo.setInterId(data.tableScreen);
        // setInterId and setInterEndId both receive the same tableScreen id.
        ttInfo.setInterEndId(data.tableScreen);
        // ---- csj sdk 配置 end ----
        cmGameAppInfo.setTtInfo(ttInfo);
        MiniGameSdk.init(ContextHolder.application, cmGameAppInfo, new MiniGameHandler(), false);
        // Runs only after MiniGameSdk.init returns; the TTAdSdk init above gets no separate ready
        // mark here.
        hostActivity.initTracker.markReady(SdkType.MINI_GAME);
    }

    public AdSdkInitializer(HostActivity activity, CompositeDisposable scope) {
        super(scope);
        hostActivity = activity;
    }

    /**
     * Final and set once in the constructor; used for the app name resource and the init tracker.
     */
    public final HostActivity hostActivity;
}
