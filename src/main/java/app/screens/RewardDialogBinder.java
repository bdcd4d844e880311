/*
 * Fills the in-game reward dialog. It shows the earned gold with the amount highlighted and wires
 * a doubling button that plays an ad chosen by the reward's ad type. It wires the close icon to
 * claim the reward at multiplier 1. When the config offers a feed ad, it loads that ad as a banner
 * in the dialog. Every action goes back through static helpers on RewardDuringGameAct, which owns
 * the popup and the reward flow.
 */
package app.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.ads.sdk.BannerAd;
import app.base.core.dialog.AppDialog;

import com.android.base.view.ColorfulButton;
import com.app.support.AppColors;
import com.common.base.utils.SpanBuilder;
import com.common.base.utils.ViewUtils;
import com.common.text.util.Strings;
import com.garlarix.R;
import com.garlarix.controller.RewardDuringGameAct;
import com.garlarix.remote.model.VmConfig;
import com.garlarix.remote.model.VmRewardInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.Locale;

import track.analytics.report.Tracker;

public class RewardDialogBinder implements AppDialog.ViewBinder {
    private final RewardDuringGameAct activity;
    private final VmRewardInfo rewardInfo;

    public RewardDialogBinder(RewardDuringGameAct activity, VmRewardInfo rewardInfo) {
        this.activity = activity;
        this.rewardInfo = rewardInfo;
    }

    @Override
    public void bind(final AppDialog popup, View content) {
        // 高亮金币数量
        String rewardText =
                Strings.builder("恭喜您获得").append(rewardInfo.gold).append("金币").toString();
        TextView rewardView = content.findViewById(R.id.tvRewardGold);
        // The span starts at the prefix length and runs to the end, so it covers the number and
        // the trailing 金币; e.g. the 5-character prefix plus "30金币" colours characters 5 to 9.
        rewardView.setText(SpanBuilder.of(rewardText)
                .color(AppColors.highlight, "恭喜您获得".length(), rewardText.length()).builder);

        // 翻倍广告
        ColorfulButton actionButton = content.findViewById(R.id.btnAdAction);
        TextView multipleView = content.findViewById(R.id.tvMultiple);
        // Locale.CHINA is fixed, so %d formats the multiple the same way whatever the device
        // locale is.
        multipleView.setText(String.format(Locale.CHINA, "最高%d倍", rewardInfo.multiple));
        // Only the TT_DRAW and TT ad types act here; for any other type the click only records the
        // tracking events, and the popup stays open.
        actionButton.setOnClickListener(v -> {
            switch (rewardInfo.adType) {
                // The draw ad is started and then the popup is dismissed. For TT the popup is
                // closed only when extendType is neither "3" nor "4"; in those two cases the ad is
                // started and the popup stays.
                case VmConfig.TT_DRAW:
                    activity.playRewardAd(rewardInfo.adId, VmConfig.TT_DRAW_STR);
                    AppDialog.dismiss(RewardDuringGameAct.popup(activity));
                    break;
                case VmConfig.TT:
                    if ("3".equals(rewardInfo.extendType)) {
                        activity.playNormalAd(rewardInfo.adId, VmConfig.TT_STR);
                    } else if ("4".equals(rewardInfo.extendType)) {
                        activity.playCommerceAd(rewardInfo.adId, VmConfig.TT_STR);
                    } else {
                        AppDialog.dismiss(RewardDuringGameAct.popup(activity));
                    }
                    break;
            }
            // Tracking runs after the switch on every click, whichever branch was taken.
            Tracker.event("游戏", "翻倍领取", String.valueOf(rewardInfo.multiple));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        ImageView closeAction = content.findViewById(R.id.ivCloseButton);
        ViewUtils.show(closeAction);
        // Closing claims the reward unmultiplied; AddRewardCallback then finishes the activity
        // because the multiplier is not above 1.
        closeAction.setOnClickListener(v -> {
            RewardDuringGameAct.addReward(activity, rewardInfo.rewardId, 1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        // 横幅广告
        VmConfig.AdType adType = VmConfig.getInstance().getRandomFeedAd();
        ViewGroup bannerAdParent = content.findViewById(R.id.flRewardAd);
        // getRandomFeedAd can return null, and then the banner container is left empty.
        if (adType != null) {
            BannerAd adLoader = new BannerAd(activity, adType.adId, adType.adType,
                    RewardDuringGameAct.bannerListener(activity));
            adLoader.container = bannerAdParent;
            adLoader.load();
        }
    }
}
