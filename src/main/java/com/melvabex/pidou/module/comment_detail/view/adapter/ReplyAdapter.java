/*
 * Renders the reply list of a comment detail screen, one row per CommentsBean with author, time,
 * reply text, an up-vote counter and a nested photo grid. BaseRecyclerAdapter calls
 * onCreateItemHolder and bindItem, which forward to createReplyHolder and bindReply, and all view
 * filling happens in fillReplyViews. User actions are not handled here but passed to the one
 * ReplyActionListener set through setOnClickReplyListener. The row handlers call that listener
 * with no check, so it must be set before rows can be tapped. Whether a comment was up-voted is
 * looked up by comment id in CommentDiggUtils, not kept in the bean.
 */
package com.melvabex.pidou.module.comment_detail.view.adapter;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;
import com.melvabex.pidou.module.home.view.adapter.PhotoGridAdapter;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.CommentDiggUtils;
import com.melvabex.pidou.utils.ViewAnimationUtils;
import com.evvarel.decorationlibrary.GridDividerDecoration;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.DateUtils;
import common.utils.RecyclerViewUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;
import common.ui.OnItemClickListener;

import java.util.List;

public class ReplyAdapter extends BaseRecyclerAdapter {
    /**
     * 命令监听接口
     */
    public interface ReplyActionListener {
        void onReplyClick(CommentsBean result);

        void onPhotoClick(PhotoViewHolder holder, CommentsBean commentsBean, int pos);

        void onDiggClick(CommentsBean result);

    }

    /**
     * Shared by every row's click, touch and photo handlers.
     */
    private ReplyAdapter.ReplyActionListener clickListener;

    public ReplyAdapter(List<CommentsBean> items) {
        super(items);
    }

    @Override
    public void bindItem(common.base.holder.BaseViewHolder holder, Object item, int position) {
        // The casts hold as long as the item list contains only CommentsBean and holders come only
        // from onCreateItemHolder.
        bindReply((ReplyViewHolder) holder, (CommentsBean) item, position);
    }

