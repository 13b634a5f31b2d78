/*
 * Connects JokeDetailActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches click handlers, and unbind later clears those
 * fields and handlers. The handlers call back into the activity: two different views open the
 * keyboard, one starts a share and one picks a picture. The constructor must run after the
 * activity's content view is set, and unbind may run only once.
 */
package com.melvabex.pidou.module.joke_detail.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.biz_weiget.PrePublishPhotoView;
import com.melvabex.pidou.video.ListVideoPlayer;
import com.melvabex.pidou.weiget.DiggBuryLinearLayout;

import common.ui.LoadMoreScrollView;

public class JokeDetailActivity_ViewBinding implements Unbinder {
  private JokeDetailActivity target;

  /**
   * Views that carry click listeners, kept only so unbind can remove those listeners. Each
   * listener captures the activity, so a listener left attached keeps the activity reachable from
   * its view.
   */
  private View llCommentView;

  private View llShareView;

  private View ivSelectPicView;

  private View publishCommentView;

  /**
   * Binds against the window's decor view, which contains the activity's whole content layout.
   */
  @UiThread
  public JokeDetailActivity_ViewBinding(JokeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JokeDetailActivity_ViewBinding(final JokeDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field if the id is missing from source
    // or, for typed lookups, if the view has another class. A layout change that drops or retypes
    // one of these views therefore fails here, not later.
    View view;
    target.headPic = Utils.findRequiredViewAsType(source, R.id.headPic, "field 'headPic'", SimpleDraweeView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'nickName'", TextView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.textContent = Utils.findRequiredViewAsType(source, R.id.text_content, "field 'textContent'", TextView.class);
    target.rv_hotComment = Utils.findRequiredViewAsType(source, R.id.rv_hotComment, "field 'rv_hotComment'", RecyclerView.class);
    target.rv_freshComment = Utils.findRequiredViewAsType(source, R.id.rv_freshComment, "field 'rv_freshComment'", RecyclerView.class);
    target.loadMoreScrollView = Utils.findRequiredViewAsType(source, R.id.loadMoreScrollView, "field 'loadMoreScrollView'", LoadMoreScrollView.class);
    target.rvImage = Utils.findRequiredViewAsType(source, R.id.rv_image, "field 'rvImage'", RecyclerView.class);
    target.llEmptyComment = Utils.findRequiredViewAsType(source, R.id.ll_emptyComment, "field 'llEmptyComment'", LinearLayout.class);
    target.llDiggBury = Utils.findRequiredViewAsType(source, R.id.ll_diggBury, "field 'llDiggBury'", DiggBuryLinearLayout.class);
    target.tv_allCommentCount = Utils.findRequiredViewAsType(source, R.id.tv_all_comment_count, "field 'tv_allCommentCount'", TextView.class);
    // The view is fetched untyped because it serves both as the LinearLayout field and as the
    // click target; castView applies the type check afterwards.
    view = Utils.findRequiredView(source, R.id.ll_comment, "field 'llComment' and method 'showKeyBoard'");
    target.llComment = Utils.castView(view, R.id.ll_comment, "field 'llComment'", LinearLayout.class);
    llCommentView = view;
    // The debouncing listener drops any click that arrives before the re-enable task posted by the
    // previous click has run, so a double tap opens the keyboard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showKeyBoard();
      }
    });
    target.tvShare = Utils.findRequiredViewAsType(source, R.id.tv_share, "field 'tvShare'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_share, "field 'llShare' and method 'share'");
    target.llShare = Utils.castView(view, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    llShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_selectPic, "field 'ivSelectpic' and method 'selectPic'");
    target.ivSelectpic = Utils.castView(view, R.id.iv_selectPic, "field 'ivSelectpic'", ImageView.class);
    ivSelectPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectPic();
      }
    });
    target.remove = Utils.findRequiredViewAsType(source, R.id.remove, "field 'remove'", ImageView.class);
    target.prePublishPhotoView = Utils.findRequiredViewAsType(source, R.id.selectedPhotoView, "field 'prePublishPhotoView'", PrePublishPhotoView.class);
    target.tvHotCommentLabel = Utils.findRequiredViewAsType(source, R.id.tv_hotCommentLabel, "field 'tvHotCommentLabel'", TextView.class);
    target.tvFreshCommentLabel = Utils.findRequiredViewAsType(source, R.id.tv_fresh_commentLabel, "field 'tvFreshCommentLabel'", TextView.class);
    target.llHotComment = Utils.findRequiredViewAsType(source, R.id.ll_hotComment, "field 'llHotComment'", LinearLayout.class);
    target.llFreshComment = Utils.findRequiredViewAsType(source, R.id.ll_freshComment, "field 'llFreshComment'", LinearLayout.class);
    target.listVideoPlayer = Utils.findRequiredViewAsType(source, R.id.listVideoPlayer, "field 'listVideoPlayer'", ListVideoPlayer.class);
    // This view has no field in the activity. It only gives a second way to open the keyboard, so
    // unbind clears nothing on the activity for it.
    view = Utils.findRequiredView(source, R.id.tv_publishcomment, "method 'showKeyBoard'");
    publishCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showKeyBoard();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JokeDetailActivity target = this.target;
    // A second unbind throws rather than repeating the cleanup, because the listener fields below
    // would already be null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPic = null;
    target.nickName = null;
    target.titleText = null;
    target.textContent = null;
    target.rv_hotComment = null;
    target.rv_freshComment = null;
    target.loadMoreScrollView = null;
    target.rvImage = null;
    target.llEmptyComment = null;
    target.llDiggBury = null;
    target.tv_allCommentCount = null;
    target.llComment = null;
    target.tvShare = null;
    target.llShare = null;
    target.tvTime = null;
    target.ivSelectpic = null;
    target.remove = null;
    target.prePublishPhotoView = null;
    target.tvHotCommentLabel = null;
    target.tvFreshCommentLabel = null;
    target.llHotComment = null;
    target.llFreshComment = null;
    target.listVideoPlayer = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // captured target.
    llCommentView.setOnClickListener(null);
    llCommentView = null;
    llShareView.setOnClickListener(null);
    llShareView = null;
    ivSelectPicView.setOnClickListener(null);
    ivSelectPicView = null;
    publishCommentView.setOnClickListener(null);
    publishCommentView = null;
  }
}
