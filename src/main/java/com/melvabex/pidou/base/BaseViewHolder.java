/*
 * View holder that runs the ButterKnife bind on its root view unless the caller says the fields
 * are already bound.
 */
package com.melvabex.pidou.base;

import android.view.View;

import butterknife.ButterKnife;

public class BaseViewHolder extends common.base.holder.BaseViewHolder {

    public BaseViewHolder(View rootView, boolean hasBound) {
        super(rootView);
        if (!hasBound) ButterKnife.bind(this, rootView);
    }
}
