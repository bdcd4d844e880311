/*
 * Linear layout manager that snaps one item at a time with a PagerSnapHelper and, when scrolling
 * goes idle, switches video playback to the snapped item. On attach it binds the snap helper and
 * registers a child attach listener. Each scroll call records its delta, which helpers read
 * through getScrollDelta. The listener must be a VideoPageListener, since the idle handler casts
 * it to reach its page.
 */
package com.garlarix.view;

import android.content.Context;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.base.view.CHLinearLayoutManager;
import com.common.base.utils.Utils;
import com.garlarix.ui.video.VideoFeedPage;
import com.garlarix.ui.video.VideoPageListener;

public class ViewPagerLayoutManager extends CHLinearLayoutManager {
    public int scrollDelta;
    public PagerSnapHelper snapHelper;
    public RecyclerView mRecyclerView;
    public PageChangeListener listener;
    /**
     * Built at field initialization with this manager, so it exists before any attach.
     */
    public RecyclerView.OnChildAttachStateChangeListener attachListener = new ChildAttachListener(this);

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
        snapHelper = new PagerSnapHelper();
    }

    public static PageChangeListener getListener(ViewPagerLayoutManager manager) {
        return manager.listener;
    }

    public static int getScrollDelta(ViewPagerLayoutManager manager) {
        return manager.scrollDelta;
    }

    public void setListener(PageChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        snapHelper.attachToRecyclerView(view);
        mRecyclerView = view;
        // Removing before adding keeps a single registration when the manager is attached again.
        this.mRecyclerView.removeOnChildAttachStateChangeListener(attachListener);
        this.mRecyclerView.addOnChildAttachStateChangeListener(attachListener);
    }

    @Override
    public void onScrollStateChanged(int state) {
        switch (state) {
            case RecyclerView.SCROLL_STATE_IDLE:
                View snapView = snapHelper.findSnapView(this);
                //当前确定不会移动的itemView的位置
                int pos = snapView == null ? RecyclerView.NO_POSITION : getPosition(snapView);
                // Acts only when exactly one child is attached and a listener is set.
                if (listener != null && getChildCount() == 1) {
                    int lastIndex = getItemCount() - 1;
                    VideoPageListener pageListener = (VideoPageListener) listener;
                    // Switch playback to the newly settled page
                    if (VideoFeedPage.getCurrentPosition(pageListener.page) != pos
                            && VideoFeedPage.getCurrentPosition(pageListener.page) < VideoFeedPage.getVideoList(pageListener.page).size()) {
                        VideoFeedPage.setCurrentPosition(pageListener.page, pos);
                        VideoFeedPage.play(pageListener.page, pos, snapView);
                        // Triggers loading more when the settled item is the second to last; with
                        // 10 videos that is position 8.
                        if (pos == Utils.size(VideoFeedPage.getVideoList(pageListener.page)) - 2) {
                            VideoFeedPage.setLoadMore(pageListener.page, true);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Records the delta before scrolling, even when the orientation means nothing moves.
        scrollDelta = dy;
        // Returns 0 in horizontal orientation, so no vertical scroll is consumed; otherwise
        // scrollBy moves the items.
        return super.getOrientation() == RecyclerView.HORIZONTAL ? 0 : scrollBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        scrollDelta = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    public interface PageChangeListener {
    }
}
