package com.melvabex.pidou.module.home.view.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;
import com.melvabex.pidou.weiget.DiggBuryLinearLayout;

/**
 * The views every joke card shares: author, title and text, digg/bury, comment and share, the god
 * comments, and the remove, favourite and red-packet controls.
 */
public class BaseHomeViewHolder extends BaseViewHolder {

    @BindView(R.id.ll_item_joke_author)
    public LinearLayout llItemJokeAuthor;
    @BindView(R.id.fl_lastItem)
    public FrameLayout flLastItem;
    @BindView(R.id.headPic)
    public SimpleDraweeView headPic;
    @BindView(R.id.nick_name)
    public TextView nickName;
    @BindView(R.id.title_text)
    public TextView titleText;
    @BindView(R.id.text_content)
    public TextView textContent;
    @BindView(R.id.ll_diggBury)
    public DiggBuryLinearLayout llDiggBury;
    @BindView(R.id.tv_all_comment_count)
    public TextView tvComment;
    @BindView(R.id.ll_comment)
    public LinearLayout llComment;
    @BindView(R.id.tv_share)
    public TextView tvShare;
    @BindView(R.id.ll_share)
    public LinearLayout llShare;
    @BindView(R.id.remove)
    public ImageView remove;
    @BindView(R.id.ry_godComment)
    public RecyclerView ry_godComment;
    @BindView(R.id.fl_godComment)
    public FrameLayout flGodComment;
    @BindView(R.id.tv_toggle_favorite)
    public TextView tvToggleFavorite;
    @BindView(R.id.iv_redPacket)
    public ImageView ivRedPacket;

    /**
     * isLayoutFull true skips the ButterKnife binding (the header holder finds its own views).
     */
    public BaseHomeViewHolder(View itemView, boolean isLayoutFull) {
        super(itemView, isLayoutFull);
    }
}
