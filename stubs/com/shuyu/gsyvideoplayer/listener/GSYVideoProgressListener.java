// Stand-in for GSYVideoPlayer (library not served; no decoding): GSYVideoProgressListener.
package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer's progress listener (percentages and milliseconds).
 */
public interface GSYVideoProgressListener {

    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
