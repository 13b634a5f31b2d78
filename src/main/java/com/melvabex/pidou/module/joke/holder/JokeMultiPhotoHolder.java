/*
 * Holder for a joke row with several photos, adding a nested RecyclerView for the images to the
 * fields of BaseHomeViewHolder.
 */
package com.melvabex.pidou.module.joke.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;

public class JokeMultiPhotoHolder extends BaseHomeViewHolder {

    @BindView(R.id.rv_image)
    public RecyclerView rvImage;

    public JokeMultiPhotoHolder(View itemView, boolean isLayoutFull) {
        super(itemView, isLayoutFull);
    }
}
