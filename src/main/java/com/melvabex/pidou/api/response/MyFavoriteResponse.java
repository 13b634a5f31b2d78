package com.melvabex.pidou.api.response;

import com.melvabex.pidou.bean.DataAllBean;

/**
 * One of the user's favorites: its own id and the article.
 */
public class MyFavoriteResponse {
    private String id;
    private DataAllBean article;

    public String getId() {
        return id;
    }

    public DataAllBean getArticle() {
        return article;
    }
}
