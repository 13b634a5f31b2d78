/*
 * Binds views for AcceptApprenticeRewardsActivity: the constructor finds the tab strip, the pager,
 * the spacer and the back button under the given root and assigns them to the activity's fields,
 * and unbind clears them. Each lookup is required, so a layout that lacks any of these ids fails
 * at bind time, with the quoted field or method name in the message. unbind may run only once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class AcceptApprenticeRewardsActivity_ViewBinding implements Unbinder {
  private AcceptApprenticeRewardsActivity target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View backView;

  @UiThread
  public AcceptApprenticeRewardsActivity_ViewBinding(AcceptApprenticeRewardsActivity target) {
    // Uses the window's decor view as the root for the view search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AcceptApprenticeRewardsActivity_ViewBinding(final AcceptApprenticeRewardsActivity target,
      View source) {
    this.target = target;

    View view;
    target.magicIndicatorApprentice = Utils.findRequiredViewAsType(source, R.id.magic_indicator_apprentice, "field 'magicIndicatorApprentice'", MagicIndicator.class);
    target.viewPagerApprentice = Utils.findRequiredViewAsType(source, R.id.view_pager_apprentice, "field 'viewPagerApprentice'", ViewPager.class);
    target.viewholder = Utils.findRequiredView(source, R.id.viewholder, "field 'viewholder'");
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    backView = view;
    // The debouncing listener ignores a repeat tap that arrives before the first one is handled,
    // so a quick double tap calls back() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AcceptApprenticeRewardsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.magicIndicatorApprentice = null;
    target.viewPagerApprentice = null;
    target.viewholder = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
