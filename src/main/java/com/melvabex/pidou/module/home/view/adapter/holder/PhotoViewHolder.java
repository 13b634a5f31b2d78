/*
 * Base holder for photo items in the home list; it binds one image view and passes needBg
 * unchanged to BaseViewHolder.
 */
package com.melvabex.pidou.module.home.view.adapter.holder;

import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;

public class PhotoViewHolder extends BaseViewHolder {

    @BindView(R.id.iv_image)
    public SimpleDraweeView ivImage;

    public PhotoViewHolder(View itemView, boolean needBg) {
        super(itemView,needBg);
    }
}
