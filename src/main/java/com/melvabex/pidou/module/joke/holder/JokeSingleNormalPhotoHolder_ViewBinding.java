/*
 * Binds the single-photo joke holder's image view after the base holder's bindings. On unbind it
 * clears that view before delegating to the base unbind.
 */
package com.melvabex.pidou.module.joke.holder;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.melvabex.pidou.R;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder_ViewBinding;

public class JokeSingleNormalPhotoHolder_ViewBinding extends BaseHomeViewHolder_ViewBinding {
  private JokeSingleNormalPhotoHolder target;

  @UiThread
  public JokeSingleNormalPhotoHolder_ViewBinding(JokeSingleNormalPhotoHolder target, View source) {
    super(target, source);

    // Kept so unbind can clear the image field; it is nulled there to mark the binding cleared.
    this.target = target;

    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", SimpleDraweeView.class);
  }

  @Override
  public void unbind() {
    JokeSingleNormalPhotoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivImage = null;

    super.unbind();
  }
}
