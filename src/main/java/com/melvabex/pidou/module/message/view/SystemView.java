package com.melvabex.pidou.module.message.view;

import common.base.MvpView;
import common.model.StringPair;

/**
 * clearPage takes a pager index, and MessageFragment treats 0 as the system list.
 */
public interface SystemView extends MvpView {

    void showError(StringPair error);
    void clearPage(int position);

}
