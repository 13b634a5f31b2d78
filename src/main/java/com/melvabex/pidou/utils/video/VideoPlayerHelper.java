package com.melvabex.pidou.utils.video;

import android.app.Activity;
import android.graphics.Point;

import com.melvabex.pidou.video.ListVideoPlayer;
import com.melvabex.pidou.video.VideoPlayerBuilder;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

/**
 * Applies player options and moves the playing video into a small floating window and back.
 */
public class VideoPlayerHelper {

    private ListVideoPlayer player;
    private boolean floating;

    public VideoPlayerHelper(Activity activity, ListVideoPlayer player) {
        this.player = player;
    }

    public void bindPlayer(ListVideoPlayer player) {
        this.player = player;
    }

    public void setOptions(VideoPlayerOptions options) {
        options.applyToStandardPlayer(player);
        GSYVideoManager.instance().setNeedMute(options.mute);
    }

    public boolean isFloating() {
        return floating;
    }

    /**
     * size is the window size; it is pinned top-right, topMargin below the top of the content.
     */
    public void showFloating(Point size, boolean actionBar, boolean statusBar, int topMargin) {
        player.showSmallWindow(size, actionBar, statusBar, topMargin);
        floating = true;
    }

    /**
     * Closes the floating window, if any, and releases playback.
     */
    public void stopPlay() {
        if (floating) {
            player.hideSmallVideo();
            floating = false;
        }
        GSYVideoManager.releaseAllVideos();
    }

    /**
     * VideoPlayerBuilder plus auto play (start once prepared) and mute.
     */
    public static class VideoPlayerOptions extends VideoPlayerBuilder {

        private boolean mute;

        public VideoPlayerOptions setAutoPlay(boolean autoPlay) {
            startAfterPrepared = autoPlay;
            return this;
        }

        public VideoPlayerOptions setMute(boolean mute) {
            this.mute = mute;
            return this;
        }
    }
}
