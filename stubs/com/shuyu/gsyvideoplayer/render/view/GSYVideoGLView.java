// Stand-in for GSYVideoPlayer (library not served; no decoding): GSYVideoGLView.
package com.shuyu.gsyvideoplayer.render.view;

import android.opengl.GLSurfaceView;

/**
 * Stand-in for GSYVideoPlayer's GL render view; only its effect (shader) interface is used. No
 * video is rendered here, so effects are kept with the player but never drawn.
 */
public final class GSYVideoGLView {

    private GSYVideoGLView() {
    }

    public interface ShaderInterface {

        String getShader(GLSurfaceView glSurfaceView);
    }
}
