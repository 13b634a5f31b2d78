// Stand-in for GSYVideoPlayer (library not served; no decoding): GSYVideoManager.
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.shuyu.gsyvideoplayer.utils.CommonUtil;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

import java.io.File;

/**
 * Stand-in for GSYVideoPlayer's GSYVideoManager: the one shared "media player" and the player view
 * that owns it (listener; lastListener is the view that handed it to a fullscreen or small copy).
 * Nothing is decoded here: prepare reports onPrepared to the owner from the main looper, start and
 * pause only switch the playing flag, and there is no position beyond a seek or duration.
 */
public class GSYVideoManager {
    /** View ids of the fullscreen and small-window copies in the activity's content view. */
    public static final int FULLSCREEN_ID = View.generateViewId();
    public static final int SMALL_ID = View.generateViewId();

    private static GSYVideoManager instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private GSYBaseVideoPlayer listener;
    private GSYBaseVideoPlayer lastListener;
    private String playTag = "";
    private int playPosition = -22;
    private int lastState;
    private int generation;
    private boolean playing;
    private boolean needMute;
    private long position;

    public static synchronized GSYVideoManager instance() {
        if (instance == null) {
            instance = new GSYVideoManager();
        }
        return instance;
    }

    /** Ends a fullscreen copy shown in the context's activity; false if there is none. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = CommonUtil.scanForActivity(context);
        if (activity == null || activity.findViewById(android.R.id.content).findViewById(FULLSCREEN_ID) == null) {
            return false;
        }
        if (instance().lastListener() != null) {
            instance().lastListener().onBackFullscreen();
        }
        return true;
    }

    public static void releaseAllVideos() {
        if (instance().listener() != null) {
            instance().listener().onCompletion();
        }
        instance().releaseMediaPlayer();
    }

    public static void onPause() {
        if (instance().listener() != null) {
            instance().listener().onVideoPause();
        }
    }

    public static void onResume() {
        if (instance().listener() != null) {
            instance().listener().onVideoResume();
        }
    }

    public void prepare(String url) {
        final int prepared = ++generation;
        position = 0;
        playing = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (prepared == generation && listener != null) {
                    listener.onPrepared();
                }
            }
        });
    }

    public void start() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public void seekTo(long position) {
        this.position = position;
    }

    public long getCurrentPosition() {
        return position;
    }

    public long getDuration() {
        return 0;
    }

    public void releaseMediaPlayer() {
        generation++;
        playing = false;
        position = 0;
    }

    /** Whether url is already in the cache at cachePath; nothing is cached here. */
    public boolean cachePreview(Context context, File cachePath, String url) {
        return false;
    }

    public GSYBaseVideoPlayer listener() {
        return listener;
    }

    public void setListener(GSYBaseVideoPlayer listener) {
        this.listener = listener;
    }

    public GSYBaseVideoPlayer lastListener() {
        return lastListener;
    }

    public void setLastListener(GSYBaseVideoPlayer lastListener) {
        this.lastListener = lastListener;
    }

    public int getLastState() {
        return lastState;
    }

    public void setLastState(int lastState) {
        this.lastState = lastState;
    }

    public void setPlayTag(String playTag) {
        this.playTag = playTag;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public void setPlayPosition(int playPosition) {
        this.playPosition = playPosition;
    }

    public void setNeedMute(boolean needMute) {
        this.needMute = needMute;
    }
}
