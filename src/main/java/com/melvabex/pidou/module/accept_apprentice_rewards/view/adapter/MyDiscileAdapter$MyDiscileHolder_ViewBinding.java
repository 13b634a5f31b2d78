/*
 * Butter Knife binding for a my-disciple row holder. The constructor finds the rank text,
 * nickname, coin text and rank image in the row view and stores them on the holder. unbind nulls
 * those four fields and the target.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class MyDiscileAdapter$MyDiscileHolder_ViewBinding implements Unbinder {

    private MyDiscileAdapter.MyDiscileHolder target;

    @UiThread
    public MyDiscileAdapter$MyDiscileHolder_ViewBinding(MyDiscileAdapter.MyDiscileHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or maps to a view of another
        // class, and the message names the field.
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
        target.tvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
        target.image_ranking = Utils.findRequiredViewAsType(source, R.id.image_ranking, "field 'image_ranking'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDiscileAdapter.MyDiscileHolder target = this.target;
        // Guards against a second unbind, since the first one sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvRanking = null;
        target.tvNickname = null;
        target.tvGold = null;
        target.image_ranking = null;
    }
}
