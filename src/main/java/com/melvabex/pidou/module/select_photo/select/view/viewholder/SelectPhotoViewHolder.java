/*
 * Wraps a select-photo list item view in a BaseViewHolder that declares no child views of its own.
 */
package com.melvabex.pidou.module.select_photo.select.view.viewholder;

import android.view.View;

import com.melvabex.pidou.base.BaseViewHolder;

public class SelectPhotoViewHolder extends BaseViewHolder {

    public SelectPhotoViewHolder(View itemView) {
        super(itemView, false);
    }
}
