/*
 * Base for game fragments that host a bridge web view. It runs interstitial, feed and splash ad
 * loaders on request and reports each outcome back to the page as a closeAd bridge message. It
 * also shows the lottery result dialog, which credits the user's gold or cash, and routes incoming
 * bridge calls to JsBridgeData.dispatch. webView must be assigned before any show or register
 * call, because every result path sends through it.
 */
package app.ads;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.dialog.AppDialog;
import app.base.core.util.GsonHolder;
import app.base.core.util.Logger;
import app.game.ad.loader.FeedAd;
import app.game.ad.loader.InterstitialAd;
import app.game.ad.loader.NativeAd;
import app.game.ad.loader.SplashAd;

import com.android.base.jsbridge.origin.BridgeWebViewNative;
import com.app.support.AppColors;
import com.common.base.utils.SpanBuilder;
import com.common.base.utils.Utils;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.js.JsBridgeData;
import com.garlarix.remote.model.VmConfig;

/**
 * 基本广告页面
 */
public abstract class BaseAdPage extends BaseGameFragment {

    /**
     * Must be set before any method here runs, since closeAd, hideDialog and handler registration
     * all call it directly.
     */
    public BridgeWebViewNative webView;
    public JsBridgeData bridgeData;

    /**
     * 展示插屏广告
     */
    public void showInterstitialAd(String adId, String position, String sid) {
        InterstitialAd adLoader = new InterstitialAd(getHostActivity(), adId, position, sid);
        // Callbacks are assigned before load(), so a result delivered during load() already finds
        // them.
        adLoader.onFail = () -> notifyAdClosed(false);
        adLoader.onSuccess = () -> notifyAdClosed(true);
        adLoader.load();
    }

    /**
     * 展示信息流广告
     */
    public void showFeedAd(String adId, String position, String sid) {
        FeedAd adLoader = new FeedAd(getHostActivity(), adId, position, sid);
        adLoader.onFail = () -> notifyAdClosed(false);
        adLoader.onSuccess = () -> notifyAdClosed(true);
        adLoader.load();
    }

    /**
     * 展示开屏广告
     */
    public void showSplashAd(String adId, String position, String sid) {
        // Unlike the other loaders, the splash loader gets this fragment rather than the host
        // activity, and its onResult value is ignored.
        SplashAd adLoader = new SplashAd(this, adId, position, sid);
        adLoader.onFail = () -> notifyAdClosed(false);
        adLoader.onResult = (result) -> notifyAdClosed(true);
        adLoader.load();
    }

    /**
     * 发送广告关闭事件
     */
    public void notifyAdClosed(boolean adSuccess) {
        JsBridgeData bridgeData = new JsBridgeData("closeAd");
        // Type "1" means the ad succeeded and "2" that it failed; for example,
        // notifyAdClosed(false) sends closeAd with type 2.
        bridgeData.put("type", adSuccess ? "1" : "2");
        webView.send(bridgeData.toJson());
    }

    /**
     * 抽奖结果弹窗
     */
    public void showLotteryDialog(String adId, String type, String value) {
        AppDialog.create(R.layout.dialog_lottery)
                .bind((dialog, view) -> {
                    ImageView lotteryResult = view.findViewById(R.id.ivResultBg);
                    TextView lotteryTitle = view.findViewById(R.id.tvLotteryTitle);
                    TextView lotteryContent = view.findViewById(R.id.tvLotteryContent);
                    String resultTitle = "";
                    // value must be a decimal integer string; anything else throws
                    // NumberFormatException inside the bind callback.
                    int rewardValue = Integer.parseInt(value);
                    // Type "1" credits gold and "2" credits cash; any other type leaves the title
                    // empty and both balances unchanged.
                    if ("1".equals(type)) {
                        resultTitle = "恭喜\n抽中"+ rewardValue + "金币";
                        // The balance is updated locally by adding the reward; for example, gold
                        // 100 with value "30" becomes 130.
                        App.user.setGold(App.user.getGold() + rewardValue);
                        lotteryResult.setImageResource(R.mipmap.bg_goldcoin_result);
                        lotteryContent.setText("金币可兑换现金，现金可直接提现");
                    } else if ("2".equals(type)) {
                        // The cash amount is shown through Utils.formatMoney, but the raw integer
                        // is added to the balance.
                        resultTitle = "恭喜\n抽中" + Utils.formatMoney(rewardValue) + "大奖";
                        App.user.setCash(App.user.getCash() + rewardValue);
                        lotteryResult.setImageResource(R.mipmap.bg_money_result);
                        lotteryContent.setText("现金可直接提现");
                    }
                    // Listeners are notified for every type, including one that changed nothing.
                    BalanceNotifier.notifyChanged();
                    // Highlighting runs from index 5 to the end. For "恭喜\n抽中30金币", indices 0–4 are
                    // 恭, 喜, newline, 抽, 中, so "30金币" is coloured.
                    lotteryTitle.setText(SpanBuilder.of(resultTitle)
                            .color(AppColors.highlight, 5, resultTitle.length())
                            .builder);
                    // A random feed ad fills the dialog's container; when none is returned, the
                    // container stays empty.
                    VmConfig.AdType adInfo = VmConfig.getInstance().getRandomFeedAd();
                    ViewGroup flAdContainer = view.findViewById(R.id.flResultAdContainer);
                    if (adInfo != null) {
                        NativeAd adLoader = new NativeAd(getHostActivity(), adInfo.adId, adInfo.adType, adId);
                        adLoader.container = flAdContainer;
                        // Closing the native ad also dismisses the dialog, which then sends
                        // hideDialog through onDismiss.
                        adLoader.onClose = () -> AppDialog.dismiss(dialog);
                        adLoader.load();
                    }
                })
                .onDismiss(() -> {
                    // Sent on every dismissal, whether it comes from the ad close or from the
                    // user.
                    JsBridgeData bridgeData = new JsBridgeData("hideDialog");
                    webView.send(bridgeData.toJson());
                })
                .show(getHostActivity());
    }

    public void registerBridgeHandler() {
        // Malformed JSON is logged and replaced by an empty JsBridgeData, so dispatch still runs
        // and the reply function is still passed on.
        webView.setBridgeHandler((data, function) -> {
            JsBridgeData request;
            try {
                request = GsonHolder.gson.fromJson(data, JsBridgeData.class);
            } catch (Exception e) {
                Logger.error(e.toString());
                request = new JsBridgeData();
            }
            // Dispatch receives this page, the reply function and the shared bridgeData field.
            request.dispatch(this, function, this.bridgeData, true);
        });
    }

}
