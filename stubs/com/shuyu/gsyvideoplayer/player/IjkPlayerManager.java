// Stand-in for GSYVideoPlayer (library not served; no decoding): IjkPlayerManager.
package com.shuyu.gsyvideoplayer.player;

/**
 * Stand-in for GSYVideoPlayer's ijkplayer manager: there is no native player here, so only the log
 * level is kept.
 */
public class IjkPlayerManager {
    private static int logLevel;

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
