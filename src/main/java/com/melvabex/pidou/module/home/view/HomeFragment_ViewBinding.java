/*
 * Connects a HomeFragment to the views of an inflated layout and later releases them. The
 * constructor looks up each required view by id in the source view, casts it to the field's type
 * and stores it on the fragment. It then attaches click listeners to the circle frame and the
 * red-packet image, which call the fragment's handlers. unbind undoes this once: it clears the
 * fragment's fields and detaches both listeners.
 */
package com.melvabex.pidou.module.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    /**
     * Saved click targets, kept apart from the fragment's fields so unbind can still remove their
     * listeners after those fields are nulled.
     */
    private View flCircleView;
    private View redPacketView;

    @UiThread
    public HomeFragment_ViewBinding(final HomeFragment target, View source) {
        this.target = target;

        target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'magicIndicator'", MagicIndicator.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ivRefresh = Utils.findRequiredViewAsType(source, R.id.iv_refresh, "field 'ivRefresh'", ImageView.class);
        View view;
        // Looked up once and reused, so the flCircle field and the view carrying the click
        // listener are the same object.
        view = Utils.findRequiredView(source, R.id.fl_circle, "field 'flCircle' and method 'onClickCircle'");
        target.flCircle = Utils.castView(view, R.id.fl_circle, "field 'flCircle'", FrameLayout.class);
        flCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickCircle();
            }
        });
        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_rootView, "field 'llRootView'", LinearLayout.class);
        target.viewholder = Utils.findRequiredView(source, R.id.viewholder, "field 'viewholder'");
        view = Utils.findRequiredView(source, R.id.gifView_redPacket, "field 'ivRedPacket' and method 'onViewClicked'");
        target.ivRedPacket = Utils.castView(view, R.id.gifView_redPacket, "field 'ivRedPacket'", ImageView.class);
        redPacketView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HomeFragment target = this.target;
        // A null target means unbind already ran; clearing it below makes any second call throw
        // instead of touching nulled views.
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.magicIndicator = null;
        target.viewPager = null;
        target.ivRefresh = null;
        target.flCircle = null;
        target.llRootView = null;
        target.viewholder = null;
        target.ivRedPacket = null;

        flCircleView.setOnClickListener(null);
        flCircleView = null;
        redPacketView.setOnClickListener(null);
        redPacketView = null;
    }
}
