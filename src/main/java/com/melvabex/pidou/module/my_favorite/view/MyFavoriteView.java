/*
 * Callbacks through which FavoritePresenter hands the screen a loaded batch of favorites or a load
 * error.
 */
package com.melvabex.pidou.module.my_favorite.view;

import com.melvabex.pidou.bean.DataAllBean;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface MyFavoriteView extends MvpView {

    void showList(List<DataAllBean> list);

    void showError(StringPair error);
}
