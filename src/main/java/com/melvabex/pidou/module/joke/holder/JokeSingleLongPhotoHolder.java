/*
 * Holder for a joke row showing one long photo, adding a Fresco image view and a frame layout for
 * the long-picture tag to the fields of BaseHomeViewHolder.
 */
package com.melvabex.pidou.module.joke.holder;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;

public class JokeSingleLongPhotoHolder extends BaseHomeViewHolder {

    @BindView(R.id.iv_image)
    public SimpleDraweeView ivImage;
    @BindView(R.id.fl_longPicTag)
    public FrameLayout flLongPicTag;

    public JokeSingleLongPhotoHolder(View itemView, boolean isLayoutFull) {
        super(itemView, isLayoutFull);
    }
}
