/*
 * Base activity in which the top bar's left button and the back key both close the screen through
 * finishActivity; setupTopbar returns early when there is no top bar.
 */
package com.melvabex.pidou.base;

import common.base.MvpPresenter;
import common.base.MvpView;
import common.ui.Topbar;

public abstract class BaseSGReturnUserInfoActivity<V extends MvpView, P extends MvpPresenter<V>>
        extends BaseSGActivity<V, P> {


    @Override
    public void setupTopbar() {
        Topbar topbar = getTopbar();
        if (topbar == null) {
            return;
        }
        topbar.setLeftMode(1);
        topbar.setOnClickTopbarLeftListener(new Topbar.OnTopbarLeftClickListener() {
            @Override
            public void onClickLeft() {
                finishActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The parent's back handling runs first, and finish is then called on top of it.
        super.onBackPressed();
        finishActivity();
    }

    /**
     * 返回
     */
    private void finishActivity() {
        finish();
    }

}
