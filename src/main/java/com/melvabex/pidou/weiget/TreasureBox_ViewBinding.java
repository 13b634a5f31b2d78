/*
 * Looks up every bound view of a TreasureBox by its id and stores it in the matching field. It
 * also wires the open button and the box container to onClickOpenBox and onClickLLBox. unbind
 * reverses all of this and may be called only once.
 */
package com.melvabex.pidou.weiget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class TreasureBox_ViewBinding implements Unbinder {
  private TreasureBox target;

  /**
   * The views that carry click listeners are kept so that unbind can detach the listeners again.
   */
  private View openBoxView;

  private View llBoxView;

  @UiThread
  public TreasureBox_ViewBinding(TreasureBox target) {
    // A TreasureBox is itself a View, so it serves as the root for finding its own children.
    this(target, target);
  }

  @UiThread
  public TreasureBox_ViewBinding(final TreasureBox target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the inflated layout, using the given
    // description in the message.
    target.viewBoxBg = Utils.findRequiredView(source, R.id.viewBoxBg, "field 'viewBoxBg'");
    view = Utils.findRequiredView(source, R.id.iv_openBox, "field 'ivOpenBox' and method 'onClickOpenBox'");
    target.ivOpenBox = Utils.castView(view, R.id.iv_openBox, "field 'ivOpenBox'", ImageView.class);
    openBoxView = view;
    // The debouncing listener filters rapid repeat taps before onClickOpenBox runs, on top of the
    // view's own clickable lock.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickOpenBox();
      }
    });
    target.ivBox = Utils.findRequiredViewAsType(source, R.id.iv_box, "field 'ivBox'", ImageView.class);
    target.ivBoxHint = Utils.findRequiredViewAsType(source, R.id.iv_boxHint, "field 'ivBoxHint'", ImageView.class);
    target.ivClock = Utils.findRequiredViewAsType(source, R.id.iv_clock, "field 'ivClock'", ImageView.class);
    target.tvBoxCountdown = Utils.findRequiredViewAsType(source, R.id.tv_boxCountdown, "field 'tvBoxCountdown'", TextView.class);
    target.llBoxCountdown = Utils.findRequiredViewAsType(source, R.id.ll_boxCountdown, "field 'llBoxCountdown'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_box, "field 'llBox' and method 'onClickLLBox'");
    target.llBox = Utils.castView(view, R.id.ll_box, "field 'llBox'", LinearLayout.class);
    llBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickLLBox();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TreasureBox target = this.target;
    // target is cleared next, so a second unbind call fails here instead of touching the views
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewBoxBg = null;
    target.ivOpenBox = null;
    target.ivBox = null;
    target.ivBoxHint = null;
    target.ivClock = null;
    target.tvBoxCountdown = null;
    target.llBoxCountdown = null;
    target.llBox = null;

    // The listeners hold the target, so they are removed before the view references are dropped.
    openBoxView.setOnClickListener(null);
    openBoxView = null;
    llBoxView.setOnClickListener(null);
    llBoxView = null;
  }
}
