/*
 * Binds the WeChat input field for UpdateWeChatActivity. A constructor finds et_wechat in the
 * decor view or a given root and assigns it to the activity. unbind clears the field and the
 * stored activity.
 */
package com.melvabex.pidou.module.update_user.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class UpdateWeChatActivity_ViewBinding implements Unbinder {
  private UpdateWeChatActivity target;

  @UiThread
  public UpdateWeChatActivity_ViewBinding(UpdateWeChatActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpdateWeChatActivity_ViewBinding(UpdateWeChatActivity target, View source) {
    this.target = target;

    target.et_wechat = Utils.findRequiredViewAsType(source, R.id.et_wechat, "field 'et_wechat'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UpdateWeChatActivity target = this.target;
    // Nulling target first makes a second unbind throw instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_wechat = null;
  }
}
