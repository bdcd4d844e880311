/*
 * Shows red-bag entries in a four-column grid that slides down on show and back up on hide, with a
 * countdown timer ticking each second while shown. Clicking an enabled entry disables it and asks
 * RedbagService to receive it, handing the result to RedbagRewardCallback. showRewardDialog
 * credits the user's gold, tells the listener and may load a random feed ad into the dialog. The
 * page controller must be set before any click or reward, because its host and owner are used
 * there. Static accessors expose the view's state to helper classes.
 */
package com.garlarix.view;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.core.dialog.AppDialog;
import app.game.ad.loader.NativeAd;

import com.android.base.page.PageController;
import com.android.base.view.RecyclerView;
import com.app.support.AppColors;
import com.common.base.utils.SpanBuilder;
import com.common.base.utils.Utils;
import com.common.base.utils.ViewUtils;
import com.garlarix.R;
import com.garlarix.application.App;
import com.garlarix.net.service.RedbagService;
import com.garlarix.remote.model.RedBagConf;
import com.garlarix.remote.model.VmConfig;
import com.garlarix.ui.redbag.RedbagRewardHandler;

import java.util.ArrayList;
import java.util.List;

public class RedbagView extends RelativeLayout {
    public List<RedBagConf> redBagList;
    public RecyclerView recyclerView;
    public CountDownTimer countDownTimer;
    public PageController pageController;
    public RedbagListener listener;

    public RedbagView(Context context) {
        this(context, null);
    }

