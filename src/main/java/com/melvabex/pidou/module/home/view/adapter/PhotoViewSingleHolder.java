/*
 * Photo holder that adds nothing to its base beyond passing false to its constructor.
 */
package com.melvabex.pidou.module.home.view.adapter;

import android.view.View;

import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;

class PhotoViewSingleHolder extends PhotoViewHolder {

    public PhotoViewSingleHolder(View itemView) {
        super(itemView, false);
    }

}
