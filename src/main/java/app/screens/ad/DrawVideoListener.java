/*
 * Tracks each stage of the draw ad's video under the fragment's source tag, code id and position,
 * and drives the close logic. Starting playback clears any earlier error and schedules closeAd 15
 * s later. A video error shows the close button at once and marks loadError, so that the next
 * closeAd call is skipped. It also runs the close listener if one is set.
 */
package app.screens.ad;

import android.os.Handler;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.common.base.utils.ViewUtils;

import track.analytics.report.Tracker;

public class DrawVideoListener implements TTFeedAd.VideoAdListener {

    private final DrawAdFragment owner;

    @Override
    public void onVideoAdStartPlay(TTFeedAd ad) {

        // A timer is posted on every start callback; the closed flag keeps later runs from acting
        // again.
        new Handler().postDelayed(() -> DrawAdFragment.triggerCloseAd(owner), 15000);
        DrawAdFragment.setLoadError(owner, false);
        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "start");
    }

    @Override
    public void onVideoAdPaused(TTFeedAd ad) {
        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "video_pause");
    }

    @Override
    public void onVideoAdContinuePlay(TTFeedAd ad) {
        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "continue");
    }

    @Override
    public void onProgressUpdate(long current, long duration) {

    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        ViewUtils.show(DrawAdFragment.getCloseButton(owner));
        // With loadError set, the next closeAd call only resets the flag, since the line above has
        // already shown the button.
        DrawAdFragment.setLoadError(owner, true);
        if (DrawAdFragment.getCloseListener(owner) != null) {

            DrawAdFragment.getCloseListener(owner).run();
        }

        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "error");
    }

    @Override
    public void onVideoAdComplete(TTFeedAd ad) {
        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "complete");
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "loaded");
    }

    public DrawVideoListener(DrawAdFragment owner) {
        this.owner = owner;
    }
}
