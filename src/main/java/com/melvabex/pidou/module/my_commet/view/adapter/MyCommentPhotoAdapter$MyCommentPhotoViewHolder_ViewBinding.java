/*
 * Binds MyCommentPhotoViewHolder's one image view to sdv_myCommentPhoto and clears it again on
 * unbind. The lookup fails if that id is missing or is not a SimpleDraweeView.
 */
package com.melvabex.pidou.module.my_commet.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;

public class MyCommentPhotoAdapter$MyCommentPhotoViewHolder_ViewBinding implements Unbinder {
    private MyCommentPhotoAdapter.MyCommentPhotoViewHolder target;

    @UiThread
    public MyCommentPhotoAdapter$MyCommentPhotoViewHolder_ViewBinding(MyCommentPhotoAdapter.MyCommentPhotoViewHolder target, View source) {
        this.target = target;

        target.sdvMyCommentPhoto = Utils.findRequiredViewAsType(source, R.id.sdv_myCommentPhoto, "field 'sdvMyCommentPhoto'", SimpleDraweeView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCommentPhotoAdapter.MyCommentPhotoViewHolder target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvMyCommentPhoto = null;
    }
}
