package com.melvabex.pidou.utils;

import android.view.View;

import com.f.a.a_2;
import com.f.a.l;

public class ViewAnimationUtils {

    /**
     * The view is made visible at the start and set to GONE in callback b. Callers need not show
     * it first, but must show it again afterwards.
     */
    public static void bounceAway(final View view) {
        view.setVisibility(View.VISIBLE);
        l objectAnimator = l.a(view, "translationY", new float[]{0.0F, -100.0F});
        objectAnimator.b_(1000);
        objectAnimator.a(new a_2.a_3() {

            @Override
            public void b(a_2 arg0) {
                view.setVisibility(View.GONE);
                l objectAnimator = l.a(view, "translationY", new float[]{100.0F, 0.0F});
                objectAnimator.b_(0);
                objectAnimator.a();
            }

            @Override
            public void a(a_2 arg0) {
            }

            @Override
            public void c(a_2 arg0) {
            }

            @Override
            public void d(a_2 arg0) {
            }
        });
        objectAnimator.a();

    }
}
