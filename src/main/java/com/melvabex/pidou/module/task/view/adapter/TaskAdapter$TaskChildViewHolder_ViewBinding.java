/*
 * Binds the single description text view of a task child row to its holder and clears it again on
 * unbind. The constructor looks the view up, and unbind detaches it.
 */
package com.melvabex.pidou.module.task.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class TaskAdapter$TaskChildViewHolder_ViewBinding implements Unbinder {
  private TaskAdapter.TaskChildViewHolder target;

  @UiThread
  public TaskAdapter$TaskChildViewHolder_ViewBinding(TaskAdapter.TaskChildViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails at bind time if the row layout lacks this id or the view is not
    // a TextView, so a broken layout surfaces immediately rather than as a later null field.
    target.tvTaskDesc = Utils.findRequiredViewAsType(source, R.id.tv_taskDesc, "field 'tvTaskDesc'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskAdapter.TaskChildViewHolder target = this.target;
    // Nulling target before clearing the field makes any second unbind call throw instead of
    // silently running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTaskDesc = null;
  }
}
