/*
 * Gson fills the fields directly, since there are no setters; absent lists stay null.
 */
package com.melvabex.pidou.api.response;

import com.melvabex.pidou.bean.CommentsBean;

import java.util.List;

/**
 * A page of a comment's replies; timeStamp is the cursor of the next page.
 */
public class ReplyDetailResponse {
    private List<CommentsBean> hotReplys;
    private List<CommentsBean> freshReplys;
    /**
     * The counts come from the server and need not match the sizes of the lists in this page.
     */
    private int hotReplysNum;
    private int freshReplysNum;
    /**
     * Pass this to getFreshReplies to continue after this page.
     */
    private long timeStamp;

    public List<CommentsBean> getHotReplys() {
        return hotReplys;
    }

    public List<CommentsBean> getFreshReplys() {
        return freshReplys;
    }

    public int getHotReplysNum() {
        return hotReplysNum;
    }

    public int getFreshReplysNum() {
        return freshReplysNum;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
