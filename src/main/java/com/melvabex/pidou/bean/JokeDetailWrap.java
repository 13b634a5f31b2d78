/*
 * Bundles one joke item with the comment response loaded for it, so a single value can carry both
 * to the detail screen. The constructor stores both as given and checks neither for null.
 */
package com.melvabex.pidou.bean;

import com.melvabex.pidou.api.response.CommentResponse;

public class JokeDetailWrap {
    private DataAllBean dataAllBean;
    private CommentResponse commentResponse;

    public JokeDetailWrap(DataAllBean dataAllBean, CommentResponse commentResponse) {
        this.dataAllBean = dataAllBean;
        this.commentResponse = commentResponse;
    }

    public DataAllBean getDataAllBean() {
        return dataAllBean;
    }

    public void setDataAllBean(DataAllBean dataAllBean) {
        this.dataAllBean = dataAllBean;
    }

    public CommentResponse getCommentResponse() {
        return commentResponse;
    }

    public void setCommentResponse(CommentResponse commentResponse) {
        this.commentResponse = commentResponse;
    }
}
