/*
 * Shows interaction notifications as list rows. Each notification is either an upvote on the
 * user's comment or a reply to it. bindItem branches on the category. It fills the nickname, time
 * and avatar, a three-column photo grid, the quoted comment text and the upvote/reply buttons. A
 * tap on the row or the photo grid opens CommentDetailActivity. Taps on the upvote and reply
 * buttons go to the two listeners the host registers.
 */
package com.melvabex.pidou.module.message.view.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.InteractResponse;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.comment_detail.view.CommentDetailActivity;
import com.melvabex.pidou.module.home.view.adapter.PhotoGridAdapter;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.CommentDiggUtils;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.DateUtils;
import common.utils.RecyclerViewUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;
import common.utils.CollectionUtils;

import java.util.List;

/**
 * Takes its data list from the base adapter. Each element is one InteractResponse, and the base
 * class passes it to bindItem together with its position.
 */
public class InteractiveAdapter extends BaseRecyclerAdapter<InteractResponse, InteractiveAdapter.InteractiveViewHolder> {

    public InteractiveAdapter(List<InteractResponse> beans) {
        super(beans);
    }

    @Override
    public InteractiveViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching it to the parent, because the RecyclerView
        // attaches it. containHeadFoot is false for these holders.
        return new InteractiveViewHolder(getInflater().inflate(R.layout.item_news_interactive, parent, false), false);
    }

    @Override
    public void bindItem(InteractiveViewHolder holder, InteractResponse interact, int position) {
        UserInfo replyCommenterUser = interact.getReplyUser();
        // When no reply user is attached, a fixed anonymous-user label stands in for the nickname.
        holder.tv_reply_Nickname.setText(replyCommenterUser != null ? replyCommenterUser.getNickName() : "匿名用户");
        holder.tv_reply_publishTime.setText(DateUtils.formatTime(interact.getTimeCreated()));
        // A new three-column grid manager is made on each bind, because a layout manager can
        // belong to only one RecyclerView. Both scroll directions are turned off so the nested
        // photo grid does not scroll inside the outer list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        };

        // Can be null. It is final so that the upvote click listener below can capture it.
        final CommentsBean comment = interact.getCurrentComment();
        // Upvote row: shows the user's own comment that was liked, with its photos and its text.
        if ("UPVOTE".equals(interact.getCategory())){//给你点了赞
            holder.tv_reply_content.setText("给你点了赞");
            String content = null;
            // The grid appears only when the comment has at least one media item. The text is
            // taken whenever the comment exists. For example, a comment with text and no media
            // hides the grid but still shows its text.
            if (comment != null  && comment.getMediaDTOList() != null && comment.getMediaDTOList().size() != 0){
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                holder.rv_comment_photo.setLayoutManager(gridLayoutManager);
                RecyclerViewUtils.setItemDecoration(holder.rv_comment_photo, new com.evvarel.decorationlibrary.GridDividerDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.published_comment_photo_space), getContext().getResources().getDrawable(R.drawable.divider_list_comment_multi_photo_6dp)));
                // The photo adapter also gets the comment's article id and comment id along with
                // the media list.
                PhotoGridAdapter photoAdapter = new PhotoGridAdapter(comment.getMediaDTOList(), comment.getArticleId(), comment.getId());
                holder.rv_comment_photo.setAdapter(photoAdapter);
                holder.rv_comment_photo.setVisibility(View.VISIBLE);
                content = comment.getContent();//展示评论内容
            }else {
                holder.rv_comment_photo.setVisibility(View.GONE);
                if (comment != null){
                    content = comment.getContent();
                }

            }
            // A null or empty content string hides the quoted text instead of showing a blank
            // line.
            if (!TextUtils.isEmpty(content)){
                holder.tv_criticContent.setVisibility(View.VISIBLE);
                holder.tv_criticContent.setText(content);
            }else {
                holder.tv_criticContent.setVisibility(View.GONE);
            }
            //点赞消息不显示点赞和回复按钮
            holder.iv_diggComment.setVisibility(View.INVISIBLE);
            holder.iv_replyToComment.setVisibility(View.INVISIBLE);
        }else if ("COMMENT".equals(interact.getCategory())){//回复了你
            String replyContent = interact.getContent();
            // A reply with no text is labelled by the type of the current comment's first media
            // item. Empty text with a video first gives "[视频]"; any other first item gives "[图片]".
            // A null first item or an empty list leaves the text as it was.
            if (StringUtils.isEmpty(replyContent) && comment != null) {//没有文字内容
                List<MediaDTO> mediaDTOS = comment.getMediaDTOList();
                if (mediaDTOS != null && mediaDTOS.size() > 0) {//至少一条
                    MediaDTO bean = mediaDTOS.get(0);//取第一张的类型
                    if (bean != null) {
                        if (bean.isVideo()) {
                            replyContent = "[视频]";
                        }else {
                            replyContent = "[图片]";
                        }
                    }
                }
            }
            // A null reply text becomes an empty string, so only the prefix is shown.
            holder.tv_reply_content.setText("回复了你：" + (replyContent != null ? replyContent : ""));
            //被回复的评论有图片时展示图片
            if (interact.getParentLevelComment() != null && !CollectionUtils.isEmpty(interact.getParentLevelComment().getMediaDTOList())) {
                gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL);
                holder.rv_comment_photo.setLayoutManager(gridLayoutManager);
                RecyclerViewUtils.setItemDecoration(holder.rv_comment_photo, new com.evvarel.decorationlibrary.GridDividerDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.published_comment_photo_space), getContext().getResources().getDrawable(R.drawable.divider_list_comment_multi_photo_6dp)));
                PhotoGridAdapter photoAdapter = new PhotoGridAdapter(interact.getParentLevelComment().getMediaDTOList(), interact.getParentLevelComment().getArticleId(), interact.getParentLevelComment().getId());
                holder.rv_comment_photo.setAdapter(photoAdapter);
                holder.rv_comment_photo.setVisibility(View.VISIBLE);
            } else {
                holder.rv_comment_photo.setVisibility(View.GONE);
            }
            if (interact.getParentLevelComment() != null && !TextUtils.isEmpty(interact.getParentLevelComment().getContent())){
                holder.tv_criticContent.setVisibility(View.VISIBLE);
                holder.tv_criticContent.setText(interact.getParentLevelComment().getContent());
            }else {
                holder.tv_criticContent.setVisibility(View.GONE);
            }
            // The upvote click checks the local upvote record first. A comment already upvoted
            // only shows a toast. Otherwise the icon is selected, the upvote is recorded with the
            // interaction's creation time, and the item listener is told. setOnClickItemListener
            // must have been called before such a click.
            holder.iv_diggComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (comment == null){
                        ToastUtils.show(getContext(), "评论不存在");
                    } else {
                        if (CommentDiggUtils.isDigged(comment.getId())) {
                            ToastUtils.show(getContext(), "您已经顶过");
                        } else {
                            holder.iv_diggComment.setSelected(true);
                            CommentDiggUtils.addDigg(comment.getId(),interact.getTimeCreated());
                            itemListener.onItemClick(view, position, interact);
                        }
                    }

                }
            });
            // Forwards to the comment listener, which must be set before the first click.
            holder.iv_replyToComment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    commentListener.onCommentClick(view, position, interact);
                }
            });

            // Made visible again because a recycled holder may still carry INVISIBLE from an
            // upvote row.
            holder.iv_diggComment.setVisibility(View.VISIBLE);
            holder.iv_replyToComment.setVisibility(View.VISIBLE);
        }
        // With no reply user, null is passed as the avatar source.
        BizUtils.loadAvatar(holder.sdv_reply_commenterAvatar, replyCommenterUser != null ? replyCommenterUser.getHeadPic() : null);
        // The selected state is reset from the local record on every bind, so a recycled row does
        // not keep the previous row's state. A null comment always shows as not selected.
        holder.iv_diggComment.setSelected(comment != null && CommentDiggUtils.isDigged(comment.getId()));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCommentDetail(interact);
            }
        });
        //点击图片区域同样进入评论详情
        holder.rv_comment_photo.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    openCommentDetail(interact);
                }
                return true;
            }
        });
    }
    /**
     * Chooses the comment to open. If both the parent and first-level comments are null, the
     * current comment's id is used; otherwise the first-level comment's id is used. Any exception
     * while building or starting the intent is printed and reported. The transition still runs
     * afterwards, and it needs the adapter's context to be an Activity.
     */
    private void openCommentDetail(InteractResponse interact){
        try {
            Intent intent = new Intent(getContext(), CommentDetailActivity.class);
            intent.putExtra("comment_id",
                    interact.getParentLevelComment() == null && interact.getFirstLevelComment() == null?interact.getCurrentComment().getId():interact.getFirstLevelComment().getId());
            intent.putExtra("is_from_msg_or_comment", true);
            getContext().startActivity(intent);
        }catch (Exception e){
            e.printStackTrace();
            ErrorReporter.reportException(getContext(), "从互动消息界面跳转到评论详情界面失败", e);
        }

        ((Activity)getContext()).overridePendingTransition( R.anim.activity_open, R.anim.activity_close);
    }
    /**
     * Both listeners are null until the host sets them.
     */
    private OnClickCommentListener commentListener;
    private OnClickItemListener itemListener;
    public void setOnClickCommentListener(OnClickCommentListener listener){
        commentListener = listener;
    }
    /**
     * Called when the reply button of a reply row is tapped.
     */
    public interface OnClickCommentListener{
        void onCommentClick(View view, int position, InteractResponse interactResponse);
    }
    public void setOnClickItemListener(OnClickItemListener listener){itemListener = listener;}
    /**
     * Called after the adapter has recorded the upvote locally and selected the icon.
     */
    public interface OnClickItemListener{
        void onItemClick(View view, int position, InteractResponse interactResponse);
    }

    public class InteractiveViewHolder extends BaseViewHolder {
        //回复者的头像和昵称
        @BindView(R.id.sdv_reply_commenterAvatar)
        SimpleDraweeView sdv_reply_commenterAvatar;
        @BindView(R.id.tv_reply_Nickname)
        TextView tv_reply_Nickname;
        @BindView(R.id.tv_reply_publishTime)
        TextView tv_reply_publishTime;
        //回复的文字部分
        @BindView(R.id.tv_reply_content)
        TextView tv_reply_content;
        //评论内容
        @BindView(R.id.tv_content)
        TextView tv_criticContent;
        //展示图片
        @BindView(R.id.rv_comment_photo)
        RecyclerView rv_comment_photo;
        @BindView(R.id.ll_diggComment)
        LinearLayout ll_diggComment;
        @BindView(R.id.iv_diggComment)
        ImageView iv_diggComment;
        @BindView(R.id.iv_replyToComment)
        ImageView iv_replyToComment;
        @BindView(R.id.ll_comment)
        LinearLayout ll_comment;

        /**
         * containHeadFoot is handed to BaseViewHolder unchanged.
         */
        public InteractiveViewHolder(View itemView, boolean containHeadFoot) {
            super(itemView, containHeadFoot);
        }
    }
}
