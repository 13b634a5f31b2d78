/*
 * Connects the row views of an interaction list item to the fields of
 * InteractiveAdapter.InteractiveViewHolder. The constructor looks up each view by id in the
 * inflated row and stores it on the holder. unbind() sets the same fields back to null. The two
 * calls make a pair: each binding object can be unbound once.
 */
package com.melvabex.pidou.module.message.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;

/**
 * Holds the holder whose fields it filled, so that unbind() can clear the same object later.
 */
public class InteractiveAdapter$InteractiveViewHolder_ViewBinding implements Unbinder {
  private InteractiveAdapter.InteractiveViewHolder target;

  @UiThread
  public InteractiveAdapter$InteractiveViewHolder_ViewBinding(InteractiveAdapter.InteractiveViewHolder target, View source) {
    // The target is stored before any lookup. unbind() checks this reference to tell whether the
    // bindings are still live.
    this.target = target;

    // Each lookup requires the view to exist in the row with the stated type. The string names the
    // field in the error raised when it does not.
    target.sdv_reply_commenterAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_reply_commenterAvatar, "field 'sdv_reply_commenterAvatar'", SimpleDraweeView.class);
    target.tv_reply_Nickname = Utils.findRequiredViewAsType(source, R.id.tv_reply_Nickname, "field 'tv_reply_Nickname'", TextView.class);
    target.tv_reply_publishTime = Utils.findRequiredViewAsType(source, R.id.tv_reply_publishTime, "field 'tv_reply_publishTime'", TextView.class);
    target.tv_reply_content = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tv_reply_content'", TextView.class);
    // The field is named tv_criticContent, but it is bound to the layout id tv_content.
    target.tv_criticContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_criticContent'", TextView.class);
    target.ll_diggComment = Utils.findRequiredViewAsType(source, R.id.ll_diggComment, "field 'll_diggComment'", LinearLayout.class);
    target.iv_replyToComment = Utils.findRequiredViewAsType(source, R.id.iv_replyToComment, "field 'iv_replyToComment'", ImageView.class);
    target.rv_comment_photo = Utils.findRequiredViewAsType(source, R.id.rv_comment_photo, "field 'rv_comment_photo'", RecyclerView.class);
    target.iv_diggComment = Utils.findRequiredViewAsType(source, R.id.iv_diggComment, "field 'iv_diggComment'", ImageView.class);
    target.ll_comment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'll_comment'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the stored reference is nulled first. A second unbind()
    // then hits the null check and throws instead of clearing twice.
    InteractiveAdapter.InteractiveViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the row's views.
    target.sdv_reply_commenterAvatar = null;
    target.tv_reply_Nickname = null;
    target.tv_reply_publishTime = null;
    target.tv_reply_content = null;
    target.tv_criticContent = null;
    target.ll_diggComment = null;
    target.iv_replyToComment = null;
    target.rv_comment_photo = null;
    target.iv_diggComment = null;
    target.ll_comment = null;
  }
}
