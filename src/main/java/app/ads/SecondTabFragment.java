package app.ads;

import com.garlarix.ui.video.VideoFeedPage;

/**
 * 视频: the video feed.
 */
public class SecondTabFragment extends VideoFeedPage {
}
