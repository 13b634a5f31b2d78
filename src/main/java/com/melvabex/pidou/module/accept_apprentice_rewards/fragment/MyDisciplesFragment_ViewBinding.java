/*
 * Assigns MyDisciplesFragment's five bound views from the views with matching ids inside the
 * inflated layout, and nulls each field again on unbind.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

import common.ui.PullLoadRecyclerView;

public class MyDisciplesFragment_ViewBinding implements Unbinder {
    private MyDisciplesFragment target;

    @UiThread
    public MyDisciplesFragment_ViewBinding(MyDisciplesFragment target, View source) {
        this.target = target;

        target.tv_mydisciple = Utils.findRequiredViewAsType(source, R.id.tv_mydisciple, "field 'tv_mydisciple'", TextView.class);
        // Each lookup throws, naming the field, if the id is absent from source or the view is not
        // of the requested class. The layout must therefore contain all five ids.
        target.pullLoadRecyclerView = Utils.findRequiredViewAsType(source, R.id.pullLoadRecyclerView, "field 'pullLoadRecyclerView'", PullLoadRecyclerView.class);
        target.ll_ry = Utils.findRequiredViewAsType(source, R.id.ll_ry, "field 'll_ry'", LinearLayout.class);
        target.ll_empty_data = Utils.findRequiredViewAsType(source, R.id.ll_empty_data, "field 'll_empty_data'", LinearLayout.class);
        // loadMoreScrollView is looked up as a NestedScrollView, so the layout's view with that id
        // must be that class or a subclass.
        target.loadMoreScrollView = Utils.findRequiredViewAsType(source, R.id.loadMoreScrollView, "field 'loadMoreScrollView'", NestedScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyDisciplesFragment target = this.target;
        // unbind clears target before nulling the fields, so a second call finds null and throws
        // instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_mydisciple = null;
        target.pullLoadRecyclerView = null;
        target.ll_ry = null;
        target.ll_empty_data = null;
        target.loadMoreScrollView = null;
    }
}
