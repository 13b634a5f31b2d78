/*
 * Assigns InviteFragment's five TextView fields from the views with matching ids inside the
 * inflated layout, and nulls all of them on unbind. After unbinding, the fragment must not touch
 * these fields.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

public class InviteFragment_ViewBinding implements Unbinder {
    private InviteFragment target;

    @UiThread
    public InviteFragment_ViewBinding(InviteFragment target, View source) {
        this.target = target;

        target.weixin = Utils.findRequiredViewAsType(source, R.id.weixin, "field 'weixin'", TextView.class);
        target.pyq = Utils.findRequiredViewAsType(source, R.id.pyq, "field 'pyq'", TextView.class);
        target.face = Utils.findRequiredViewAsType(source, R.id.face, "field 'face'", TextView.class);
        // The field invitationCode is bound to the id invitation_code. The string argument names
        // the field in the exception thrown when the view is missing or is not a TextView.
        target.invitationCode = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'invitationCode'", TextView.class);
        target.tvButter = Utils.findRequiredViewAsType(source, R.id.tv_butter, "field 'tvButter'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteFragment target = this.target;
        // A binding can be cleared once; calling unbind again throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.weixin = null;
        target.pyq = null;
        target.face = null;
        target.invitationCode = null;
        target.tvButter = null;
    }
}