    @Override
    public common.base.holder.BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createReplyHolder(parent, viewType);
    }

    public ReplyViewHolder createReplyHolder(ViewGroup parent, int viewType) {
        // The row is inflated without attaching, because the RecyclerView attaches it. The holder
        // gets false as its isCanClick argument.
        return new ReplyViewHolder(getInflater().inflate(R.layout.item_reply, parent, false), false);
    }

    public void bindReply(ReplyViewHolder holder, final CommentsBean commentsBean, int position) {
        fillReplyViews(holder, commentsBean, position);
    }

    private void fillReplyViews(final ReplyViewHolder holder, final CommentsBean dto, final int position) {
        // With no user info the author is shown with a fixed anonymous label and loadAvatar is
        // given a null picture.
        final UserInfo userInfo = dto.getUserInfo();
        if (userInfo != null) {
            holder.tvReplyNickname.setText(BizUtils.getNickNameOrEmpty(userInfo));
            BizUtils.loadAvatar(holder.sdvCommenterAvatar, userInfo.getHeadPic());
        } else {
            holder.tvReplyNickname.setText("匿名用户");
            BizUtils.loadAvatar(holder.sdvCommenterAvatar, null);
        }
        holder.tvPublishTime.setText(DateUtils.formatTime(dto.getTimeCreated()));
        // Reset to VISIBLE first because holders are recycled and an earlier bind may have hidden
        // the content view.
        holder.tvReplyContent.setVisibility(View.VISIBLE);
        // Three cases. With no reply target, the text gets the anonymous label. When the target is
        // the reply's own user, the plain content is shown and is hidden if empty. Otherwise the
        // target's nickname is used.
        if (dto.getReplyUserInfo() == null) {
            SpannableString replyContentSpanText = new SpannableString("回复" + "匿名用户" + "：" + dto.getContent());
            // Span example: "回复" is 2 characters, so the span starts at 2. The label is 4
            // characters, so it ends at 6, coloring just the name and not the colon or the
            // content.
            replyContentSpanText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_pink)), 2, "匿名用户".length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.tvReplyContent.setText(replyContentSpanText);
        } else {
            // Matching ids mean the reply's user and the target user are the same, so no "回复
            // name：" prefix is added.
            if (TextUtils.equals(dto.getUserId(), dto.getReplyUserInfo().getId())) {
                if (!StringUtils.isEmpty(dto.getContent())) {
                    holder.tvReplyContent.setText(dto.getContent());
                    holder.tvReplyContent.setVisibility(View.VISIBLE);
                } else {
                    holder.tvReplyContent.setVisibility(View.GONE);
                }
            }else{
                SpannableString replyContentSpanText = new SpannableString("回复" + dto.getReplyUserInfo().getNickName() + "：" + dto.getContent());
                // For a 3-character nickname the span covers indices 2 to 5.
                replyContentSpanText.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.main_pink)), 2, dto.getReplyUserInfo().getNickName().length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvReplyContent.setText(replyContentSpanText);
            }

        }
        final String id = dto.getId();
        // Restores the highlighted state for a recycled row from the per-id record rather than
        // from the bean.
        holder.llDigg.setSelected(CommentDiggUtils.isDigged(id));
        holder.tvReplyContent.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.onReplyClick(dto);
            }
        });
        holder.llReplyerInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onReplyClick(dto);
            }
        });
        // Shows the bean's count. The +1 appears only in the tap handler below.
        holder.tvDigg.setText(String.valueOf(dto.getUpVoteNum()));
        holder.llDigg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment id already recorded only triggers a toast, so each id is counted once
                // per CommentDiggUtils record.
                if (CommentDiggUtils.isDigged(id)) {
                    ToastUtils.show(getContext(), "您已经顶过");
                } else {
                    holder.llDigg.setSelected(true);
                    ViewAnimationUtils.bounceAway(holder.tvDiggPlus);
                    // Recorded locally before the listener is told. The bean is not changed here,
                    // so a later rebind shows getUpVoteNum() again unless that value is updated.
                    CommentDiggUtils.addDigg(id, dto.getTimeCreated());
                    holder.tvDigg.setText(String.valueOf(dto.getUpVoteNum() + 1));
                    holder.llDigg.setSelected(true);
                    clickListener.onDiggClick(dto);
                }
            }
        });
        // Three columns with scrolling turned off both ways. The grid lays out at full height
        // inside the outer list instead of taking scroll gestures.
        final GridLayoutManager glm = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

        };
        glm.setOrientation(GridLayoutManager.VERTICAL);

        holder.rvCommentPhoto.setLayoutManager(glm);
        RecyclerViewUtils.setItemDecoration(holder.rvCommentPhoto, new GridDividerDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.published_comment_photo_space),
                getContext().getResources().getDrawable(R.drawable.divider_list_comment_multi_photo_6dp)));
        // A new grid adapter is built on every bind from this comment's media list plus its
        // article id and comment id.
        final PhotoGridAdapter mediaAdapter = new PhotoGridAdapter(dto.getMediaDTOList(), dto.getArticleId(), dto.getId());
        holder.rvCommentPhoto.setAdapter(mediaAdapter);
        mediaAdapter.setiCommonOnItemClickListener(new OnItemClickListener<PhotoViewHolder, MediaDTO>() {
            @Override
            public void onItemClick(PhotoViewHolder holder, MediaDTO value, int position) {
                // Only media whose load status is 1 is passed to onPhotoClick. Any other value
                // makes the grid adapter call loadPhoto for that cell with true as the last
                // argument.
                if (value.getLoad_status() == 1) {
                    clickListener.onPhotoClick(holder, dto, position);
                } else {
                    mediaAdapter.loadPhoto(holder, value, position, true);
                }
            }
        });
        // Returns true for every event, consuming it. An ACTION_UP on the grid itself reports a
        // reply click for the whole comment.
        holder.rvCommentPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    clickListener.onReplyClick(dto);
                }
                return true;
            }
        });

        // Both branches set visibility explicitly because recycled holders keep the previous row's
        // state. The last row gets no divider.
        if (isLastItem(position)) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    public void setOnClickReplyListener(ReplyActionListener listener) {
        clickListener = listener;
    }

    /**
     * Fields are filled by ReplyAdapter$ReplyViewHolder_ViewBinding. That class sits in the same
     * package, which is why package-private fields can be assigned from it.
     */
    public class ReplyViewHolder extends BaseViewHolder {
        @BindView(R.id.sdv_commenterAvatar)
        public SimpleDraweeView sdvCommenterAvatar;
        @BindView(R.id.tv_replyNickname)
        TextView tvReplyNickname;
        @BindView(R.id.tv_publishTime)
        TextView tvPublishTime;
        @BindView(R.id.iv_digg)
        ImageView ivDigg;
        @BindView(R.id.tv_digg)
        TextView tvDigg;
        @BindView(R.id.tv_digg_plus)
        TextView tvDiggPlus;
        @BindView(R.id.ll_digg)
        LinearLayout llDigg;
        @BindView(R.id.tv_reply_content)
        TextView tvReplyContent;
        @BindView(R.id.viewDivider)
        View viewDivider;
        @BindView(R.id.ll_replyerInfo)
        LinearLayout llReplyerInfo;
        @BindView(R.id.rv_comment_photo)
        public RecyclerView rvCommentPhoto;

        public ReplyViewHolder(View itemView, boolean isCanClick) {
            super(itemView, isCanClick);
        }
    }
}
