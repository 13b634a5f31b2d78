/*
 * Holds a photo grid item's child views: a drawee image, a selection icon and a shade overlay. Its
 * binding class assigns them from the item view by id.
 */
package com.melvabex.pidou.module.select_photo.select.view.viewholder;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;

public class SelectPhotoViewHolder4Normal extends BaseViewHolder {

    @BindView(R.id.sdv_photo)
    public SimpleDraweeView sdvPhoto;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;

    @BindView(R.id.viewShade)
    public View viewShade;


    public SelectPhotoViewHolder4Normal(View itemView) {
        super(itemView, false);
    }
}
