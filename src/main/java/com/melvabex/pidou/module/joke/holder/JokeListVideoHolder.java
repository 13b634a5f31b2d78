/*
 * Holder for a joke row that plays video in the list, adding the list video player view to the
 * fields of BaseHomeViewHolder.
 */
package com.melvabex.pidou.module.joke.holder;

import android.view.View;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;
import com.melvabex.pidou.video.ListVideoPlayer;

public class JokeListVideoHolder extends BaseHomeViewHolder {

    @BindView(R.id.listVideoPlayer)
    public ListVideoPlayer listVideoPlayer;

    public JokeListVideoHolder(View itemView, boolean isLayoutFull) {
        super(itemView, isLayoutFull);
    }
}
