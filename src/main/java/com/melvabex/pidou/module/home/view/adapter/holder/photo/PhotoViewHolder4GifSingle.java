/*
 * Photo holder that adds a play image view on top of the inherited image and always passes false
 * for needBg.
 */
package com.melvabex.pidou.module.home.view.adapter.holder.photo;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;

public class PhotoViewHolder4GifSingle extends PhotoViewHolder {

    @BindView(R.id.iv_playGif)
    public ImageView ivPlayGif;

    public PhotoViewHolder4GifSingle(View itemView) {
        super(itemView,false);
    }
}
