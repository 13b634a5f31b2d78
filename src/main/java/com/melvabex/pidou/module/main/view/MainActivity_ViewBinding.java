package com.melvabex.pidou.module.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity activity;

  private View homeClickView;

  private View msgClickView;

  private View mineClickView;

  private View taskClickView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity activity) {
    // This binds against the window's decor view, so setContentView must already have run.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity activity, View source) {
    this.activity = activity;

    // The findRequired calls throw when an id is absent, and the message names the field.
    activity.flMainRealcontent = Utils.findRequiredViewAsType(source, R.id.fl_main_realcontent, "field 'flMainRealcontent'", FrameLayout.class);
    activity.viewDivider = Utils.findRequiredView(source, R.id.view_divider, "field 'viewDivider'");
    activity.ivHome = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'ivHome'", ImageView.class);
    activity.tvHome = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tvHome'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.ll_home, "field 'llHome' and method 'onViewClicked'");
    activity.llHome = Utils.castView(view, R.id.ll_home, "field 'llHome'", LinearLayout.class);
    // Clickable views are kept so unbind can detach their listeners.
    homeClickView = view;
    // Clicks are debounced, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.ivMsg = Utils.findRequiredViewAsType(source, R.id.iv_msg, "field 'ivMsg'", ImageView.class);
    activity.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_msg, "field 'llMsg' and method 'onViewClicked'");
    activity.llMsg = Utils.castView(view, R.id.ll_msg, "field 'llMsg'", LinearLayout.class);
    msgClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.ivMine = Utils.findRequiredViewAsType(source, R.id.iv_mine, "field 'ivMine'", ImageView.class);
    activity.tvMine = Utils.findRequiredViewAsType(source, R.id.tv_mine, "field 'tvMine'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_mine, "field 'llMine' and method 'onViewClicked'");
    activity.llMine = Utils.castView(view, R.id.ll_mine, "field 'llMine'", LinearLayout.class);
    mineClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task, "field 'llTask' and method 'onViewClicked'");
    activity.llTask = Utils.castView(view, R.id.ll_task, "field 'llTask'", LinearLayout.class);
    taskClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.ll_main = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'll_main'", LinearLayout.class);
    activity.llGuiTask = Utils.findRequiredViewAsType(source, R.id.ll_guiTask, "field 'llGuiTask'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = activity;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    activity = null;

    // Fields are nulled so the activity stops holding views after unbinding.
    target.flMainRealcontent = null;
    target.viewDivider = null;
    target.ivHome = null;
    target.tvHome = null;
    target.llHome = null;
    target.ivMsg = null;
    target.tvMsg = null;
    target.llMsg = null;
    target.ivMine = null;
    target.tvMine = null;
    target.llMine = null;
    target.llTask = null;
    target.ll_main = null;
    target.llGuiTask = null;

    homeClickView.setOnClickListener(null);
    homeClickView = null;
    msgClickView.setOnClickListener(null);
    msgClickView = null;
    mineClickView.setOnClickListener(null);
    mineClickView = null;
    taskClickView.setOnClickListener(null);
    taskClickView = null;
  }
}
