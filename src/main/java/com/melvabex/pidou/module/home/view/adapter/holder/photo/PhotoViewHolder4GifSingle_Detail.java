/*
 * Photo holder that binds play and download image views besides the inherited image, and always
 * passes false for needBg.
 */
package com.melvabex.pidou.module.home.view.adapter.holder.photo;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;

public class PhotoViewHolder4GifSingle_Detail extends PhotoViewHolder {

    @BindView(R.id.iv_playGif)
    public ImageView ivPlayGif;
    @BindView(R.id.iv_downloadGif)
    public ImageView ivDownloadGif;

    public PhotoViewHolder4GifSingle_Detail(View itemView) {
        super(itemView,false);
    }
}
