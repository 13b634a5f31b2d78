/*
 * Declares the screen operations the joke detail presenter drives: showing the joke with its first
 * comment page, adding later fresh comments, showing a posted comment, and reporting load or post
 * errors.
 */
package com.melvabex.pidou.module.joke_detail.view;

import com.melvabex.pidou.api.response.CommentResponse;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

/**
 * Callbacks from JokeDetailPresenter. showMoreCommentsError handles failures of later comment
 * pages.
 */
public interface JokeDetailView extends MvpView {

    void showJokeDetail(DataAllBean dataAllBean, CommentResponse commentResponse);

    void showError(StringPair error);

    void showComments(List<CommentsBean> commentList);

    void showMoreCommentsError(StringPair error);

    void showPostCommentError(StringPair error);

    void showPostedComment(CommentsBean comment);
}
