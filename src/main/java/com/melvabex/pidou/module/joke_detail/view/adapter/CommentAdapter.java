/*
 * Renders a list of CommentsBean items as RecyclerView rows and routes user actions on them to one
 * CommentActionListener. Each row is inflated into a CommentViewHolder and filled by bindComment
 * with commenter info, publish time, text, a tag, a like count, a reply link and a three-column
 * photo grid. Like state is read from and written to CommentDiggUtils by comment id, while the
 * like count is raised only on the bean itself. Every click handler calls the stored listener,
 * which is supplied through setOnClickCommentListener.
 */
package com.melvabex.pidou.module.joke_detail.view.adapter;

import android.annotation.SuppressLint;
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
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.home.view.adapter.PhotoGridAdapter;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.CommentDiggUtils;
import com.melvabex.pidou.utils.ViewAnimationUtils;
import com.evvarel.decorationlibrary.GridDividerDecoration;

import common.base.adapter.BaseRecyclerAdapter;
import common.utils.DateUtils;
import common.utils.RecyclerViewUtils;
import common.utils.ToastUtils;
import common.ui.OnItemClickListener;

import java.util.List;

public class CommentAdapter extends BaseRecyclerAdapter<CommentsBean, CommentAdapter.CommentViewHolder> {

    /**
     * Single listener shared by all rows; handlers read this field at click time rather than when
     * the row is bound.
     */
    private CommentActionListener listener;
    /**
     * Value given to the constructor and handed back unchanged in every onCommentClick call.
     */
    private int sourceType;

    public CommentAdapter(List<CommentsBean> items, int sourceType) {
        super(items);
        this.sourceType = sourceType;
    }

