/*
 * Fills the six view fields of a SignInAdapter.ViewHolder from one sign-in day row: the two
 * connector images, the sign-in icon, the gold text, the icon frame and the day label. unbind
 * nulls all six again and guards against running twice by clearing target first.
 */
package com.melvabex.pidou.module.task.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class SignInAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SignInAdapter.ViewHolder target;

  @UiThread
  public SignInAdapter$ViewHolder_ViewBinding(SignInAdapter.ViewHolder target, View source) {
    this.target = target;

    // Every lookup is required: if the row layout lacks any of these ids, or a view has a
    // different class, the call throws and names the field in its message.
    target.ivTaskSignInLeft = Utils.findRequiredViewAsType(source, R.id.iv_task_sign_in_left, "field 'ivTaskSignInLeft'", ImageView.class);
    target.ivTaskSignInRight = Utils.findRequiredViewAsType(source, R.id.iv_task_sign_in_right, "field 'ivTaskSignInRight'", ImageView.class);
    target.ivSignIn = Utils.findRequiredViewAsType(source, R.id.iv_signIn, "field 'ivSignIn'", ImageView.class);
    target.tvGold = Utils.findRequiredViewAsType(source, R.id.tv_gold, "field 'tvGold'", TextView.class);
    target.flTaskSignInIcon = Utils.findRequiredViewAsType(source, R.id.fl_task_signIn_icon, "field 'flTaskSignInIcon'", FrameLayout.class);
    target.tvSignDay = Utils.findRequiredViewAsType(source, R.id.tv_signDay, "field 'tvSignDay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInAdapter.ViewHolder target = this.target;
    // Throws on a repeat call; the check works because target is set to null immediately
    // afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivTaskSignInLeft = null;
    target.ivTaskSignInRight = null;
    target.ivSignIn = null;
    target.tvGold = null;
    target.flTaskSignInIcon = null;
    target.tvSignDay = null;
  }
}
