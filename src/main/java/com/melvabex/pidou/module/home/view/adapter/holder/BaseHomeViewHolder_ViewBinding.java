/*
 * Binds the views of a home feed item layout into the fields of a BaseHomeViewHolder, and clears
 * them again. The constructor looks up each view by its resource id under the given root view and
 * stores it in the holder. unbind later sets every one of those fields to null, so the holder no
 * longer keeps the views. Each binding object can be unbound once, and the saved target marks
 * whether the binding is still live.
 */
package com.melvabex.pidou.module.home.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.weiget.DiggBuryLinearLayout;

public class BaseHomeViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. unbind sets it to null, which is how a second unbind call is detected.
   */
  private BaseHomeViewHolder target;

  /**
   * Must run on the main thread. Each lookup is required: a missing id, or a view of another
   * class, throws IllegalStateException naming the field from the quoted description. So the
   * holder never leaves construction with one of these fields null.
   */
  @UiThread
  public BaseHomeViewHolder_ViewBinding(BaseHomeViewHolder target, View source) {
    this.target = target;

    target.llItemJokeAuthor = Utils.findRequiredViewAsType(source, R.id.ll_item_joke_author, "field 'llItemJokeAuthor'", LinearLayout.class);
    target.flLastItem = Utils.findRequiredViewAsType(source, R.id.fl_lastItem, "field 'flLastItem'", FrameLayout.class);
    target.headPic = Utils.findRequiredViewAsType(source, R.id.headPic, "field 'headPic'", SimpleDraweeView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.llDiggBury = Utils.findRequiredViewAsType(source, R.id.ll_diggBury, "field 'llDiggBury'", DiggBuryLinearLayout.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_count, "field 'tvComment'", TextView.class);
    target.llComment = Utils.findRequiredViewAsType(source, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
    target.ry_godComment = Utils.findRequiredViewAsType(source, R.id.ry_godComment, "field 'ry_godComment'", RecyclerView.class);
    target.flGodComment = Utils.findRequiredViewAsType(source, R.id.fl_godComment, "field 'flGodComment'", FrameLayout.class);
    target.tvToggleFavorite = Utils.findRequiredViewAsType(source, R.id.tv_toggle_favorite, "field 'tvToggleFavorite'", TextView.class);
    target.ivRedPacket = Utils.findRequiredViewAsType(source, R.id.iv_redPacket, "field 'ivRedPacket'", ImageView.class);
  }

  /**
   * Subclasses that override this must call super so that these fields are cleared as well.
   */
  @Override
  @CallSuper
  public void unbind() {
    BaseHomeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Because target is cleared first, any later unbind call throws from the check above.
    this.target = null;

    target.llItemJokeAuthor = null;
    target.flLastItem = null;
    target.headPic = null;
    target.nickName = null;
    target.titleText = null;
    target.textContent = null;
    target.llDiggBury = null;
    target.tvComment = null;
    target.llComment = null;
    target.tvShare = null;
    target.llShare = null;
    target.remove = null;
    target.ry_godComment = null;
    target.flGodComment = null;
    target.tvToggleFavorite = null;
    target.ivRedPacket = null;
  }
}
