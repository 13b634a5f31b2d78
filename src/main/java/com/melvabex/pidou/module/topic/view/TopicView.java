/*
 * Callbacks TopicPresenter uses to deliver first-page banner and list data, extra pages, and the
 * errors for each kind of load.
 */
package com.melvabex.pidou.module.topic.view;

import com.melvabex.pidou.bean.Topic;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface TopicView extends MvpView {
    void showHomeData(List<Topic> topicBanner, List<Topic> topicList);

    void showError(StringPair error);

    void appendTopics(List<Topic> topics);

    void showLoadMoreError(StringPair error);
}
