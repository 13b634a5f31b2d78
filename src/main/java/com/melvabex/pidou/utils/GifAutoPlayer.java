package com.melvabex.pidou.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.bean.DataAllBean;

import common.ui.PullLoadRecyclerView;

import java.util.List;

/**
 * Plays the first single-GIF card of a joke list that is at least half visible, one at a time
 * through JokePhotoUtils.
 */
public class GifAutoPlayer {

    private Context context;
    private PullLoadRecyclerView recyclerView;
    /**
     * With a header row, adapter position 1 is item 0.
     */
    private boolean hasHeader;
    private JokePhotoUtils gifPlayer = new JokePhotoUtils();

    public GifAutoPlayer(Context context, PullLoadRecyclerView recyclerView) {
        this(context, recyclerView, false);
    }

    public GifAutoPlayer(Context context, PullLoadRecyclerView recyclerView, boolean hasHeader) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.hasHeader = hasHeader;
    }

    public void autoPlayGif(List<DataAllBean> items) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int offset = hasHeader ? 1 : 0;
        for (int position = layoutManager.findFirstVisibleItemPosition(); position >= 0
                && position <= layoutManager.findLastVisibleItemPosition(); position++) {
            int index = position - offset;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null || index < 0 || index >= items.size()
                    || BizUtils.classifyMediaBean(items.get(index)) != BizUtils.TYPE_GIF) {
                continue;
            }
            SimpleDraweeView gifView = (SimpleDraweeView) holder.itemView.findViewById(R.id.iv_image);
            Rect visible = new Rect();
            if (gifView.getLocalVisibleRect(visible) && visible.height() * 2 >= gifView.getHeight()) {
                DataAllBean item = items.get(index);
                gifPlayer.playGif(context, gifView, holder.itemView.findViewById(R.id.iv_playGif), item.getMediaDTOList().get(0), item);
                return;
            }
        }
        gifPlayer.stopGif(context);
    }

    /**
     * Called for a card leaving the list: its GIF goes back to the cover if it is the one playing.
     */
    public void playGifInView(Activity activity, ImageView gifIcon) {
        gifPlayer.stopGifIfCurrent(activity, gifIcon);
    }
}
