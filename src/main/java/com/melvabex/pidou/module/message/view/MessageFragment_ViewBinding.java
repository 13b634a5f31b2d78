package com.melvabex.pidou.module.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * ButterKnife binder for MessageFragment. It is created by ButterKnife.bind in initView.
 */
public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Throws if the view is missing or of the wrong type, naming the field in the message.
    target.magicIndicator = Utils.findRequiredViewAsType(source, R.id.message_indicator, "field 'magicIndicator'", MagicIndicator.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.message_viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageFragment target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the fragment from holding views after it is unbound.
    target.magicIndicator = null;
    target.viewPager = null;
  }
}
