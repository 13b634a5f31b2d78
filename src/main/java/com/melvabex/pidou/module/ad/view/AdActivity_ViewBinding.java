/*
 * Fills and clears the ad activity's web view field. The one-argument constructor searches the
 * window's decor view, and the two-argument one looks up the required view by id, casts it and
 * assigns it. unbind works once: it drops the target before clearing the field, so a second call
 * throws IllegalStateException.
 */
package com.melvabex.pidou.module.ad.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melvabex.pidou.R;

import common.ui.ProgressWebView;

public class AdActivity_ViewBinding implements Unbinder {
    private AdActivity target;

    @UiThread
    public AdActivity_ViewBinding(AdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AdActivity_ViewBinding(AdActivity target, View source) {
        this.target = target;

        target.progressWebView = Utils.findRequiredViewAsType(source, R.id.progressWebView, "field 'progressWebView'", ProgressWebView.class);

    }

    @Override
    @CallSuper
    public void unbind() {
        AdActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails loudly instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressWebView = null;

    }
}
