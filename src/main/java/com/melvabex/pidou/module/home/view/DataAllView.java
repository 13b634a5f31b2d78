package com.melvabex.pidou.module.home.view;

import com.melvabex.pidou.bean.DataAllBean;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface DataAllView extends MvpView {

    /**
     * mode and elapsed match the arguments taken by showLoadError.
     */
    void showDataAll(List<DataAllBean> dataAllBeans,String mode,long elapsed);

    void showLoadError(StringPair error, String mode, long elapsed);

}
