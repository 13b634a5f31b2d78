/*
 * Assigns the three views of a topic row to a DiscoverViewHolder's fields by looking each one up
 * by id in the inflated row, and clears them again on unbind. Unbind may run only once per
 * binding: it nulls the target first, so a second call throws.
 */
package com.melvabex.pidou.module.topic.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;

public class TopicAdapter$DiscoverViewHolder_ViewBinding implements Unbinder {
  private TopicAdapter.DiscoverViewHolder target;

  @UiThread
  public TopicAdapter$DiscoverViewHolder_ViewBinding(TopicAdapter.DiscoverViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type fails here, with the quoted field name in the
    // message.
    target.sdvThumb = Utils.findRequiredViewAsType(source, R.id.sdv_thumb, "field 'sdvThumb'", SimpleDraweeView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicAdapter.DiscoverViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sdvThumb = null;
    target.tvTitle = null;
    target.tvContent = null;
  }
}
