/*
 * Holder for a joke row showing a video preview, adding a Fresco thumbnail view and a text view
 * for the preview duration to the fields of BaseHomeViewHolder.
 */
package com.melvabex.pidou.module.joke.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;

public class JokeVideoHolder extends BaseHomeViewHolder {

    @BindView(R.id.thumb)
    public SimpleDraweeView thumb;
    @BindView(R.id.tv_video_preview_duration)
    public TextView tv_video_preview_duration;

    public JokeVideoHolder(View itemView, boolean isLayoutFull) {
        super(itemView, isLayoutFull);
    }
}
