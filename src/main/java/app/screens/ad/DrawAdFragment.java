/*
 * Full-screen fragment that shows one draw-feed video ad and reveals its close button after a
 * delay. initView binds an ad already set on the fragment, or else calls loadAd. loadAd takes an
 * ad from the shared AdManager cache or parks a DrawAdLoadCallback to receive one, and it preloads
 * more ads when fewer than two remain cached. bindAd fills the info panel and attaches the video,
 * download and interaction listeners. The listeners and the delayed timers all lead into closeAd,
 * which reveals the close button only once. The static methods let those listener classes reach
 * private state.
 */
package app.screens.ad;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ads.sdk.AdManager;
import app.ads.sdk.DrawFeedLoadListener;

import app.base.core.context.ContextHolder;

import base.core.func.Action;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.common.base.fragment.BaseFragment;
import com.common.base.utils.Utils;
import com.common.base.utils.ViewUtils;
import com.garlarix.R;
import com.garlarix.controller.ad.VideoADButton;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Vector;

import track.analytics.report.Tracker;

public class DrawAdFragment extends BaseFragment {
    private FrameLayout adContainer;
    private TextView titleView;
    private TextView descView;
    private VideoADButton actionButton;
    private ImageView coverImage;
    private ImageView iconImage;
    private ImageView closeButton;
    private RelativeLayout infoPanel;
    /**
     * Runs when no ad arrives or the video fails; callers set it through setCloseListener.
     */
    private Action closeListener;
    /**
     * Run by closeAd, if set, at the moment the close button is first revealed.
     */
    private Action backupCloseListener;
    /**
     * Set once closeAd has revealed the button, so every later timer or click callback stops at
     * closeAd's guard.
     */
    private boolean closed = false;
    /**
     * Cleared by DrawDownloadListener when a download finishes or an app installs, so the delayed
     * animation in bindAd does not overwrite that status.
     */
    private boolean active = true;
    private TTDrawFeedAd ad;
    private String codeId;
    private String sourceTag;
    /**
     * Position tag sent with every Tracker event from this fragment and its listeners.
     */
    private String adPosition = "2-18";
    /**
     * Set by DrawVideoListener on a video error and cleared on video start. While it is set, one
     * closeAd call only resets it and returns.
     */
    private boolean loadError = false;

    /**
     * Download progress flags maintained by DrawDownloadListener.
     */
    private boolean downloading = false;
    private boolean downloadFinished = false;
    private boolean installed = false;

    /**
     * Keeps the slot code id and the tracking source tag. No ad is set yet, so initView will load
     * one.
     */
    public static DrawAdFragment newInstance(String codeId, String sourceTag) {
        DrawAdFragment fragment = new DrawAdFragment();
        fragment.codeId = codeId;
        fragment.sourceTag = sourceTag;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.sdk_fragment_ad;
    }

