/*
 * Plain photo holder that passes false for needBg.
 */
package com.melvabex.pidou.module.home.view.adapter.holder.photo;

import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;

public class PhotoViewHolder4Normal extends PhotoViewHolder {

    /**
     * Hides PhotoViewHolder.ivImage; the bindings fill both fields with the same iv_image view.
     */
    @BindView(R.id.iv_image)
    public SimpleDraweeView ivImage;

    public PhotoViewHolder4Normal(View itemView) {
        super(itemView,false);
    }
}
