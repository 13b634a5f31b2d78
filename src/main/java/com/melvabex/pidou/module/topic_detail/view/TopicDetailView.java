/*
 * Callbacks the topic detail presenter uses to hand results to its screen: first-load data or its
 * error, and later pages or their error.
 */
package com.melvabex.pidou.module.topic_detail.view;

import com.melvabex.pidou.bean.DataAllBean;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface TopicDetailView extends MvpView{

    void showTopicData(List<DataAllBean> jokeBanners, List<DataAllBean> jokeList);

    void showError(StringPair errorInfo);

    void showJokes(List<DataAllBean> jokeList);

    void showLoadMoreError(StringPair result);

}