    @Override
    public CommentViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout regardless of viewType; the false passed to the holder is
        // its isUseAnimator flag.
        return new CommentViewHolder(getInflater().inflate(
                R.layout.item_comment_4_joke_detail, parent, false), false);
    }

    @Override
    public void bindViewHolder(CommentViewHolder holder, final CommentsBean bean, final int position) {
        bindComment(holder, bean, position);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void bindComment(final CommentViewHolder holder, final CommentsBean bean, final int position) {
        final UserInfo userInfoDto = bean.getUserInfo();
        // Without user info the row shows a fixed fallback nickname and passes null to loadAvatar
        // for the avatar.
        if (userInfoDto != null) {
            BizUtils.setTextOrEmpty(holder.tvCommenterNickname, userInfoDto.getNickName());
            BizUtils.loadAvatar(holder.sdvCommenterAvatar, userInfoDto.getHeadPic());
        } else {
            holder.tvCommenterNickname.setText("匿名用户");
            BizUtils.loadAvatar(holder.sdvCommenterAvatar, null);
        }

        holder.tvPublishTime.setText(DateUtils.formatTime(bean.getTimeCreated()));

        if(TextUtils.isEmpty(bean.getContent())) {
            holder.tvContent.setVisibility(View.GONE);
        } else {
            holder.tvContent.setText(bean.getContent());
            holder.tvContent.setVisibility(View.VISIBLE);
        }
        if (bean.isGodComment()) {
            holder.ivGodCommentTag.setVisibility(View.VISIBLE);
        } else {
            holder.ivGodCommentTag.setVisibility(View.GONE);
        }
        // 设置点赞状态
        final String id = bean.getId();
        // The count comes from the bean's up value and the selection from the stored like record.
        // Copying that record into the bean keeps the bean's digged flag matching what the row
        // shows.
        holder.tvCommentDiggCount.setText("" + bean.getUp());
        boolean digged = CommentDiggUtils.isDigged(id);
        holder.llDiggComment.setSelected(digged);
        bean.setDigged(digged);
        holder.ivShareComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onShareClick(bean);
            }
        });

        holder.llCommenterInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(bean, position, sourceType);
            }
        });
        holder.tvContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCommentClick(bean, position, sourceType);
            }
        });
        holder.llDiggComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the stored record at click time rather than the bound state. A like
                // recorded after binding, such as an earlier tap on this same row, therefore gets
                // the toast instead of being counted twice.
                if (CommentDiggUtils.isDigged(id)) {
                    ToastUtils.show(getContext(), "您已经顶过");
                } else {
                    // The row is updated before the listener is told. It is selected, the plus
                    // label is animated, and the id is stored with the comment's creation time.
                    // The count is then raised, so an up of 12 becomes 13 and the text shows 13,
                    // and only after that does onDiggClick receive the id.
                    holder.llDiggComment.setSelected(true);
                    ViewAnimationUtils.bounceAway(holder.tvDiggPlus);
                    CommentDiggUtils.addDigg(id, bean.getTimeCreated());
                    bean.setUp(bean.getUp() + 1);
                    holder.tvCommentDiggCount.setText("" + bean.getUp());
                    listener.onDiggClick(id);
                }
            }
        });
        // The reply area is shown only for a positive reply count, and that count is inserted into
        // the label. Tapping it opens the comment, as the commenter area and the content do.
        if(bean.getReply() > 0) {
            holder.tvWatchAllCommentReply.setText("查看" + bean.getReply() + "条回复");
            holder.llLookReply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onCommentClick(bean, position, sourceType);
                }
            });
            holder.llLookReply.setVisibility(View.VISIBLE);
        } else {
            holder.llLookReply.setVisibility(View.GONE);
        }

        // A fresh three-column manager with both scroll directions disabled is installed on every
        // bind, so the photo grid never scrolls by itself inside the comment list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollHorizontally() {
                return false;
            }

            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        gridLayoutManager.setOrientation(LinearLayout.VERTICAL);
        holder.rvCommentPhoto.setLayoutManager(gridLayoutManager);
        RecyclerViewUtils.setItemDecoration(holder.rvCommentPhoto,
                new GridDividerDecoration(
                        getContext().getResources().getDimensionPixelOffset(R.dimen.published_comment_photo_space),
                        getContext().getResources().getDrawable(R.drawable.divider_list_comment_multi_photo_6dp)
                )
        );
        // The grid adapter receives the comment's media list and its article and comment ids.
        // Setting it replaces whatever adapter remained from the comment this holder showed
        // before.
        final PhotoGridAdapter mediaPhotoAdapter = new PhotoGridAdapter(bean.getMediaDTOList(), bean.getArticleId(), bean.getId());
        holder.rvCommentPhoto.setAdapter(mediaPhotoAdapter);
        mediaPhotoAdapter.setiCommonOnItemClickListener(new OnItemClickListener<PhotoViewHolder, MediaDTO>() {
            @Override
            public void onItemClick(PhotoViewHolder photoHolder, MediaDTO media, int index) {
                // A load status of 1 sends the tap to onPhotoClick with the tapped image view as
                // the shared element. Any other status makes the grid adapter load that photo
                // again, with true as its last argument.
                if (media.getLoad_status() == 1) {
                    listener.onPhotoClick(bean, index, photoHolder.ivImage);
                } else {
                    mediaPhotoAdapter.loadPhoto(photoHolder, media, index, true);
                }
            }
        });
        holder.rvCommentPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only an ACTION_UP reaching this listener opens the comment. Returning false
                // leaves every event to the grid's normal touch handling.
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    listener.onCommentClick(bean, position, sourceType);
                }
                return false;
            }
        });

    }

    /**
     * Replaces the listener for all rows, including rows already bound, since their handlers read
     * the field when clicked.
     */
    public void setOnClickCommentListener(CommentActionListener listener) {
        this.listener = listener;
    }

    /**
     * Row action callbacks. onCommentClick serves taps on the commenter area, the content, the
     * reply link and the photo grid alike.
     */
    public interface CommentActionListener {
        void onShareClick(CommentsBean commentDto);

        void onDiggClick(String commentId);

        void onPhotoClick(CommentsBean commentDto, int position, SimpleDraweeView shareElement);

        void onCommentClick(CommentsBean commentDto, int position, int sourceType);
    }

    /**
     * Field names must match the ones assigned by CommentAdapter$CommentViewHolder_ViewBinding.
     * ivShareComment and ivGodCommentTag are package-private, which is enough for that binding in
     * the same package.
     */
    public class CommentViewHolder extends BaseViewHolder {
        @BindView(R.id.sdv_commenterAvatar)
        public SimpleDraweeView sdvCommenterAvatar;
        @BindView(R.id.tv_commenterNickname)
        public TextView tvCommenterNickname;
        @BindView(R.id.tv_publishTime)
        public TextView tvPublishTime;
        @BindView(R.id.iv_shareComment)
        ImageView ivShareComment;
        @BindView(R.id.ll_commenterInfo)
        public LinearLayout llCommenterInfo;
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.iv_diggComment)
        public ImageView ivDiggComment;
        @BindView(R.id.tv_commentDiggCount)
        public TextView tvCommentDiggCount;
        @BindView(R.id.tv_digg_plus)
        public TextView tvDiggPlus;
        @BindView(R.id.ll_diggComment)
        public LinearLayout llDiggComment;
        @BindView(R.id.rv_comment_photo)
        public RecyclerView rvCommentPhoto;
        @BindView(R.id.tv_watchAllCommentReply)
        public TextView tvWatchAllCommentReply;
        @BindView(R.id.ll_look_reply)
        public LinearLayout llLookReply;
        @BindView(R.id.iv_godCommentTag)
        ImageView ivGodCommentTag;

        public CommentViewHolder(View itemView, boolean isUseAnimator) {
            super(itemView, isUseAnimator);
        }
    }
}
