/*
 * Connects AwakenDiscipleFragment's two view fields to the views with matching ids inside the
 * inflated layout, and clears both fields again on unbind.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

import common.ui.PullLoadRecyclerView;

public class AwakenDiscipleFragment_ViewBinding implements Unbinder {
    private AwakenDiscipleFragment target;

    @UiThread
    public AwakenDiscipleFragment_ViewBinding(AwakenDiscipleFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws, naming the field, if the id is missing from source or the
        // view found is of another type.
        target.tv_awaken_disciple = Utils.findRequiredViewAsType(source, R.id.tv_awaken_disciple, "field 'tv_awaken_disciple'", TextView.class);
        target.pl_awaken_disciple = Utils.findRequiredViewAsType(source, R.id.pl_awaken_disciple, "field 'pl_awaken_disciple'", PullLoadRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AwakenDiscipleFragment target = this.target;
        // A binding can be cleared only once. A second unbind finds target already null and
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_awaken_disciple = null;
        target.pl_awaken_disciple = null;
    }
}
