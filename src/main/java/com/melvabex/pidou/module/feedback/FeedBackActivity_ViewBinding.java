/*
 * Binds the feedback screen's three views into FeedBackActivity fields and wires clicks on the
 * counter text and submit button to onClickContentLenght and onViewClicked. The single-argument
 * constructor uses the window's decor view as the lookup root. unbind clears the fields, removes
 * both click listeners and throws if called a second time.
 */
package com.melvabex.pidou.module.feedback;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * The clicked views are kept here so unbind can still detach their listeners after the target
   * fields are nulled.
   */
  private View viewContentLenght;

  private View viewSubmit;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.edtAdvise = Utils.findRequiredViewAsType(source, R.id.edt_advise, "field 'edtAdvise'", EditText.class);
    // One lookup serves both the field and the click method, and the message names both, so a
    // missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.tv_contentLenght, "field 'tvContentLenght' and method 'onClickContentLenght'");
    target.tvContentLenght = Utils.castView(view, R.id.tv_contentLenght, "field 'tvContentLenght'", TextView.class);
    viewContentLenght = view;
    // Clicks go through Butter Knife's DebouncingOnClickListener rather than a plain listener.
    // Each counted tap on the counter text reaches onClickContentLenght this way.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickContentLenght();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onViewClicked'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edtAdvise = null;
    target.tvContentLenght = null;
    target.tvSubmit = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // listener objects.
    viewContentLenght.setOnClickListener(null);
    viewContentLenght = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
