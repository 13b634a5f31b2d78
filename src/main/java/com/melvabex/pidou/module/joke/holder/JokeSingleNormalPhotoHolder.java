/*
 * Holder for a joke row with one ordinary photo, adding only a Fresco image view to the fields of
 * BaseHomeViewHolder.
 */
package com.melvabex.pidou.module.joke.holder;

import android.view.View;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;

public class JokeSingleNormalPhotoHolder extends BaseHomeViewHolder {
    @BindView(R.id.iv_image)
    public SimpleDraweeView ivImage;


    public JokeSingleNormalPhotoHolder(View itemView, boolean isLayoutFull) {
        super(itemView, isLayoutFull);
    }
}
