/*
 * Mirrors the app download of a download-type draw ad onto the fragment's action button and flags.
 * Each stage is reported to Tracker with the fragment's source tag, code id and position. A
 * finished download or an install clears the fragment's active flag, so the delayed animation in
 * bindAd no longer overrides the status set here.
 */
package app.screens.ad;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

import track.analytics.report.Tracker;

public class DrawDownloadListener implements TTAppDownloadListener {
    private final DrawAdFragment owner;

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes,
                                 String fileName, String appName) {
        // A total of zero or less shows 0 and avoids dividing by zero. Otherwise progress is a
        // whole percentage computed in long arithmetic, e.g. 30 MB of 120 MB gives 25.
        if (totalBytes <= 0L) {
            DrawAdFragment.getActionButton(owner).setProgress(0);
        } else {
            DrawAdFragment.getActionButton(owner)
                    .setProgress((int) (currentBytes * 100 / totalBytes));
        }

        // Sets the downloading flag only while the fragment holds an ad, and only if the flag is
        // not set yet.
        if (null != DrawAdFragment.getAd(owner) &&
                !DrawAdFragment.isDownloading(owner)) {
            DrawAdFragment.setDownloading(owner, true);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes,
                                 String fileName, String appName) {
        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "pause");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes,
                                 String fileName, String appName) {
        // A failed download puts the button back to status 3, the status the 3 s timer gives
        // interaction type 4.
        DrawAdFragment.getActionButton(owner).setStatus(3);

        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "download_failed");
    }

    @Override
    public void onIdle() {
        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "download");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName,
                                   String appName) {
        DrawAdFragment.setActive(owner, false);
        DrawAdFragment.getActionButton(owner).setStatus(5);
        if (!DrawAdFragment.isDownloadFinished(owner)) {
            DrawAdFragment.setDownloadFinished(owner, true);
        }
        // Both download_finish and install are reported when the download ends; install_finish
        // follows later in onInstalled.
        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "download_finish");

        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "install");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        DrawAdFragment.setActive(owner, false);
        DrawAdFragment.getActionButton(owner).setStatus(6);
        if (!DrawAdFragment.isInstalled(owner)) {
            DrawAdFragment.setInstalled(owner, true);
        }

        Tracker.adEvent(DrawAdFragment.getSourceTag(owner),
                DrawAdFragment.getCodeId(owner),
                DrawAdFragment.getAdPosition(owner), "install_finish");
    }

    public DrawDownloadListener(DrawAdFragment owner) {
        this.owner = owner;
    }
}
