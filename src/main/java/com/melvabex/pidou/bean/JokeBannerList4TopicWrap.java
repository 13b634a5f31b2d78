/*
 * Pairs the banner items and the joke list of a topic detail screen, so both can travel as one
 * result. Both lists hold DataAllBean and are kept exactly as passed, with no null check.
 */
package com.melvabex.pidou.bean;

import java.util.List;

/**
 * 本类用来封装话题详情里边的段子集合，自带一个banner
 */
public class JokeBannerList4TopicWrap {
    private List<DataAllBean> jokeBanners;
    private List<DataAllBean> jokeList;

    //构造方法
    public JokeBannerList4TopicWrap(List<DataAllBean> jokeBanners, List<DataAllBean> jokeList) {
        this.jokeBanners = jokeBanners;
        this.jokeList = jokeList;
    }

    public List<DataAllBean> getJokeBanners() {
        return jokeBanners;
    }

    public void setJokeBanners(List<DataAllBean> jokeBanners) {
        this.jokeBanners = jokeBanners;
    }

    public List<DataAllBean> getJokeList() {
        return jokeList;
    }

    public void setJokeList(List<DataAllBean> jokeList) {
        this.jokeList = jokeList;
    }
}
