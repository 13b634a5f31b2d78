// Stand-in for GSYVideoPlayer (library not served; no decoding): GSYRenderView.
package com.shuyu.gsyvideoplayer.render;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.render.view.GSYVideoGLView;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer's render view holder. Nothing is decoded here, so the "surface" it
 * puts into the player's container is a plain black view; rotation, effect, matrix, renderer and
 * mode are accepted and not used.
 */
public class GSYRenderView {

    public void addView(Context context, ViewGroup container, int rotate, GSYBaseVideoPlayer surfaceListener,
                        GSYBaseVideoPlayer measureListener, GSYVideoGLView.ShaderInterface effect, float[] matrixGL,
                        Object renderer, int mode) {
        View showView = new View(context);
        showView.setBackgroundColor(Color.BLACK);
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        container.addView(showView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
