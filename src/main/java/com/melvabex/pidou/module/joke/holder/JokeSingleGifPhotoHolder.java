/*
 * Holder for a joke row showing one GIF photo, adding a Fresco image view and a separate play-GIF
 * image view to the fields of BaseHomeViewHolder.
 */
package com.melvabex.pidou.module.joke.holder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;

public class JokeSingleGifPhotoHolder extends BaseHomeViewHolder {


    @BindView(R.id.iv_image)
    public SimpleDraweeView ivImage;
    @BindView(R.id.iv_playGif)
    public ImageView iv_playGif;

    public JokeSingleGifPhotoHolder(View itemView, boolean isLayoutFull) {
        super(itemView, isLayoutFull);
    }
}
