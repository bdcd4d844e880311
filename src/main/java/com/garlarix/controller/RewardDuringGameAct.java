/*
 * Shows a running game's reward and turns a watched ad into a multiplied reward. onCreate fetches
 * the reward info for the game id in the intent. On success it stores the info and shows the
 * reward dialog; on failure the activity closes. Each ad method ends in addReward, which posts the
 * reward id and a multiple and hands the answer to AddRewardCallback, while showRewardResult
 * toasts the gold and finishes. The ad methods read info, so they must run only after the fetch
 * succeeded.
 */
package com.garlarix.controller;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import app.ads.sdk.AdManager;
import app.base.core.dialog.AppDialog;
import app.game.ad.loader.FeedAd;
import app.game.ad.loader.InterstitialAd;
import app.net.observer.ApiObserver;
import app.screens.AddRewardCallback;
import app.screens.RewardDialogBinder;
import app.screens.ad.DrawAdFragment;

import base.core.net.error.ApiException;

import com.app.net.api.ApiService;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.common.base.utils.Utils;
import com.garlarix.R;
import com.garlarix.remote.model.VmConfig;
import com.garlarix.remote.model.VmRewardInfo;

import io.reactivex.disposables.CompositeDisposable;

import track.analytics.report.Tracker;

/**
 * Opened when a running game grants a reward: the popup of the game's reward, the ads that
 * multiply it, then the reward is added.
 */
public class RewardDuringGameAct extends AppCompatActivity {
    /**
     * Intent extra holding the game id that onCreate sends to getRewardInfo.
     */
    public static final String GAME_ID = "gameId";
    public final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Null until getRewardInfo succeeds; playRewardAd, play and their reward callbacks dereference
     * it.
     */
    public VmRewardInfo info;
    /**
     * Still null in onDestroy when the fetch failed or has not answered.
     */
    public AppDialog popup;
    /**
     * Reports the popup banner's show and clicks.
     */
    public final TTNativeAd.AdInteractionListener bannerListener =
            new TTNativeAd.AdInteractionListener() {
                @Override
                public void onAdClicked(View view, TTNativeAd ad) {
                    Tracker.event("游戏", "横幅广告", "click");
                }

                @Override
                public void onAdCreativeClick(View view, TTNativeAd ad) {
                    // A creative click is reported as the same click event as a plain click.
                    onAdClicked(view, ad);
                }

                @Override
                public void onAdShow(TTNativeAd ad) {
                    Tracker.event("游戏", "横幅广告", "show");
                }
            };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ApiService.Holder.instance.getRewardInfo(getIntent().getStringExtra(GAME_ID))
                .subscribe(new ApiObserver(disposables) {
                    @Override
                    public void onSuccess(Object o) {
                        info = (VmRewardInfo) o;
                        popup = AppDialog.create(R.layout.dialog_game_reward)
                                .bind(new RewardDialogBinder(RewardDuringGameAct.this, info))
                                .show(RewardDuringGameAct.this);
                    }

                    @Override
                    public void onFailure(ApiException error) {
                        super.onFailure(error);
                        // Without reward info there is nothing to show, so the activity closes.
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposes the subscriptions held in disposables before the dialog is dismissed.
        disposables.clear();
        AppDialog.dismiss(popup);
    }

    /**
     * The draw video ad page of the ad id; when it closes the reward is added multiplied, or
     * once when the page had no ad (result 1).
     */
    public void playRewardAd(String adId, String type) {
        AdManager.init(AdManager.config);
        DrawAdFragment page =
                DrawAdFragment.newInstance(VmConfig.getInstance().findPidByAdId(adId), type);
        page.setCloseListener(() -> page.result(1).close());
        // Result 1, which the close listener always sets, adds the reward once; any other result,
        // null included, uses the multiple. With info.multiple 3, result 1 adds x1 and result 2
        // adds x3.
        page.setCallback(result -> addReward(this, info.rewardId,
                Integer.valueOf(1).equals(result) ? 1 : info.multiple));
        // Added over the whole content with a back-stack entry, so Back pops the page;
        // commitAllowingStateLoss lets the commit run even after state was saved.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, page)
                .addToBackStack(null).commitAllowingStateLoss();
    }

    public void playNormalAd(String adId, String type) {
        play(new InterstitialAd(this, adId, type, null));
    }

    public void playCommerceAd(String adId, String type) {
        play(new FeedAd(this, adId, type, null));
    }

    private void play(InterstitialAd ad) {
        // Set before load() so the success hook is in place whenever the ad reports success;
        // FeedAd also comes through here, being an InterstitialAd.
        ad.onSuccess = () -> addReward(this, info.rewardId, info.multiple);
        ad.load();
    }

    public static AppDialog popup(RewardDuringGameAct activity) {
        return activity.popup;
    }

    public static void showRewardResult(RewardDuringGameAct activity, int gold) {
        Utils.showToast("恭喜您获得" + gold + "金币", Toast.LENGTH_SHORT, 0);
        activity.finish();
    }

    public static void addReward(RewardDuringGameAct activity, String rewardId, int multiple) {
        // AddRewardCallback gets the multiple used, along with the activity and its disposables.
        ApiService.Holder.instance.addReward(rewardId, multiple)
                .subscribe(new AddRewardCallback(activity, activity.disposables, multiple));
    }

    public static TTNativeAd.AdInteractionListener bannerListener(RewardDuringGameAct activity) {
        return activity.bannerListener;
    }
}
