/*
 * Renders each MyComment as a row with the author, time, text and photo grid of the user's
 * comment, plus a one-line summary of what it answered. Taps and delete presses go to one
 * listener. bindViewHolder fills the top part from getComment(). It then builds a new
 * three-column, non-scrolling photo grid backed by MyCommentPhotoAdapter. The summary comes from
 * the first-level comment when there is one, and from the article otherwise. Row taps, taps
 * released on the photo grid and delete presses all go to the listener set through
 * setOnOperationCommentListener.
 */
package com.melvabex.pidou.module.my_commet.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.bean.MyComment;
import com.melvabex.pidou.utils.BizUtils;
import com.evvarel.decorationlibrary.GridDividerDecoration;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.CollectionUtils;
import common.utils.DateUtils;
import common.utils.RecyclerViewUtils;

import java.util.List;

public class MyCommentAdapter extends BaseRecyclerAdapter<MyComment, MyCommentAdapter.MyCommentViewHolder> {

    /**
     * May stay null; every call site checks it first, so events are dropped until it is set.
     */
    private OnOperationCommentListener listener;

    public MyCommentAdapter(List<MyComment> items) {
        super(items);
    }

    public interface OnOperationCommentListener {
        void onCommentClicked(MyComment comment);
        void onDeleteRequested(MyComment comment, int position);
    }

    @Override
    public MyCommentViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Each row holder is built with clickable set to false. Taps are handled by the listeners
        // set in bindViewHolder.
        return new MyCommentViewHolder(getInflater().inflate(R.layout.item_my_comment, parent, false), false);
    }

    @Override
    public void bindViewHolder(final MyCommentViewHolder holder, final MyComment myComment, final int position) {
        CommentsBean comment = myComment.getComment();
        // When getComment() is null, the avatar, name, time and text views are left as they are,
        // and the photo grid is hidden below.
        if (comment != null) {
            if (comment.getUserInfo() != null) {
                BizUtils.loadAvatar(holder.sdvAvatar, comment.getUserInfo().getHeadPic());
                holder.tvNickname.setText(comment.getUserInfo().getNickName());
            } else {
                // Without user info the avatar is loaded with null and the name is cleared, so a
                // recycled row shows no earlier author.
                BizUtils.loadAvatar(holder.sdvAvatar, null);
                holder.tvNickname.setText(null);
            }

            holder.tvTime.setText(DateUtils.formatTime(comment.getTimeCreated()));

            if (!TextUtils.isEmpty(comment.getContent())) {
                holder.tvPublishedContent.setText(comment.getContent());
                holder.tvPublishedContent.setVisibility(View.VISIBLE);
            } else {
                holder.tvPublishedContent.setVisibility(View.GONE);
            }
        }

        // A layout manager, decoration and photo adapter are set again on every bind. Scrolling is
        // off in both directions, so the grid does not scroll inside its row.
        holder.rvPublishedPhoto.setLayoutManager(new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        RecyclerViewUtils.setItemDecoration(holder.rvPublishedPhoto, new GridDividerDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.my_comment_photo_space), getContext().getResources().getDrawable(R.drawable.divider_my_comment_photo_2dp)));
        // A null media list is passed when there is no comment. The grid is hidden in that case.
        holder.rvPublishedPhoto.setAdapter(new MyCommentPhotoAdapter(comment != null ? comment.getMediaDTOList() : null));
        holder.rvPublishedPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // A finger lifted on the photo grid counts as a tap on the row. Returning
                    // false leaves the event to normal handling.
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.onCommentClicked(myComment);
                        }
                        break;
                }

                return false;
            }
        });
        // The grid shows only when the comment has at least one media item.
        holder.rvPublishedPhoto.setVisibility(comment == null || CollectionUtils.isEmpty(comment.getMediaDTOList()) ? View.GONE : View.VISIBLE);


        String content = null;
        // Summary order: a first-level comment's text, else a media tag from its first media item.
        // Without a first-level comment, the order is the article's title, then its content, then
        // the same media tag. Example: an article with an empty title and empty content whose
        // first media item is a video yields [视频].
        CommentsBean firstLevelComment = myComment.getFirstLevelComment();
        if (firstLevelComment != null) {
            //评论
            if (!TextUtils.isEmpty(firstLevelComment.getContent())) {
                content = firstLevelComment.getContent();
            } else {
                List<MediaDTO> photos = firstLevelComment.getMediaDTOList();
                if (!CollectionUtils.isEmpty(photos)) {
                    // Only the first media item decides between the video tag and the image tag.
                    if (photos.get(0).isVideo()) {
                        content = "[视频]";
                    } else {
                        content = "[图片]";
                    }
                }
            }
        } else {
            //正文
            DataAllBean dataAllBean = myComment.getArticle();
            if (dataAllBean != null) {
                if (!TextUtils.isEmpty(dataAllBean.getTitle())) {
                    content = dataAllBean.getTitle();
                } else if (!TextUtils.isEmpty(dataAllBean.getContent())) {
                    content = dataAllBean.getContent();
                } else {
                    List<MediaDTO> mediaDTOList = dataAllBean.getMediaDTOList();
                    if (!CollectionUtils.isEmpty(mediaDTOList)) {
                        if (mediaDTOList.get(0).isVideo()) {
                            content = "[视频]";
                        } else {
                            content = "[图片]";
                        }
                    }
                }
            }
        }
        // A summary that is still empty, such as a null article or a reply with no text or media,
        // falls back to [内容].
        if (TextUtils.isEmpty(content)) {
            content = "[内容]";
        }

        holder.tvJokeContent.setText(content);

        holder.ivDeleteMyComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position comes from this bind call, so it is the row's index at its last
                    // bind.
                    listener.onDeleteRequested(myComment, position);
                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCommentClicked(myComment);
                }
            }
        });

        // The divider is hidden only under the last item. After a delete, the activity's
        // notifyItemRangeChanged rebinds the later rows, so the new last row loses its divider.
        if (position != getItems().size() - 1) {
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.divider.setVisibility(View.GONE);
        }
    }

    public void setOnOperationCommentListener(OnOperationCommentListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are not private because the binding class assigns them directly.
     */
    public class MyCommentViewHolder extends BaseViewHolder {

        @BindView(R.id.sdv_avatar)
        SimpleDraweeView sdvAvatar;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.iv_deleteMyComment)
        ImageView ivDeleteMyComment;
        @BindView(R.id.tv_publishedContent)
        TextView tvPublishedContent;
        @BindView(R.id.rv_publishedPhoto)
        RecyclerView rvPublishedPhoto;
        @BindView(R.id.tv_jokeContent)
        TextView tvJokeContent;
        @BindView(R.id.divider)
        View divider;

        public MyCommentViewHolder(View itemView, boolean clickable) {
            super(itemView, clickable);
        }
    }

}
