/*
 * Wires the four views of a task group row (name, income, action button, expand arrow) into the
 * holder's fields, and releases them on unbind. The constructor must run before TaskAdapter reads
 * any of these fields in getGroupView.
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

public class TaskAdapter$TaskGroupViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.TaskGroupViewHolder target;

  @UiThread
  public TaskAdapter$TaskGroupViewHolder_ViewBinding(TaskAdapter.TaskGroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required, so the item_task_group layout must contain all four ids with
    // matching widget types, or binding stops with an exception naming the field in quotes.
    target.tvTaskName = Utils.findRequiredViewAsType(source, R.id.tv_taskName, "field 'tvTaskName'", TextView.class);
    target.tvAddIncome = Utils.findRequiredViewAsType(source, R.id.tv_addIncome, "field 'tvAddIncome'", TextView.class);
    target.tvDoTask = Utils.findRequiredViewAsType(source, R.id.tv_doTask, "field 'tvDoTask'", TextView.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.TaskGroupViewHolder target = this.target;
    // A null target means unbind already ran; the check turns a repeat call into an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskName = null;
    target.tvAddIncome = null;
    target.tvDoTask = null;
    target.ivArrow = null;
  }
}
