/*
 * Binds the nine view fields of a GodCommentAdapter.GodViewHolder to the views in its item layout,
 * and clears them again. The constructor looks up each view by id under source and assigns it to
 * the holder. unbind nulls the same fields and may be called only once.
 */
package com.melvabex.pidou.module.god_comment;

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

public class GodCommentAdapter$GodViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind; unbind uses it to detect a second call.
   */
  private GodCommentAdapter.GodViewHolder target;

  @UiThread
  public GodCommentAdapter$GodViewHolder_ViewBinding(GodCommentAdapter.GodViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing under source or
    // the view has another type, so the layout and the holder must stay in step.
    target.ivGodCommentheadPic = Utils.findRequiredViewAsType(source, R.id.iv_godCommentheadPic, "field 'ivGodCommentheadPic'", SimpleDraweeView.class);
    target.tvGodCommentNickName = Utils.findRequiredViewAsType(source, R.id.tv_godCommentNickName, "field 'tvGodCommentNickName'", TextView.class);
    target.ivDiggGodComment = Utils.findRequiredViewAsType(source, R.id.iv_diggGodComment, "field 'ivDiggGodComment'", ImageView.class);
    target.tvGodCommentDiggCount = Utils.findRequiredViewAsType(source, R.id.tv_godCommentDiggCount, "field 'tvGodCommentDiggCount'", TextView.class);
    target.tvDiggGodCommentPlus = Utils.findRequiredViewAsType(source, R.id.tv_diggGodComment_plus, "field 'tvDiggGodCommentPlus'", TextView.class);
    target.llDiggGodComment = Utils.findRequiredViewAsType(source, R.id.ll_diggGodComment, "field 'llDiggGodComment'", LinearLayout.class);
    target.ivGodCommentShare = Utils.findRequiredViewAsType(source, R.id.iv_godCommentShare, "field 'ivGodCommentShare'", ImageView.class);
    target.tvGodCommentContent = Utils.findRequiredViewAsType(source, R.id.tv_godCommentContent, "field 'tvGodCommentContent'", TextView.class);
    target.rvCommentPhoto = Utils.findRequiredViewAsType(source, R.id.rv_comment_photo, "field 'rvCommentPhoto'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GodCommentAdapter.GodViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind throw instead of running twice.
    this.target = null;

    // Drops the holder's references to its views; the list matches the holder's @BindView fields
    // one for one.
    target.ivGodCommentheadPic = null;
    target.tvGodCommentNickName = null;
    target.ivDiggGodComment = null;
    target.tvGodCommentDiggCount = null;
    target.tvDiggGodCommentPlus = null;
    target.llDiggGodComment = null;
    target.ivGodCommentShare = null;
    target.tvGodCommentContent = null;
    target.rvCommentPhoto = null;
  }
}
