package com.melvabex.pidou.utils;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.ObjectAnimator;

public class ViewAnimationUtils {

    /**
     * The view is made visible at the start and set to GONE in onAnimationEnd. Callers need not
     * show it first, but must show it again afterwards.
     */
    public static void bounceAway(final View view) {
        view.setVisibility(View.VISIBLE);
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{0.0F, -100.0F});
        objectAnimator.setDuration(1000);
        objectAnimator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);
                ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationY", new float[]{100.0F, 0.0F});
                objectAnimator.setDuration(0);
                objectAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
        objectAnimator.start();

    }
}
