/*
 * Pairs the banner topics with the topic list of a topic screen, so they can be passed as one
 * value. Both lists are stored and returned as given.
 */
package com.melvabex.pidou.bean;

import java.util.List;

public class TopicBannerListWrap {

    private List<Topic> topicBanner;
    private List<Topic> topicList;

    public TopicBannerListWrap(List<Topic> topicBanner, List<Topic> topicList) {
        this.topicBanner = topicBanner;
        this.topicList = topicList;
    }

    public List<Topic> getTopicBanner() {
        return topicBanner;
    }

    public void setTopicBanner(List<Topic> topicBanner) {
        this.topicBanner = topicBanner;
    }

    public List<Topic> getTopicList() {
        return topicList;
    }

    public void setTopicList(List<Topic> topicList) {
        this.topicList = topicList;
    }
}
