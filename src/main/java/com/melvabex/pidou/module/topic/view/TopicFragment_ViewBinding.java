/*
 * Binds the fragment's refresh layout, banner, topic list and load-more scroll view from its root
 * view, and nulls them on unbind. Binding must finish before TopicFragment.initView and initData
 * touch these fields.
 */
package com.melvabex.pidou.module.topic.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.youth.banner.Banner;
import com.melvabex.pidou.R;

import common.ui.LoadMoreScrollView;

public class TopicFragment_ViewBinding implements Unbinder {
  private TopicFragment target;

  @UiThread
  public TopicFragment_ViewBinding(TopicFragment target, View source) {
    this.target = target;

    // Each view is required, so fragment_topic must declare all four ids with matching widget
    // types or the lookup throws and names the missing field.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", Banner.class);
    target.rvDiscover = Utils.findRequiredViewAsType(source, R.id.rv_discover, "field 'rvDiscover'", RecyclerView.class);
    target.loadMoreScrollView = Utils.findRequiredViewAsType(source, R.id.loadMoreScrollView, "field 'loadMoreScrollView'", LoadMoreScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicFragment target = this.target;
    // unbind can run only once; the second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.swipeRefreshLayout = null;
    target.banner = null;
    target.rvDiscover = null;
    target.loadMoreScrollView = null;
  }
}
