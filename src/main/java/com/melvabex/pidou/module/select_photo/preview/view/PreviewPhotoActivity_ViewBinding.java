/*
 * Binds PreviewPhotoActivity's annotated fields to views found by id under a root view and routes
 * OK clicks to onOkClicked. The constructor looks up each required view and casts it to the
 * field's type. unbind nulls those fields and detaches the click listener, and it may run only
 * once per binding.
 */
package com.melvabex.pidou.module.select_photo.preview.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;
import com.melvabex.pidou.weiget.CustomViewPager;

public class PreviewPhotoActivity_ViewBinding implements Unbinder {
    private PreviewPhotoActivity target;

    /**
     * Kept so unbind can remove the click listener from the same view.
     */
    private View tvOkView;

    @UiThread
    public PreviewPhotoActivity_ViewBinding(PreviewPhotoActivity target) {
        // With no root given, lookups search the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreviewPhotoActivity_ViewBinding(final PreviewPhotoActivity target, View source) {
        this.target = target;

        View view;
        target.vpPreviewPhoto = Utils.findRequiredViewAsType(source, R.id.vp_preview_photo, "field 'vpPreviewPhoto'", CustomViewPager.class);
        // The description string names both the field and the method, so a missing view reports
        // both.
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onOkClicked'");
        target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
        tvOkView = view;
        // The debouncing listener lets a rapid double tap trigger onOkClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onOkClicked();
            }
        });
        target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selectedCount, "field 'tvSelectedCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreviewPhotoActivity target = this.target;
        // Clearing target first makes a second unbind call fail here instead of touching nulled
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpPreviewPhoto = null;
        target.tvOk = null;
        target.tvSelectedCount = null;

        tvOkView.setOnClickListener(null);
        tvOkView = null;
    }
}
