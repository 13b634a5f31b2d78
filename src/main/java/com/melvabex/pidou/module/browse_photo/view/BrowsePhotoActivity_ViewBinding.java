/*
 * Wires the photo browser's pager, page counter and save and share labels into the activity, and
 * routes label clicks to the activity's handlers. The constructor looks up each view by id and
 * casts it to its field's type. It keeps the save and share views so unbind can detach their
 * listeners. unbind clears the target first, so it works once and a second call throws
 * IllegalStateException. After unbind, neither label calls back into the activity.
 */
package com.melvabex.pidou.module.browse_photo.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

import common.ui.SensitiveViewPager;

public class BrowsePhotoActivity_ViewBinding implements Unbinder {
    private BrowsePhotoActivity target;

    private View tvShareView;
    private View tvSaveView;

    @UiThread
    public BrowsePhotoActivity_ViewBinding(BrowsePhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BrowsePhotoActivity_ViewBinding(final BrowsePhotoActivity target, View source) {
        this.target = target;

        View view;
        target.vpBrowsePhoto = Utils.findRequiredViewAsType(source, R.id.vp_browse_photo, "field 'vpBrowsePhoto'", SensitiveViewPager.class);
        target.tvPageNumber = Utils.findRequiredViewAsType(source, R.id.tv_pageNumber, "field 'tvPageNumber'", TextView.class);
        // One lookup serves both the field and the click handler, and the description names both
        // uses, so an error for a missing view mentions each of them.
        view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onTvSaveClicked'");
        target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
        tvSaveView = view;
        // The debouncing listener drops a click that follows another too closely, so a rapid
        // double tap reaches onTvSaveClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvSaveClicked();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_share, "field 'tvShare' and method 'onTvShareClicked'");
        target.tvShare = Utils.castView(view, R.id.tv_share, "field 'tvShare'", TextView.class);
        tvShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTvShareClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BrowsePhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.vpBrowsePhoto = null;
        target.tvPageNumber = null;
        target.tvSave = null;
        target.tvShare = null;

        // Removing the listeners means the views stop holding the anonymous classes, which refer
        // to the activity.
        tvSaveView.setOnClickListener(null);
        tvSaveView = null;
        tvShareView.setOnClickListener(null);
        tvShareView = null;
    }
}
