/*
 * Pages vertically through a growing list of backend videos, with one VideoView playing at a time.
 * The adapter renders videos. loadVideos appends the next page to that list and notifies the
 * adapter, with loadedPage counting successful pages and loadMore marking a request in flight. The
 * static accessors expose currentPosition, the list, play and setLoadMore to other classes. Only
 * the view held in playing is paused and resumed when the fragment is hidden or shown.
 */
package com.garlarix.ui.video;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import app.ads.BaseGameFragment;
import app.net.observer.ApiObserver;

import base.core.net.error.ApiException;

import com.app.net.api.ApiService;
import com.garlarix.R;
import com.garlarix.remote.model.VmVideo;
import com.garlarix.view.MiniVideoDefault;
import com.garlarix.view.ViewPagerLayoutManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Videos from the backend, one a screen; the item a scroll settles on plays, and the next page
 * is fetched when the second-to-last one is reached.
 */
public class VideoFeedPage extends BaseGameFragment {
    public final List<VmVideo> videos = new ArrayList<>();
    public RecyclerView recyclerView;
    /**
     * Starts at 0, so position 0 plays on its first bind.
     */
    public int currentPosition;
    public VideoView playing;
    /**
     * Starts at 0, so the first request asks for page 1.
     */
    public int loadedPage;
    /**
     * True from setLoadMore(true) until the request answers, whether it succeeds or fails.
     */
    public boolean loadMore;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_feed;
    }

    @Override
    public void initView() {
        super.initView();
        ViewPagerLayoutManager layoutManager =
                new ViewPagerLayoutManager(getContext(), RecyclerView.VERTICAL);
        layoutManager.setListener(new VideoPageListener(this));
        recyclerView = findView(R.id.videoList);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new VideoAdapter());
        loadVideos();
    }

    public void loadVideos() {
        // loadedPage rises only on success, so a failed page number is asked for again.
        ApiService.Holder.instance.getVideos(loadedPage + 1).subscribe(new ApiObserver(disposables) {
            @Override
            @SuppressWarnings("unchecked")
            public void onSuccess(Object o) {
                List<VmVideo> more = (List<VmVideo>) o;
                loadedPage++;
                loadMore = false;
                videos.addAll(more);
                // videos already holds the new items, so the start is computed back from its size:
                // 10 videos plus 5 gives a start of 10 and a count of 5.
                recyclerView.getAdapter().notifyItemRangeInserted(videos.size() - more.size(),
                        more.size());
            }

            @Override
            public void onFailure(ApiException error) {
                super.onFailure(error);
                // the next arrival at the second-to-last item fetches again
                loadMore = false;
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before the first play there is no view to pause or resume.
        if (playing != null) {
            if (hidden) {
                playing.pause();
            } else {
                playing.start();
            }
        }
    }

    public static int getCurrentPosition(VideoFeedPage page) {
        return page.currentPosition;
    }

    public static List<VmVideo> getVideoList(VideoFeedPage page) {
        return page.videos;
    }

    public static void setCurrentPosition(VideoFeedPage page, int position) {
        page.currentPosition = position;
    }

    /**
     * Stops the video that played and starts the one in view.
     */
    public static void play(VideoFeedPage page, int position, View view) {
        if (page.playing != null) {
            // Only one video plays at once: the old one stops before the new view starts.
            page.playing.stopPlayback();
        }
        page.playing = view.findViewById(R.id.videoView);
        page.playing.start();
    }

    /**
     * true fetches the next page, unless one is already being fetched.
     */
    public static void setLoadMore(VideoFeedPage page, boolean loadMore) {
        // A fetch starts only when true meets an idle flag. True while a request is pending does
        // nothing, and false only clears the flag.
        boolean fetch = loadMore && !page.loadMore;
        page.loadMore = loadMore;
        if (fetch) {
            page.loadVideos();
        }
    }

    class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = new MiniVideoDefault(parent.getContext());
            // Each item fills the whole list, one video a screen.
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            VmVideo video = videos.get(position);
            ((TextView) holder.itemView.findViewById(R.id.videoTitle)).setText(video.title);
            ((VideoView) holder.itemView.findViewById(R.id.videoView)).setVideoPath(video.url);
            // The first video plays as soon as it is shown.
            if (position == currentPosition && playing == null) {
                play(VideoFeedPage.this, position, holder.itemView);
            }
        }

        @Override
        public int getItemCount() {
            // Grows as loadVideos appends.
            return videos.size();
        }
    }
}
