/*
 * Binds the reply row's views onto a ReplyAdapter.ReplyViewHolder and later clears them. The
 * constructor looks up each view by id inside the given source view and stores it in the matching
 * holder field. unbind drops its own holder reference first and then nulls every field, so a
 * second unbind call throws instead of running again.
 */
package com.melvabex.pidou.module.comment_detail.view.adapter;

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

public class ReplyAdapter$ReplyViewHolder_ViewBinding implements Unbinder {
  private ReplyAdapter.ReplyViewHolder target;

  @UiThread
  public ReplyAdapter$ReplyViewHolder_ViewBinding(ReplyAdapter.ReplyViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field name in its message when the id is
    // missing from the inflated layout or has another view type, so a layout change breaks here at
    // bind time rather than later as a null field.
    target.sdvCommenterAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_commenterAvatar, "field 'sdvCommenterAvatar'", SimpleDraweeView.class);
    target.tvReplyNickname = Utils.findRequiredViewAsType(source, R.id.tv_replyNickname, "field 'tvReplyNickname'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publishTime, "field 'tvPublishTime'", TextView.class);
    target.ivDigg = Utils.findRequiredViewAsType(source, R.id.iv_digg, "field 'ivDigg'", ImageView.class);
    target.tvDigg = Utils.findRequiredViewAsType(source, R.id.tv_digg, "field 'tvDigg'", TextView.class);
    target.tvDiggPlus = Utils.findRequiredViewAsType(source, R.id.tv_digg_plus, "field 'tvDiggPlus'", TextView.class);
    target.llDigg = Utils.findRequiredViewAsType(source, R.id.ll_digg, "field 'llDigg'", LinearLayout.class);
    target.tvReplyContent = Utils.findRequiredViewAsType(source, R.id.tv_reply_content, "field 'tvReplyContent'", TextView.class);
    // viewDivider is declared as a plain View, so only its presence is checked and no cast is
    // made.
    target.viewDivider = Utils.findRequiredView(source, R.id.viewDivider, "field 'viewDivider'");
    target.llReplyerInfo = Utils.findRequiredViewAsType(source, R.id.ll_replyerInfo, "field 'llReplyerInfo'", LinearLayout.class);
    target.rvCommentPhoto = Utils.findRequiredViewAsType(source, R.id.rv_comment_photo, "field 'rvCommentPhoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReplyAdapter.ReplyViewHolder target = this.target;
    // The stored target acts as the bound flag: it becomes null after the first unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvCommenterAvatar = null;
    target.tvReplyNickname = null;
    target.tvPublishTime = null;
    target.ivDigg = null;
    target.tvDigg = null;
    target.tvDiggPlus = null;
    target.llDigg = null;
    target.tvReplyContent = null;
    target.viewDivider = null;
    target.llReplyerInfo = null;
    target.rvCommentPhoto = null;
  }
}
