/*
 * Shows god comments in a RecyclerView. Each row gets the author's avatar and nickname, the text,
 * a digg counter, a share button and a three-column grid of the comment's photos. bindItem casts
 * each item to CommentsBean and passes it to bindComment. bindComment fills the GodViewHolder made
 * by onCreateItemHolder and routes every tap to one OnGodCommentClickListener. Whether a comment
 * is already digged is read from and written to CommentDiggUtils, so the selected state holds
 * across rebinds. Each handler reads the listener when it fires, so a listener set after binding
 * still gets later taps.
 */
package com.melvabex.pidou.module.god_comment;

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
import common.base.holder.BaseViewHolder;
import common.utils.CollectionUtils;
import common.utils.RecyclerViewUtils;
import common.utils.ToastUtils;
import common.ui.OnItemClickListener;

import java.util.List;

public class GodCommentAdapter extends BaseRecyclerAdapter {

    /**
     * Null until setOnClickGodCommentListener is called; every tap handler checks it, so before
     * then taps only make their own UI changes.
     */
    private OnGodCommentClickListener listener;

    @Override
    public void bindItem(BaseViewHolder holder, Object item, final int position) {
        // Items must be CommentsBean and holders GodViewHolder; anything else fails with a
        // ClassCastException.
        final CommentsBean comment = (CommentsBean) item;
        GodViewHolder vh = (GodViewHolder) holder;


        bindComment(vh, comment, position);
    }

    @Override
    public BaseViewHolder onCreateItemHolder(ViewGroup parent, int viewType) {
        return createGodViewHolder(parent,viewType);
    }

    public GodCommentAdapter(List dataList) {
        super(dataList);
    }

