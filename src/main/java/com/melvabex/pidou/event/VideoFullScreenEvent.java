/*
 * Holds one DanmuVideoPlayer reference, set at construction and replaceable through the setter, so
 * whoever receives the event gets that same player object.
 */
package com.melvabex.pidou.event;

import com.melvabex.pidou.video.danmusource.DanmuVideoPlayer;

public class VideoFullScreenEvent {

    private DanmuVideoPlayer danmuVideoPlayer;

    public VideoFullScreenEvent(DanmuVideoPlayer danmuVideoPlayer) {
        this.danmuVideoPlayer = danmuVideoPlayer;
    }

    public DanmuVideoPlayer getDanmuVideoPlayer() {
        return danmuVideoPlayer;
    }

    public void setDanmuVideoPlayer(DanmuVideoPlayer danmuVideoPlayer) {
        this.danmuVideoPlayer = danmuVideoPlayer;
    }
}
