/*
 * Connects a CommentDetailActivity to its layout. The constructor looks up each view by resource
 * id, stores it in the activity's fields, and attaches click handlers that call the activity's
 * share, onClickCommenterInfo, onViewClicked, showKeyBoard and selectPic methods. unbind reverses
 * this by nulling those activity fields and removing the listeners. The binding keeps its own
 * references to the clickable views, so their listeners can still be cleared after the activity
 * fields are nulled. Bind once through a constructor and call unbind exactly once, because a
 * second call throws.
 */
package com.melvabex.pidou.module.comment_detail.view;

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

import common.ui.LoadMoreScrollView;

public class CommentDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and nulled by unbind. A null value marks the binding as already
     * cleared.
     */
    private CommentDetailActivity target;

    /**
     * The six clickable views are held here, apart from the activity's fields, so unbind can
     * detach their listeners. iv_selectPic gets no activity field, so this is the only reference
     * to it.
     */
    private View viewShareComment;
    private View viewCommenterInfo;
    private View viewContent;
    private View viewClose;
    private View viewPublishComment;
    private View viewSelectPic;

    /**
     * Binds against the window's decor view. The activity's content must already be in place
     * there, or the first required lookup throws.
     */
    @UiThread
    public CommentDetailActivity_ViewBinding(CommentDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required lookup throws when its id is missing, and the AsType and castView calls also
     * throw when the view has the wrong type. The quoted description names the field and method
     * involved, so the exception message shows which binding failed.
     */
    @UiThread
    public CommentDetailActivity_ViewBinding(final CommentDetailActivity target, View source) {
        this.target = target;

        // view is reused for each clickable view: it is found once, cast into the activity field,
        // saved in the matching private field, and then given its listener.
        View view;
        target.commentDetailViewholder = Utils.findRequiredView(source, R.id.comment_detail_viewholder, "field 'commentDetailViewholder'");
        target.sdvCommenterAvatar = Utils.findRequiredViewAsType(source, R.id.sdv_commenterAvatar, "field 'sdvCommenterAvatar'", SimpleDraweeView.class);
        target.tvCommenterNickname = Utils.findRequiredViewAsType(source, R.id.tv_commenterNickname, "field 'tvCommenterNickname'", TextView.class);
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publishTime, "field 'tvPublishTime'", TextView.class);
        target.ivDiggComment = Utils.findRequiredViewAsType(source, R.id.iv_diggComment, "field 'ivDiggComment'", ImageView.class);
        target.tvCommentDiggCount = Utils.findRequiredViewAsType(source, R.id.tv_commentDiggCount, "field 'tvCommentDiggCount'", TextView.class);
        target.tvDiggPlus = Utils.findRequiredViewAsType(source, R.id.tv_digg_plus, "field 'tvDiggPlus'", TextView.class);
        target.llDiggComment = Utils.findRequiredViewAsType(source, R.id.ll_diggComment, "field 'llDiggComment'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_shareComment, "field 'ivShareComment' and method 'share'");
        target.ivShareComment = Utils.castView(view, R.id.iv_shareComment, "field 'ivShareComment'", ImageView.class);
        viewShareComment = view;
        // DebouncingOnClickListener ignores repeat clicks until it is re-enabled, so a quick
        // double tap runs share only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.share();
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_commenterInfo, "field 'llCommenterInfo' and method 'onClickCommenterInfo'");
        target.llCommenterInfo = Utils.castView(view, R.id.ll_commenterInfo, "field 'llCommenterInfo'", LinearLayout.class);
        viewCommenterInfo = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommenterInfo();
            }
        });
        // The content text calls the same onClickCommenterInfo as the commenter block, so tapping
        // either one behaves the same.
        view = Utils.findRequiredView(source, R.id.tv_content, "field 'tvContent' and method 'onClickCommenterInfo'");
        target.tvContent = Utils.castView(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        viewContent = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickCommenterInfo();
            }
        });
        target.rvCommentPhoto = Utils.findRequiredViewAsType(source, R.id.rv_comment_photo, "field 'rvCommentPhoto'", RecyclerView.class);
        target.tvWatchAllCommentReply = Utils.findRequiredViewAsType(source, R.id.tv_watchAllCommentReply, "field 'tvWatchAllCommentReply'", TextView.class);
        target.llLookReply = Utils.findRequiredViewAsType(source, R.id.ll_look_reply, "field 'llLookReply'", LinearLayout.class);
        target.tvHotCommentLabel = Utils.findRequiredViewAsType(source, R.id.tv_hotCommentLabel, "field 'tvHotCommentLabel'", TextView.class);
        target.rvHotComment = Utils.findRequiredViewAsType(source, R.id.rv_hotComment, "field 'rvHotComment'", RecyclerView.class);
        target.llHotComment = Utils.findRequiredViewAsType(source, R.id.ll_hotComment, "field 'llHotComment'", LinearLayout.class);
        target.llFreshComment = Utils.findRequiredViewAsType(source, R.id.ll_freshComment, "field 'llFreshComment'", LinearLayout.class);
        target.tvFreshCommentLabel = Utils.findRequiredViewAsType(source, R.id.tv_fresh_commentLabel, "field 'tvFreshCommentLabel'", TextView.class);
        target.rvFreshComment = Utils.findRequiredViewAsType(source, R.id.rv_freshComment, "field 'rvFreshComment'", RecyclerView.class);
        target.loadMoreScrollView = Utils.findRequiredViewAsType(source, R.id.loadMoreScrollView, "field 'loadMoreScrollView'", LoadMoreScrollView.class);
        view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
        target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.ivGodCommentTag = Utils.findRequiredViewAsType(source, R.id.iv_godCommentTag, "field 'ivGodCommentTag'", ImageView.class);
        target.tvLookOriginal = Utils.findRequiredViewAsType(source, R.id.tv_look_original, "field 'tvLookOriginal'", TextView.class);
        target.prePublishPhotoView = Utils.findRequiredViewAsType(source, R.id.selectedPhotoView, "field 'prePublishPhotoView'", PrePublishPhotoView.class);
        view = Utils.findRequiredView(source, R.id.tv_publishcomment, "field 'tv_publishcomment' and method 'showKeyBoard'");
        target.tv_publishcomment = Utils.castView(view, R.id.tv_publishcomment, "field 'tv_publishcomment'", TextView.class);
        viewPublishComment = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.showKeyBoard();
            }
        });
        // Only a click handler is bound here; no activity field receives this view.
        view = Utils.findRequiredView(source, R.id.iv_selectPic, "method 'selectPic'");
        viewSelectPic = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.selectPic();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentDetailActivity target = this.target;
        // A second unbind fails at once. target is cleared before any other step, so the binding
        // stays marked as cleared even if a later step throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments the activity no longer holds its views, and reading any of these
        // fields gives null.
        target.commentDetailViewholder = null;
        target.sdvCommenterAvatar = null;
        target.tvCommenterNickname = null;
        target.tvPublishTime = null;
        target.ivDiggComment = null;
        target.tvCommentDiggCount = null;
        target.tvDiggPlus = null;
        target.llDiggComment = null;
        target.ivShareComment = null;
        target.llCommenterInfo = null;
        target.tvContent = null;
        target.rvCommentPhoto = null;
        target.tvWatchAllCommentReply = null;
        target.llLookReply = null;
        target.tvHotCommentLabel = null;
        target.rvHotComment = null;
        target.llHotComment = null;
        target.llFreshComment = null;
        target.tvFreshCommentLabel = null;
        target.rvFreshComment = null;
        target.loadMoreScrollView = null;
        target.ivClose = null;
        target.ivGodCommentTag = null;
        target.tvLookOriginal = null;
        target.prePublishPhotoView = null;
        target.tv_publishcomment = null;

        // The listeners are removed through the binding's own references, because the activity
        // fields above are already null. Each anonymous listener captures the activity, so leaving
        // them attached would keep the activity reachable from the views.
        viewShareComment.setOnClickListener(null);
        viewShareComment = null;
        viewCommenterInfo.setOnClickListener(null);
        viewCommenterInfo = null;
        viewContent.setOnClickListener(null);
        viewContent = null;
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewPublishComment.setOnClickListener(null);
        viewPublishComment = null;
        viewSelectPic.setOnClickListener(null);
        viewSelectPic = null;
    }
}
