/*
 * Holds a video grid item's child views: a thumbnail image, a selection icon, a shade overlay and
 * the duration text. Its binding class assigns them from the item view by id.
 */
package com.melvabex.pidou.module.select_photo.select.view.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseViewHolder;

public class SelectPhotoViewHolder4Video extends BaseViewHolder {

    @BindView(R.id.iv_photo)
    public ImageView ivPhoto;
    @BindView(R.id.iv_select)
    public ImageView ivSelect;
    @BindView(R.id.viewShade)
    public View viewShade;
    @BindView(R.id.tv_duration)
    public TextView tvDuration;

    public SelectPhotoViewHolder4Video(View itemView) {
        super(itemView, false);
    }
}
