package com.melvabex.pidou.weiget;

import com.facebook.drawee.drawable.ProgressBarDrawable;

/**
 * Fresco's progress bar with the names the image loaders use: progress colour and bar height.
 */
public class GifProgressDrawable extends ProgressBarDrawable {

    public void setProgressColor(int color) {
        setColor(color);
    }

    public void setBarHeight(int height) {
        setBarWidth(height);
    }
}
