package com.melvabex.pidou.module.home.view;

import com.melvabex.pidou.bean.DataAllBean;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface DataAllView extends MvpView {

    /**
     * hours and channelId match the arguments taken by loadData.
     */
    void showDataAll(List<DataAllBean> dataAllBeans,String hours,long channelId);

    void loadData(StringPair data, String hours, long channelId);

}
