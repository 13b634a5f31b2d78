/*
 * MyUpvotePresenter calls these to give the screen a page of upvoted articles or an error.
 */
package com.melvabex.pidou.module.my_upvote.view;

import com.melvabex.pidou.bean.DataAllBean;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface MyUpvoteView extends MvpView {
    void showUpvotes(List<DataAllBean> beans);

    void showError(StringPair error);
}