    public GodViewHolder createGodViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to itself.
        View view = getInflater().inflate(R.layout.item_god_comment, parent, false);
        return new GodViewHolder(view);
    }

    public void bindComment(GodViewHolder holder, final CommentsBean comment, int position) {
        UserInfo userInfo = comment.getUserInfo();
        // Holders are reused, so both branches set the nickname and avatar; with no user, the
        // avatar is loaded with null and a fixed placeholder nickname is shown.
        if (userInfo != null) {
            holder.tvGodCommentNickName.setText(userInfo.getNickName());
            BizUtils.loadAvatar(holder.ivGodCommentheadPic, userInfo.getHeadPic());
        } else {
            BizUtils.loadAvatar(holder.ivGodCommentheadPic, null);
            holder.tvGodCommentNickName.setText("匿名用户");
        }

        // Empty or null content hides the text view, so a reused row does not show the text of an
        // earlier comment.
        if (!TextUtils.isEmpty(comment.getContent())) {
            holder.tvGodCommentContent.setText(comment.getContent());
            holder.tvGodCommentContent.setVisibility(View.VISIBLE);
        } else {
            holder.tvGodCommentContent.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(comment);
                }
            }
        });

        // An ACTION_UP anywhere on the photo grid also reports the comment as clicked. Returning
        // false for every action leaves the grid and its cells free to handle the touch
        // themselves.
        holder.rvCommentPhoto.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (listener != null) {
                            listener.onItemClick(comment);
                        }
                        return false;
                    case MotionEvent.ACTION_DOWN:
                        return false;
                    default:
                        return false;
                }
            }
        });
        holder.tvGodCommentDiggCount.setText(String.valueOf(comment.getUp()));
        final String id = comment.getId();
        // The digg state comes from CommentDiggUtils by comment id, not from the bean, so a
        // comment digged earlier shows as selected on every bind.
        holder.llDiggGodComment.setSelected(CommentDiggUtils.isDigged(id));
        holder.llDiggGodComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A further tap on a digged comment only shows a toast and notifies no one.
                if (CommentDiggUtils.isDigged(id)) {
                    ToastUtils.show(getContext(), "您已经顶过");
                } else {
                    holder.llDiggGodComment.setSelected(true);
                    ViewAnimationUtils.bounceAway(holder.tvDiggGodCommentPlus);
                    CommentDiggUtils.addDigg(id, comment.getTimeCreated());
                    // Shows the bean's count plus one; for example, up 12 is shown as 13.
                    holder.tvGodCommentDiggCount.setText(String.valueOf(comment.getUp() + 1));
                    holder.llDiggGodComment.setSelected(true);
                    if (listener != null) {
                        listener.onDiggClick(comment);
                    }
                }
            }
        });
        holder.ivGodCommentShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Share taps pass no comment to the listener.
                    listener.onShareClick();
                }
            }
        });
        // The grid has three columns and never scrolls, so the photo grid does not scroll on its
        // own inside the list of comments.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                //不可竖直滑动
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                //不可水平滑动
                return false;
            }
        };

        gridLayoutManager.setOrientation(GridLayoutManager.VERTICAL); //设置 recyclerview 布局方式为竖直布局
        holder.rvCommentPhoto.setLayoutManager(gridLayoutManager);
        RecyclerViewUtils.addDecoration(holder.rvCommentPhoto, new GridDividerDecoration(getContext().getResources().getDimensionPixelOffset(R.dimen.published_comment_photo_space), getContext().getResources().getDrawable(R.drawable.divider_list_comment_multi_photo_6dp)));
        // A new PhotoGridAdapter is built on each bind with this comment's media list, article id
        // and comment id, so a reused grid does not show another comment's photos.
        final PhotoGridAdapter mediaPhotoAdapter = new PhotoGridAdapter(comment.getMediaDTOList(), comment.getArticleId(), comment.getId());
        mediaPhotoAdapter.setCommentMode(true);

        holder.rvCommentPhoto.setAdapter(mediaPhotoAdapter);
        mediaPhotoAdapter.setiCommonOnItemClickListener(new OnItemClickListener<PhotoViewHolder, MediaDTO>() {
            @Override
            public void onItemClick(PhotoViewHolder holder, MediaDTO item, int position) {
                // Only load status 1 goes to onPhotoClick. Any other status makes the tap call
                // loadPhoto again for that photo instead.
                if (item.getLoad_status() == 1) {
                    if (listener != null) {
                        // Here holder and position are the tapped photo cell and its index in the
                        // grid; they shadow the row's holder and position.
                        listener.onPhotoClick(comment, position, holder.ivImage);
                    }

                } else {
                    mediaPhotoAdapter.loadPhoto(holder, item, position, true);
                }
            }
        });
        // The grid shows only when the comment's media list is not empty.
        holder.rvCommentPhoto.setVisibility(!CollectionUtils.isEmpty(comment.getMediaDTOList()) ? View.VISIBLE : View.GONE);
    }


    /**
     * The matching GodCommentAdapter$GodViewHolder_ViewBinding fills these fields, and they must
     * stay non-private so it can assign them.
     */
    public class GodViewHolder extends com.melvabex.pidou.base.BaseViewHolder {
        @BindView(R.id.iv_godCommentheadPic)
        SimpleDraweeView ivGodCommentheadPic;
        @BindView(R.id.tv_godCommentNickName)
        TextView tvGodCommentNickName;
        @BindView(R.id.iv_diggGodComment)
        ImageView ivDiggGodComment;
        @BindView(R.id.tv_godCommentDiggCount)
        TextView tvGodCommentDiggCount;
        @BindView(R.id.tv_diggGodComment_plus)
        TextView tvDiggGodCommentPlus;
        @BindView(R.id.ll_diggGodComment)
        LinearLayout llDiggGodComment;
        @BindView(R.id.iv_godCommentShare)
        ImageView ivGodCommentShare;
        @BindView(R.id.tv_godCommentContent)
        TextView tvGodCommentContent;
        @BindView(R.id.rv_comment_photo)
        public RecyclerView rvCommentPhoto;

        public GodViewHolder(View view) {
            super(view, false);
        }
    }

    /**
     * Callbacks for the row's taps: the whole row or its photo grid, a loaded photo, a first digg,
     * and share.
     */
    public interface OnGodCommentClickListener {

        void onItemClick(CommentsBean comment);

        void onPhotoClick(CommentsBean comment, int position, SimpleDraweeView draweeView);

        void onDiggClick(CommentsBean comment);

        void onShareClick();

    }

    public void setOnClickGodCommentListener(OnGodCommentClickListener l) {
        listener = l;
    }
}
