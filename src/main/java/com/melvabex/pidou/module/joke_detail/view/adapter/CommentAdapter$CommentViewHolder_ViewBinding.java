/*
 * Connects a CommentAdapter.CommentViewHolder to the views of one inflated comment row. The
 * constructor looks up fourteen views under the given source view by id and stores each in the
 * matching holder field. unbind later clears all of those fields again. The holder is kept in
 * target between the two calls, so unbind succeeds only once per construction.
 */
package com.melvabex.pidou.module.joke_detail.view.adapter;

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

public class CommentAdapter$CommentViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder that receives the views; it is set to null by unbind, and that null is how a repeated
   * unbind is detected.
   */
  private CommentAdapter.CommentViewHolder target;

  @UiThread
  public CommentAdapter$CommentViewHolder_ViewBinding(CommentAdapter.CommentViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field from the quoted description, when the id is absent
    // under source or the view is not of the given class, so a row layout missing any of these ids
    // cannot be bound at all.
    target.sdvCommenterAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_commenterAvatar, "field 'sdvCommenterAvatar'", SimpleDraweeView.class);
    target.tvCommenterNickname = Utils.findRequiredViewAsType(source, R.id.tv_commenterNickname, "field 'tvCommenterNickname'", TextView.class);
    target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publishTime, "field 'tvPublishTime'", TextView.class);
    target.ivShareComment = Utils.findRequiredViewAsType(source, R.id.iv_shareComment, "field 'ivShareComment'", ImageView.class);
    target.llCommenterInfo = Utils.findRequiredViewAsType(source, R.id.ll_commenterInfo, "field 'llCommenterInfo'", LinearLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.ivDiggComment = Utils.findRequiredViewAsType(source, R.id.iv_diggComment, "field 'ivDiggComment'", ImageView.class);
    target.tvCommentDiggCount = Utils.findRequiredViewAsType(source, R.id.tv_commentDiggCount, "field 'tvCommentDiggCount'", TextView.class);
    target.tvDiggPlus = Utils.findRequiredViewAsType(source, R.id.tv_digg_plus, "field 'tvDiggPlus'", TextView.class);
    target.llDiggComment = Utils.findRequiredViewAsType(source, R.id.ll_diggComment, "field 'llDiggComment'", LinearLayout.class);
    target.rvCommentPhoto = Utils.findRequiredViewAsType(source, R.id.rv_comment_photo, "field 'rvCommentPhoto'", RecyclerView.class);
    target.tvWatchAllCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_watchAllCommentReply, "field 'tvWatchAllCommentReply'", TextView.class);
    target.llLookReply = Utils.findRequiredViewAsType(source, R.id.ll_look_reply, "field 'llLookReply'", LinearLayout.class);
    target.ivGodCommentTag = Utils.findRequiredViewAsType(source, R.id.iv_godCommentTag, "field 'ivGodCommentTag'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentAdapter.CommentViewHolder target = this.target;
    // Clearing target before the fields means a second call hits this check and throws instead of
    // quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views, so the holder must not
    // use these fields after unbinding.
    target.sdvCommenterAvatar = null;
    target.tvCommenterNickname = null;
    target.tvPublishTime = null;
    target.ivShareComment = null;
    target.llCommenterInfo = null;
    target.tvContent = null;
    target.ivDiggComment = null;
    target.tvCommentDiggCount = null;
    target.tvDiggPlus = null;
    target.llDiggComment = null;
    target.rvCommentPhoto = null;
    target.tvWatchAllCommentReply = null;
    target.llLookReply = null;
    target.ivGodCommentTag = null;
  }
}
