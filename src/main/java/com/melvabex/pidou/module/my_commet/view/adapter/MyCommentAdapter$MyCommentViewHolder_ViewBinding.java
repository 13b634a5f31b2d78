/*
 * Binds MyCommentViewHolder's eight view fields to their layout ids, and clears them again on
 * unbind. The constructor finds each view in source with Utils.findRequiredViewAsType, which fails
 * when an id is missing or the view has another type. unbind nulls every field and this binding's
 * target, so calling it twice throws IllegalStateException.
 */
package com.melvabex.pidou.module.my_commet.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;

public class MyCommentAdapter$MyCommentViewHolder_ViewBinding implements Unbinder {
    private MyCommentAdapter.MyCommentViewHolder target;

    @UiThread
    public MyCommentAdapter$MyCommentViewHolder_ViewBinding(MyCommentAdapter.MyCommentViewHolder target, View source) {
        this.target = target;

        // Each quoted field name is used only in the failure message, so it should match the
        // holder field being assigned.
        target.sdvAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_avatar, "field 'sdvAvatar'", SimpleDraweeView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        target.ivDeleteMyComment = Utils.findRequiredViewAsType(source, R.id.iv_deleteMyComment, "field 'ivDeleteMyComment'", ImageView.class);
        target.tvPublishedContent = Utils.findRequiredViewAsType(source, R.id.tv_publishedContent, "field 'tvPublishedContent'", TextView.class);
        target.rvPublishedPhoto = Utils.findRequiredViewAsType(source, R.id.rv_publishedPhoto, "field 'rvPublishedPhoto'", RecyclerView.class);
        target.tvJokeContent = Utils.findRequiredViewAsType(source, R.id.tv_jokeContent, "field 'tvJokeContent'", TextView.class);
        // divider is found with findRequiredView as a plain View, so no type check applies to it.
        target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCommentAdapter.MyCommentViewHolder target = this.target;
        // A null target means unbind already ran. The check comes before any field is cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.sdvAvatar = null;
        target.tvNickname = null;
        target.tvTime = null;
        target.ivDeleteMyComment = null;
        target.tvPublishedContent = null;
        target.rvPublishedPhoto = null;
        target.tvJokeContent = null;
        target.divider = null;
    }
}
