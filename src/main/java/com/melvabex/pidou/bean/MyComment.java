package com.melvabex.pidou.bean;

/**
 * One of the user's comments with the article it is under and its first-level comment.
 */
public class MyComment {
    private String id;
    private DataAllBean article;
    private CommentsBean comment;
    private CommentsBean firstLevelComment;

    public String getId() {
        return id;
    }

    public DataAllBean getArticle() {
        return article;
    }

    public CommentsBean getComment() {
        return comment;
    }

    public CommentsBean getFirstLevelComment() {
        return firstLevelComment;
    }
}
