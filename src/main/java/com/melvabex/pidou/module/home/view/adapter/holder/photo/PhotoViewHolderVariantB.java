/*
 * Photo holder with no views of its own; it forwards the item view with needBg false.
 */
package com.melvabex.pidou.module.home.view.adapter.holder.photo;

import android.view.View;

import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;

public class PhotoViewHolderVariantB extends PhotoViewHolder {

    public PhotoViewHolderVariantB(View itemView) {
        super(itemView,false);
    }
}
