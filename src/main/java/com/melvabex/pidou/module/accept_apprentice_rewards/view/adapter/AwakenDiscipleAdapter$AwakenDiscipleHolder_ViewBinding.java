/*
 * Butter Knife binding for an awaken-disciple row holder. The constructor looks up the nickname
 * text and the awaken button in the row view and stores them on the holder. unbind clears those
 * fields and the target again.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class AwakenDiscipleAdapter$AwakenDiscipleHolder_ViewBinding implements Unbinder {

    private AwakenDiscipleAdapter.AwakenDiscipleHolder target;

    @UiThread
    public AwakenDiscipleAdapter$AwakenDiscipleHolder_ViewBinding(AwakenDiscipleAdapter.AwakenDiscipleHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the layout lacks the id or the view has another class,
        // and the message names the field.
        target.tv_awaken_disciple_ID = Utils.findRequiredViewAsType(source, R.id.tv_awaken_disciple_ID, "field 'tv_awaken_disciple_ID'", TextView.class);
        target.tv_awake = Utils.findRequiredViewAsType(source, R.id.tv_awake, "field 'tv_awake'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AwakenDiscipleAdapter.AwakenDiscipleHolder target = this.target;
        // A second unbind fails here, because the first call set target to null, so each binding
        // can be released only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_awaken_disciple_ID = null;
        target.tv_awake = null;
    }
}