    public RedbagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RedbagView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Created before the adapter, which wraps this same list; setRedBagList therefore refills
        // it in place instead of replacing the field.
        redBagList = new ArrayList<>();
        recyclerView = (RecyclerView) ViewUtils.inflate(R.layout.vw_redbag_list, this, true);
        recyclerView.grid(4)
                .setAdapter(new RecyclerView.SimpleAdapter(redBagList, (viewGroup, itemViewType) -> new RedbagHolder(viewGroup, R.layout.item_redbag)));
    }

    public RedbagView setPageController(PageController pageController) {
        this.pageController = pageController;
        return this;
    }

    public RedbagView setListener(RedbagListener listener) {
        this.listener = listener;
        return this;
    }

    public void showAnimation() {
        float transY = getTranslationY();
        // The offset is relative to the current translation, and hideAnimation subtracts the same
        // 250dp, so a show followed by a hide returns to the starting position.
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", transY, transY + ViewUtils.dp(250));
        animator.setDuration(1000);
        // Tension 0.4 makes the slide overshoot and settle with decaying oscillation.
        animator.setInterpolator(new ElasticInterpolator(0.4f));
        animator.start();

        // A Long.MAX_VALUE duration means the timer never finishes by itself; it ticks every 1000
        // ms until hideAnimation or onDetachedFromWindow cancels it.
        countDownTimer = new RedbagCountDownTimer(this, Long.MAX_VALUE, 1000);
        countDownTimer.start();
    }

    public void hideAnimation() {
        float transY = getTranslationY();
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "translationY", transY, transY - ViewUtils.dp(250));
        animator.setDuration(600);
        animator.setInterpolator(new AccelerateInterpolator());
        animator.start();

        // The timer is null if hide runs before any show.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void close() {
        hideAnimation();
    }

    public RedbagView setRedBagList(List<RedBagConf> list) {
        redBagList.clear();
        // The list argument must be non-null; the adapter is then told to rebind every cell.
        redBagList.addAll(list);
        recyclerView.getAdapter().notifyDataSetChanged();
        return this;
    }

    // Static access to the view's state for its helper classes
    public static List getRedBagList(RedbagView view) {
        return view.redBagList;
    }

    public static void showRewardDialog(RedbagView view, int money) {
        view.showRewardDialog(money);
    }

    public static RecyclerView getRecyclerView(RedbagView view) {
        return view.recyclerView;
    }

    public static PageController getPageController(RedbagView view) {
        return view.pageController;
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the ticking once the view leaves the window.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Gold is credited and the listener is told inside bind, so both happen when the dialog view
     * is bound, not at call time; pageController must be set because its host is cast to Activity.
     */
    public final void showRewardDialog(int money) {
        AppDialog.create(R.layout.dialog_reward)
                .bind((dialog, view) -> {
                    TextView textView = view.findViewById(R.id.tv_reward);
                    // For money 50 this gives "恭喜您获得50金币"; the highlight spans from index 5, just
                    // after the five leading characters, to the end, covering the amount and the
                    // trailing word.
                    String rewardStr = "恭喜您获得" + money + "金币";
                    App.user.setGold(App.user.getGold() + money);
                    // The listener is cast to RedbagRewardHandler, so any listener set here must
                    // also implement it, as OnOpenListener does, or a ClassCastException is
                    // thrown.
                    if (listener != null) {
                        ((RedbagRewardHandler) listener).onReward(money);
                    }
                    textView.setText(SpanBuilder.of(rewardStr)
                            .color(AppColors.highlight, 5, rewardStr.length())
                            .builder
                    );
                    VmConfig.AdType adType = VmConfig.getInstance().getRandomFeedAd();
                    ViewGroup adContainer = view.findViewById(R.id.ad_container);
                    // With no feed ads configured the dialog shows without an ad.
                    if (adType != null) {
                        NativeAd adLoader = new NativeAd((Activity) pageController.getHost(), adType.adId, adType.adType, "时段红包");
                        adLoader.container = adContainer;
                        // Closing the ad also dismisses the reward dialog.
                        adLoader.onClose = () -> AppDialog.dismiss(dialog);
                        adLoader.load();
                    }

                }).show((Activity) pageController.getHost());
    }

    /**
     * Marker type with no methods; reward delivery relies on the listener also being a
     * RedbagRewardHandler.
     */
    public interface RedbagListener {

    }

    /**
     * Routes a reward into onOpened, so onReward(50) calls onOpened(50) with the amount as the
     * counter.
     */
    public interface OnOpenListener extends RedbagListener, RedbagRewardHandler {

        void onOpened(int counter);

        @Override
        default void onReward(int money) {
            onOpened(money);
        }
    }

    /**
     * An inner class, so it reaches the enclosing view's pageController when a click is handled.
     */
    public class RedbagHolder extends RecyclerView.SimpleHolder {
        public ImageView icon;
        public TextView timeText;

        public RedbagHolder(ViewGroup parent, int layoutId) {
            super(parent, layoutId);
        }

        @Override
        public void onInitView() {
            icon = (ImageView) findView(R.id.item_icon);
            timeText = (TextView) findView(R.id.item_time);
        }

        @Override
        public void onItemClick(int i, int type) {
            RedBagConf redbag = (RedBagConf) getItem(i);
            // The flag is cleared before the request, so a second tap on the same entry sends no
            // second receive call.
            if (redbag.enable) {
                redbag.enable = false;
                RedbagService.Holder.INSTANCE.receive(redbag.pos)
                        .subscribe(new RedbagRewardCallback(this, pageController.getOwner(), redbag));
            }
        }

        @Override
        public void onBindView(int i) {
            RedBagConf redBagConf = (RedBagConf) getItem(i);
            if (redBagConf.enable) {
                icon.setImageResource(R.mipmap.redbag_open);
                ViewUtils.hide(timeText);
            } else {
                icon.setImageResource(R.mipmap.redbag_used);
                // The time text is only shown when refreshTime is nonzero, but its text is still
                // set below.
                if (redBagConf.refreshTime != 0) {
                    ViewUtils.show(timeText);
                }
                // 时间倒数
                long time = redBagConf.getRemainTime();
                String timeStr = "";
                // Example: 3,723,000 ms remaining gives 1 hour, 2 minutes and 3 seconds, each
                // formatted by twoDigits and joined with colons; zero or negative time leaves the
                // text empty.
                if (time > 0) {
                    int hour = (int) (time / (60 * 60 * 1000));
                    int minute = (int) ((time % (60 * 60 * 1000)) / (60 * 1000));
                    int second = (int) ((time % (60 * 1000)) / 1000);
                    timeStr = Utils.twoDigits(hour) + ":"
                            + Utils.twoDigits(minute) + ":"
                            + Utils.twoDigits(second);
                }
                timeText.setText(timeStr);
            }
        }
    }

    /**
     * An inner class, created by showAnimation.
     */
    public class ElasticInterpolator implements Interpolator {

        public float tension;

        public ElasticInterpolator(float tension) {
            this.tension = tension;
        }

        @Override
        public float getInterpolation(float input) {
            // Computes 2^(-10x)·sin((x − t/4)·2π/t) + 1; at x = 0 with t = 0.4 the sine argument
            // is −π/2, so the result is 0, and it then oscillates around 1 with shrinking
            // amplitude.
            return (float) (Math.pow(2.0D, -10.0F * input) * Math.sin((input - this.tension / 4.0F) * 6.283185307179586D / this.tension) + 1.0D);
        }
    }
}
