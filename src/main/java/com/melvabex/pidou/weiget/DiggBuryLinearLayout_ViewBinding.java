/*
 * Links DiggBuryLinearLayout's annotated fields and click methods to views found under a source
 * view, and undoes the link on unbind. The constructor looks up each required id and throws if one
 * is missing or has the wrong type. It keeps the two clickable containers so their listeners can
 * be removed later. Clicks pass through DebouncingOnClickListener to onLlDiggClicked and
 * onLlBuryClicked. unbind may run only once: it nulls the target's fields and listeners, and a
 * second call throws IllegalStateException.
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

public class DiggBuryLinearLayout_ViewBinding implements Unbinder {
    private DiggBuryLinearLayout target;

    private View llDiggView;
    private View llBuryView;

    @UiThread
    public DiggBuryLinearLayout_ViewBinding(DiggBuryLinearLayout target) {
        // Searches inside the target itself. This matches DiggBuryLinearLayout binding its own
        // inflated root.
        this(target, target);
    }

    @UiThread
    public DiggBuryLinearLayout_ViewBinding(final DiggBuryLinearLayout target, View source) {
        this.target = target;

        View view;
        target.ivDigg = Utils.findRequiredViewAsType(source, R.id.iv_digg, "field 'ivDigg'", ImageView.class);
        target.tvDigg = Utils.findRequiredViewAsType(source, R.id.tv_digg, "field 'tvDigg'", TextView.class);
        target.tvDiggPlus = Utils.findRequiredViewAsType(source, R.id.tv_digg_plus, "field 'tvDiggPlus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_digg, "field 'llDigg' and method 'onLlDiggClicked'");
        target.llDigg = Utils.castView(view, R.id.ll_digg, "field 'llDigg'", LinearLayout.class);
        llDiggView = view;
        // Debouncing drops rapid repeat clicks before they reach the handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlDiggClicked();
            }
        });
        target.ivBury = Utils.findRequiredViewAsType(source, R.id.iv_bury, "field 'ivBury'", ImageView.class);
        target.tvBury = Utils.findRequiredViewAsType(source, R.id.tv_bury, "field 'tvBury'", TextView.class);
        target.tvBuryPlus = Utils.findRequiredViewAsType(source, R.id.tv_bury_plus, "field 'tvBuryPlus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_bury, "field 'llBury' and method 'onLlBuryClicked'");
        target.llBury = Utils.castView(view, R.id.ll_bury, "field 'llBury'", LinearLayout.class);
        llBuryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onLlBuryClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DiggBuryLinearLayout target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivDigg = null;
        target.tvDigg = null;
        target.tvDiggPlus = null;
        target.llDigg = null;
        target.ivBury = null;
        target.tvBury = null;
        target.tvBuryPlus = null;
        target.llBury = null;

        // Listeners are cleared through the views stored here, because the target's fields were
        // already nulled above.
        llDiggView.setOnClickListener(null);
        llDiggView = null;
        llBuryView.setOnClickListener(null);
        llBuryView = null;
    }
}
