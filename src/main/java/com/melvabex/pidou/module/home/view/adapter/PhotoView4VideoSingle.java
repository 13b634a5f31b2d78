/*
 * Photo holder for a single video item, with a Fresco image view for the preview and a text view
 * for the duration, both filled in by view binding.
 */
package com.melvabex.pidou.module.home.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.PhotoViewHolder;

public class PhotoView4VideoSingle extends PhotoViewHolder {

    @BindView(R.id.iv_image)
    public SimpleDraweeView ivImage;
    @BindView(R.id.tv_video_preview_duration)
    public TextView tv_video_preview_duration;

    public PhotoView4VideoSingle(View itemView) {
        // Passes false to the base holder, as PhotoViewSingleHolder does.
        super(itemView,false);
    }

}
