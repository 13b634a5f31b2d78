/*
 * Fills the two text fields of a TaskChildViewHolder from a child row view, and clears them on
 * unbind, which throws if called a second time.
 */
package com.melvabex.pidou.module.task.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class AdAdapter$TaskChildViewHolder_ViewBinding implements Unbinder {
  private AdAdapter.TaskChildViewHolder target;

  @UiThread
  public AdAdapter$TaskChildViewHolder_ViewBinding(AdAdapter.TaskChildViewHolder target, View source) {
    this.target = target;

    // Throws if the row lacks either id or the view found is not a TextView.
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_taskDesc, "field 'tvTaskDesc'", TextView.class);
    target.tvDoTask = Utils.findRequiredViewAsType(source, R.id.tv_doTask, "field 'tvDoTask'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdAdapter.TaskChildViewHolder target = this.target;
    // A null target means unbind already ran once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskDesc = null;
    target.tvDoTask = null;
  }
}
