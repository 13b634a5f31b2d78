/*
 * Gson fills the fields directly, since there are no setters; absent lists stay null.
 */
package com.melvabex.pidou.api.response;

import com.melvabex.pidou.bean.CommentsBean;

import java.util.List;

/**
 * A page of an article's comments; timeStamp is the cursor of the next page.
 */
public class CommentResponse {
    private List<CommentsBean> hotComments;
    private List<CommentsBean> freshComments;
    /**
     * The counts come from the server and need not equal the sizes of the lists in this page.
     */
    private int hotCommentsNum;
    private int freshCommentsNum;
    /**
     * Pass this to getMoreComments to load the page after this one.
     */
    private long timeStamp;

    public List<CommentsBean> getHotComments() {
        return hotComments;
    }

    public List<CommentsBean> getFreshComments() {
        return freshComments;
    }

    public int getHotCommentsNum() {
        return hotCommentsNum;
    }

    public int getFreshCommentsNum() {
        return freshCommentsNum;
    }

    public long getTimeStamp() {
        return timeStamp;
    }
}
