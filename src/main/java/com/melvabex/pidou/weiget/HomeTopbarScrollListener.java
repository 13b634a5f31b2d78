/*
 * Listens to RecyclerView scrolling, reports each start of a user drag to AwardManager, and holds
 * animations that slide the content view and fade the top bar. Each change into the dragging state
 * calls scroll4Log, which builds an AspectJ JoinPoint from a static part prepared once in the
 * class initializer and hands it to AwardManager.onScrollAction. hideTopbar and showTopbar share
 * the animating and topbarHidden flags, so only one animation runs at a time and each starts only
 * from the opposite state.
 */
package com.melvabex.pidou.weiget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.melvabex.pidou.R;
import com.melvabex.pidou.app.AwardManager;
import com.melvabex.pidou.award.annotation.ActionDiggOfList4Award;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

import common.ui.PullLoadRecyclerView;
import common.ui.Topbar;

public class HomeTopbarScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView recyclerView;
    private Context context;
    private Topbar topbar;
    private View bottomView;
    private boolean topbarHidden;
    private boolean animating;
    /**
     * Duration in milliseconds for both the hide and the show animation.
     */
    private final int animDuration = 200;

    public HomeTopbarScrollListener(Context context, View bottomView, Topbar topbar, PullLoadRecyclerView recyclerView) {
        this.context = context;
        this.bottomView = bottomView;
        this.topbar = topbar;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Only the transition into dragging counts; settling and idle changes are ignored, so one
        // drag gives one report.
        if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
            scroll4Log();
        }
    }


    /**
     * Static part describing scroll4Log; it is built once by initJoinPoints and reused for every
     * join point.
     */
    private static JoinPoint.StaticPart ajc$tjp_0 = null;

    static {
        initJoinPoints();
    }

    @ActionDiggOfList4Award
    private void scroll4Log() {
        // Both this and the target are the listener itself, and the join point carries no
        // arguments.
        JoinPoint joinPoint = Factory.makeJP(ajc$tjp_0, this, this);
        AwardManager.getInstance().onScrollAction(joinPoint);
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("HomeTopbarScrollListenerImpl.java", HomeTopbarScrollListener.class);
        // The signature names scroll4Log with no parameters and a void return, matching the method
        // above.
        ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("2", "scroll4Log", "com.melvabex.pidou.weiget.HomeTopbarScrollListenerImpl", "", "", "", "void"), 65);
    }

    private void hideTopbar() {
        // Skips while an animation is running or when the bar is already hidden, so repeated calls
        // cannot stack animations.
        if (animating || topbarHidden) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Moves bottomView up by one topbar height; for example, a 48dp dimension at density 3
        // shifts it by 144 px.
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(bottomView, "translationY", -context.getResources().getDimension(R.dimen.topbar_height));
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(topbar.getIv_title(), "alpha", 0f);
        ObjectAnimator moreAlpha = ObjectAnimator.ofFloat(topbar.getIv_right(), "alpha", 0f);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The flags change only when the animation ends, so topbarHidden reflects the
                // finished state.
                animating = false;
                topbarHidden = true;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.playTogether(translationAnim, titleAlpha, moreAlpha);
        animatorSet.setDuration(animDuration);
        animatorSet.start();
        // Set right after start; the guards above depend on it staying true until onAnimationEnd.
        animating = true;
    }

    private void showTopbar() {
        if (animating || !topbarHidden) {
            return;
        }
        AnimatorSet animatorSet = new AnimatorSet();
        // Returns bottomView to its original position and restores full opacity on both icons.
        ObjectAnimator translationAnim = ObjectAnimator.ofFloat(bottomView, "translationY", 0f);
        ObjectAnimator titleAlpha = ObjectAnimator.ofFloat(topbar.getIv_title(), "alpha", 1f);
        ObjectAnimator moreAlpha = ObjectAnimator.ofFloat(topbar.getIv_right(), "alpha", 1f);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                animating = false;
                topbarHidden = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
        animatorSet.playTogether(translationAnim, titleAlpha, moreAlpha);
        animatorSet.setDuration(animDuration);
        animatorSet.start();
        animating = true;
    }
}
