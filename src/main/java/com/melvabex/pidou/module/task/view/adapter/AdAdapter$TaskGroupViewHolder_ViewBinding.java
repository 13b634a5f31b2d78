/*
 * Fills the title, gold count and arrow fields of a TaskGroupViewHolder from a group row view.
 * unbind clears them again and throws if the bindings were already cleared.
 */
package com.melvabex.pidou.module.task.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class AdAdapter$TaskGroupViewHolder_ViewBinding implements Unbinder {
  private AdAdapter.TaskGroupViewHolder target;

  @UiThread
  public AdAdapter$TaskGroupViewHolder_ViewBinding(AdAdapter.TaskGroupViewHolder target, View source) {
    this.target = target;

    // Each lookup is required; a missing id or a view of the wrong class throws, naming the field
    // in the message.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_taskName, "field 'tvTaskName'", TextView.class);
    target.tvGoldCount = Utils.findRequiredViewAsType(source, R.id.tv_goldCount, "field 'tvGoldCount'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdAdapter.TaskGroupViewHolder target = this.target;
    // target is nulled right after this check, so only the first unbind gets past it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvGoldCount = null;
    target.ivArrow = null;
  }
}