    @Override
    public void initView() {
        adContainer = findView(R.id.flAdContainer);
        titleView = findView(R.id.tvTitle);
        descView = findView(R.id.tvDesc);
        actionButton = findView(R.id.customBtn);
        coverImage = findView(R.id.imgView);
        iconImage = findView(R.id.iconImgView);
        closeButton = findView(R.id.closeButton);
        infoPanel = findView(R.id.rlAdInfo);
        infoPanel.setVisibility(View.GONE);
        closeButton.setOnClickListener(v -> {
            close();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        setCancelable(false);

        // An ad stored through setAd before the view was built is bound directly; otherwise
        // loading starts.
        if (this.ad == null) {
            loadAd();
        } else {
            setRandomBackground();
            bindAd();
        }

        // Fallback that reveals the close button after 20 s even if no video callback fires. It
        // returns early once Utils.isAlive reports that the fragment is gone, so the views are not
        // touched.
        new Handler().postDelayed(() -> {
            if (!Utils.isAlive(this)) {
                return;
            }

            closeAd();
        }, 20000);
    }

    private void closeAd() {
        // Returns when the fragment is not alive, is already closed, or has a pending video error.
        // In the error case the flag is cleared, so the next timer or click callback can reveal
        // the button. E.g. an error sets loadError, the 15 s start timer only clears it, and the
        // 20 s timer then closes.
        if (!Utils.isAlive(this) || closed || this.loadError) {
            if (loadError) {
                loadError = false;
            }
            return;
        }
        // Marked closed before the button and listener, so every later call returns at the guard.
        closed = true;
        ViewUtils.show(closeButton);
        if (backupCloseListener != null) {
            backupCloseListener.run();
        }
    }

    /**
     * Returns this, so the call can be chained after newInstance.
     */
    public DrawAdFragment setCloseListener(Action listener) {
        this.closeListener = listener;
        return this;
    }

    @Override
    public boolean fullScreen() {
        return true;
    }

    /**
     * Shows the loading indicator. It then either hands a cached ad to a new DrawAdLoadCallback at
     * once, or parks that callback in AdManager.pendingCallbacks under the code id and creates an
     * empty cache list on first use.
     */
    public void loadAd() {
        loading().show();
        Tracker.adEvent(sourceTag, codeId, adPosition, "request");
        String slotCodeId = codeId;
        DrawAdLoadCallback callback = new DrawAdLoadCallback(this);
        // The cache is kept per code id; remove(0) takes the first ad out, so the same cached ad
        // is not handed out twice.
        Vector<TTDrawFeedAd> cachedAds = AdManager.drawAdCache.get(slotCodeId);
        if (Utils.isNotEmpty(cachedAds)) {
            callback.onDrawAdLoaded(cachedAds.remove(0));
        } else {
            AdManager.pendingCallbacks.put(slotCodeId, callback);
            if (cachedAds == null) {
                AdManager.drawAdCache.put(slotCodeId, new Vector<>());
            }
        }
        // 缓存不足两条且当前未在加载时预加载
        if (Utils.size(cachedAds) < 2 && !AdManager.isLoading(slotCodeId)
                && !Utils.isEmpty(slotCodeId)) {
            // The size is read after remove(0): a cache of 2 leaves 1 and triggers a preload,
            // while a cache of 3 leaves 2 and does not. The loading flag is set first, so another
            // call for the same id skips preloading.
            AdManager.setLoading(slotCodeId, true);
            TTAdNative adNative = AdManager.natives.get(slotCodeId);
            if (adNative == null) {
                TTAdManager manager = AdManager.manager;
                // Without an SDK manager no ad can be requested. The pending callback is therefore
                // removed and called with null, which runs the close listener through
                // DrawAdLoadCallback, and the loading flag is released.
                if (manager == null) {
                    AdManager.DrawAdCallback pending = AdManager.pendingCallbacks.get(slotCodeId);
                    if (pending != null) {
                        AdManager.pendingCallbacks.remove(slotCodeId);
                        pending.onDrawAdLoaded(null);
                    }
                    AdManager.setLoading(slotCodeId, false);
                    return;
                }
                // The native loader and the slot are each cached per code id and reused by later
                // requests.
                adNative = manager.createAdNative(ContextHolder.application.getApplicationContext());
                AdManager.natives.put(slotCodeId, adNative);
            }
            AdSlot slot = AdManager.slots.get(slotCodeId);
            if (slot == null) {
                slot = new AdSlot.Builder().setCodeId(slotCodeId).setSupportDeepLink(true)
                        .setImageAcceptedSize(ViewUtils.screenWidth(), ViewUtils.screenHeight())
                        .setAdCount(1).build();
                AdManager.slots.put(slotCodeId, slot);
            }
            // Results go to a DrawFeedLoadListener keyed by the code id, which serves whichever
            // callback is pending then.
            adNative.loadDrawFeedAd(slot, new DrawFeedLoadListener(slotCodeId));
        }
    }

    /**
     * Hides the loading indicator. A missing ad or host activity ends the fragment through
     * result(1).close(). Otherwise it fills the text and button, moves the ad view into
     * adContainer, registers the listeners and schedules the button animation.
     */
    private void bindAd() {
        Activity activity = getHostActivity();
        loading().hide();
        infoPanel.setVisibility(View.VISIBLE);
        if (null == ad || null == activity) {
            result(1).close();
        } else {
            String title = ad.getSource();
            // Falls back to the fixed label 精选 when the ad has no source.
            if (Utils.isEmpty(title)) {
                title = "精选";
            }

            titleView.setText(title);
            descView.setText(ad.getDescription());

            actionButton.setVisibility(View.VISIBLE);
            // Interaction type 4 starts the button at status 1, and every other type at status 8.
            if (ad
                    .getInteractionType() != 4) {
                actionButton.setStatus(8);
            } else {
                actionButton.setStatus(1);
            }

            ad.setVideoAdListener(new DrawVideoListener(this));

            if (ad.getInteractionType() == 4) { // 下载类广告注册下载监听
                ad.setDownloadListener(new DrawDownloadListener(this));
            }

            ad.setActivityForDownloadApp(activity);
            ad.setCanInterruptVideoPlay(false);
            // The ad view may still be attached to an earlier parent. It is detached first because
            // Android throws when adding a view that already has a parent.
            ViewGroup parent = (ViewGroup) ad.getAdView().getParent();
            if (parent != null) {
                parent.removeAllViews();
            }

            adContainer.removeAllViews();
            adContainer.addView(ad.getAdView());

            List<View> clickViews = new ArrayList<>();
            clickViews.add(actionButton);

            List<View> unAwareViews = new ArrayList<>();
            unAwareViews.add(infoPanel);

            ad.registerViewForInteraction(adContainer,
                    clickViews,
                    unAwareViews,
                    new DrawInteractionListener(this));

            // After 3 s the button moves to a status chosen by interaction type (4 gives 3, 5
            // gives 7, any other gives 2) and animates. This is skipped if a download finish or an
            // install has cleared active in the meantime.
            new Handler().postDelayed(() -> {
                if (active) {
                    switch (ad
                            .getInteractionType()) {
                        case 4:
                            actionButton.setStatus(3);
                            break;
                        case 5:
                            actionButton.setStatus(7);
                            break;
                        default:
                            actionButton.setStatus(2);
                            break;
                    }

                    actionButton.playAnimation();
                }
            }, 3000);
        }
    }

    /**
     * Sets the fixed cover and picks one of five icons; nextInt(5) yields 0 to 4, so every case is
     * reachable.
     */
    private void setRandomBackground() {
        coverImage.setImageResource(R.drawable.ad_cover);
        switch (new Random().nextInt(5)) {
            case 0:
                iconImage.setImageResource(R.drawable.ad_icon_0);
                break;
            case 1:
                iconImage.setImageResource(R.drawable.ad_icon_1);
                break;
            case 2:
                iconImage.setImageResource(R.drawable.ad_icon_2);
                break;
            case 3:
                iconImage.setImageResource(R.drawable.ad_icon_3);
                break;
            case 4:
                iconImage.setImageResource(R.drawable.ad_icon_4);
                break;
        }
    }

    /**
     * Static accessors for the listener classes in this package; each setter returns the value it
     * stored.
     */
    public static Action getCloseListener(DrawAdFragment owner) {
        return owner.closeListener;
    }

    public static TTDrawFeedAd setAd(DrawAdFragment owner, TTDrawFeedAd ad) {
        owner.ad = ad;
        return ad;
    }

    public static boolean setDownloading(DrawAdFragment owner, boolean downloading) {
        owner.downloading = downloading;
        return downloading;
    }

    public static TTDrawFeedAd getAd(DrawAdFragment owner) {
        return owner.ad;
    }

    public static boolean setActive(DrawAdFragment owner, boolean active) {
        owner.active = active;
        return active;
    }

    public static VideoADButton getActionButton(DrawAdFragment owner) {
        return owner.actionButton;
    }

    public static boolean setDownloadFinished(DrawAdFragment owner, boolean downloadFinished) {
        owner.downloadFinished = downloadFinished;
        return downloadFinished;
    }

    public static boolean isDownloading(DrawAdFragment owner) {
        return owner.downloading;
    }

    public static boolean setInstalled(DrawAdFragment owner, boolean installed) {
        owner.installed = installed;
        return installed;
    }

    public static boolean isDownloadFinished(DrawAdFragment owner) {
        return owner.downloadFinished;
    }

    public static boolean setLoadError(DrawAdFragment owner, boolean loadError) {
        owner.loadError = loadError;
        return loadError;
    }

    public static boolean isInstalled(DrawAdFragment owner) {
        return owner.installed;
    }

    public static void applyRandomBackground(DrawAdFragment owner) {
        owner.setRandomBackground();
    }

    public static void bindAdView(DrawAdFragment owner) {
        owner.bindAd();
    }

    public static String getSourceTag(DrawAdFragment owner) {
        return owner.sourceTag;
    }

    public static String getCodeId(DrawAdFragment owner) {
        return owner.codeId;
    }

    public static String getAdPosition(DrawAdFragment owner) {
        return owner.adPosition;
    }

    public static ImageView getCloseButton(DrawAdFragment owner) {
        return owner.closeButton;
    }

    /**
     * Shared entry point for the delayed runnables and DrawVideoListener; the call passes through
     * all of closeAd's guards.
     */
    public static void triggerCloseAd(DrawAdFragment owner) {
        owner.closeAd();
    }
}
