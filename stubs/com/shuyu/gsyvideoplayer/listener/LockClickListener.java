// Stand-in for GSYVideoPlayer (library not served; no decoding): LockClickListener.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

/**
 * Stand-in for GSYVideoPlayer's lock button listener: told whether the screen is now locked.
 */
public interface LockClickListener {

    void onClick(View view, boolean lock);
}
