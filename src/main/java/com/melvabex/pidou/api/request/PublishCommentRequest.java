/*
 * Filled through setters and turned into the JSON body of publishComment; fields never set stay
 * null.
 */
package com.melvabex.pidou.api.request;

import java.util.List;

/**
 * JSON body of publishComment.
 */
public class PublishCommentRequest {
    private String articleId;
    private String userId;
    private String content;
    /**
     * The two comment ids tie the new comment to existing ones; both stay null unless set.
     */
    private String firstLevelCommentId;
    private String parentCommentId;
    /**
     * One MediaReq for each uploaded file attached to the comment.
     */
    private List<MediaReq> mediaReqList;

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFirstLevelCommentId(String firstLevelCommentId) {
        this.firstLevelCommentId = firstLevelCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setMediaReqList(List<MediaReq> mediaReqList) {
        this.mediaReqList = mediaReqList;
    }
}
