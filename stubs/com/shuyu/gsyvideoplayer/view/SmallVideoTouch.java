// Stand-in for GSYVideoPlayer (library not served; no decoding): SmallVideoTouch.
package com.shuyu.gsyvideoplayer.view;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for GSYVideoPlayer's small-window touch listener: dragging moves the small player
 * (placed at the top right) left by up to marginRight and down to marginBottom from the top.
 */
public class SmallVideoTouch implements View.OnTouchListener {
    private final View player;
    private final int marginRight;
    private final int marginBottom;
    private float downX, downY, startX, startY;

    public SmallVideoTouch(View player, int marginRight, int marginBottom) {
        this.player = player;
        this.marginRight = marginRight;
        this.marginBottom = marginBottom;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startX = player.getTranslationX();
            startY = player.getTranslationY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            player.setTranslationX(Math.max(-marginRight, Math.min(0, startX + event.getRawX() - downX)));
            player.setTranslationY(Math.max(-player.getTop(), Math.min(marginBottom - player.getTop(),
                    startY + event.getRawY() - downY)));
        }
        return true;
    }
}
