package com.garlarix.ui.video;

import com.garlarix.view.ViewPagerLayoutManager;

/**
 * Tells the layout manager which video page it pages through.
 */
public class VideoPageListener implements ViewPagerLayoutManager.PageChangeListener {
    public final VideoFeedPage page;

    public VideoPageListener(VideoFeedPage page) {
        this.page = page;
    }
}
