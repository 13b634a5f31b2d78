// Stand-in for GSYVideoPlayer (library not served; no decoding): Debuger.
package com.shuyu.gsyvideoplayer.utils;

import android.util.Log;

/**
 * Stand-in for GSYVideoPlayer's Debuger: player logs under the tag "GSYVideoPlayer".
 */
public class Debuger {

    public static void printfLog(String log) {
        Log.d("GSYVideoPlayer", log);
    }

    public static void printfError(String log) {
        Log.e("GSYVideoPlayer", log);
    }
}
