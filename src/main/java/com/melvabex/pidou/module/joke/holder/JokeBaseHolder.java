/*
 * Holder type for joke rows that adds nothing to BaseHomeViewHolder and only passes its
 * constructor arguments through.
 */
package com.melvabex.pidou.module.joke.holder;

import android.view.View;

import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;

public class JokeBaseHolder extends BaseHomeViewHolder {
    public JokeBaseHolder(View itemView, boolean isLayoutFull) {
        super(itemView, isLayoutFull);
    }
}
