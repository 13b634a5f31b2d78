/*
 * Keeps a reference to the ToggleListener passed to its constructor.
 */
package com.melvabex.pidou.module.home.presenter;

import com.melvabex.pidou.module.home.view.ToggleListener;

public class HomeHelper {

    private ToggleListener view;

    public HomeHelper(ToggleListener view) {
        this.view = view;
    }

    public void release() {

    }

}
