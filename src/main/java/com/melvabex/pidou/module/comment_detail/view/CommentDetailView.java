/*
 * Declares what a comment-detail screen must be able to show: a loaded comment, its info, the
 * first and later reply batches, and a sent reply. Each of these is paired with an error method
 * that takes a StringPair.
 */
package com.melvabex.pidou.module.comment_detail.view;

import com.melvabex.pidou.api.response.ReplyDetailResponse;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;

import common.base.MvpView;
import common.model.StringPair;

import java.util.List;

public interface CommentDetailView extends MvpView {

    void showCommentDetail(CommentsBean model);

    void showSentReply(CommentsBean comment);

    void showCommentError(StringPair error);

    void showCommentInfo(DataAllBean commentsBeanResponse);
    void showCommentInfoError(StringPair error);

    void showReplyDetail(ReplyDetailResponse model);

    void showReplyError(StringPair error);

    /**
     * Receives only the list of replies, not a whole ReplyDetailResponse as showReplyDetail does.
     */
    void showFreshReplies(List<CommentsBean> freshReplys);

    void showMoreRepliesError(StringPair error);

    void showReplySendError(StringPair error);

}
