/*
 * Binds SelectPhotoActivity's views by id and routes clicks on the preview and ok views to
 * onClickPreview and onClickOk. The one-argument constructor uses the window's decor view as the
 * search root. unbind clears the activity's fields and both click listeners, and it may be called
 * only once.
 */
package com.melvabex.pidou.module.select_photo.select.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class SelectPhotoActivity_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which marks the bindings as cleared.
     */
    private SelectPhotoActivity target;

    /**
     * Held so unbind can remove the click listeners it set.
     */
    private View previewView;
    private View okView;

    @UiThread
    public SelectPhotoActivity_ViewBinding(SelectPhotoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPhotoActivity_ViewBinding(final SelectPhotoActivity target, View source) {
        this.target = target;

        target.rvPhotos = Utils.findRequiredViewAsType(source, R.id.rv_photos, "field 'rvPhotos'", RecyclerView.class);
        // The description string is used in the error raised when the view id is missing from the
        // layout.
        View view =Utils.findRequiredView(source, R.id.tv_preview, "field 'tvPreview' and method 'onClickPreview'");
        target.tvPreview = Utils.castView(view, R.id.tv_preview, "field 'tvPreview'", TextView.class);
        previewView =view;
        // A debouncing listener collapses a rapid double tap into a single call to onClickPreview.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickPreview();
            }
        });
        View view2 =Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onClickOk'");
        target.tvOk = Utils.castView(view2, R.id.tv_ok, "field 'tvOk'", TextView.class);
        okView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View v) {
                target.onClickOk();
            }
        });
        target.tvSelectedCount = Utils.findRequiredViewAsType(source, R.id.tv_selectedCount, "field 'tvSelectedCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectPhotoActivity target = this.target;
        // A second call to unbind throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvPhotos = null;
        target.tvPreview = null;
        target.tvOk = null;
        target.tvSelectedCount = null;

        // The listeners are removed so the views no longer call back into an unbound activity.
        previewView.setOnClickListener(null);
        previewView = null;
        okView.setOnClickListener(null);
        okView = null;
    }
}
