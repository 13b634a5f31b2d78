package com.melvabex.pidou.api.response;

import com.melvabex.pidou.bean.DataAllBean;

/**
 * One article the user upvoted.
 */
public class MyUpvoteResponse {
    private DataAllBean article;

    public DataAllBean getArticle() {
        return article;
    }
}
