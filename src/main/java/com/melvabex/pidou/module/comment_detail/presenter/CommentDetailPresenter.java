/*
 * Fetches a comment, its info, and its first and later batches of replies through the ApiClient
 * singleton, and hands each result to the attached CommentDetailView. Every load method follows
 * the same pattern: it builds a request from the client's API, and in the success or failure
 * callback it reads the current view and calls the matching show method only when that view is
 * non-null. The presenter keeps no paging state, so loading more replies depends on the caller
 * passing the index and last id. Liking a comment tells the view nothing: it logs the result, and
 * on failure it reports the error and shows a toast when Logger.isDebug is set.
 */
package com.melvabex.pidou.module.comment_detail.presenter;

import android.app.Activity;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.ReplyDetailResponse;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.module.comment_detail.view.CommentDetailView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.utils.ToastUtils;

/**
 * Holds no fields of its own. The only state it reads is the view kept by BasePresenter and the
 * logged-in user from UserManager.
 */
public class CommentDetailPresenter extends BasePresenter<CommentDetailView> {

    /**
     * Requests the full comment for commentId. The result goes to showCommentDetail, and a failure
     * with its StringPair error goes to showCommentError.
     */
    public void loadComment(String commentId) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getCommentDetail(commentId),
                new ApiClient.ResultCallback<CommentsBean>() {
                    @Override
                    public void onSuccess(CommentsBean result) {
                        // The view is read when the callback runs, not when the request is made,
                        // so a null view at that moment simply drops the result.
                        CommentDetailView view = getView();
                        if (view != null) {
                            view.showCommentDetail(result);
                        }
                    }

                    @Override
                    public void onFailure(StringPair error) {
                        CommentDetailView view = getView();
                        if (view != null) {
                            view.showCommentError(error);
                        }
                    }
                });
    }

    /**
     * Requests the comment's info along with the current user's id. When no user is logged in, the
     * id stays null and is still passed to getCommentInfo.
     */
    public void loadCommentInfo(String commentId) {
        String userId = null;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getId();
        }
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getCommentInfo(commentId, userId),
                new ApiClient.ResultCallback<DataAllBean>() {
                    @Override
                    public void onSuccess(DataAllBean commentsBeanResponse) {
                        CommentDetailView view = getView();
                        if (view != null) {
                            view.showCommentInfo(commentsBeanResponse);
                        }
                    }

                    @Override
                    public void onFailure(StringPair error) {
                        CommentDetailView view = getView();
                        if (view != null) {
                            view.showCommentInfoError(error);
                        }
                    }

                });
    }

    /**
     * Loads the first batch of replies with the fixed values 0 and 10 and no last id. Unlike
     * loadMoreReplies, it passes the whole ReplyDetailResponse to showReplyDetail.
     */
    public void loadReplies(String commentId) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getReplyDetail(commentId, 0, 10),
                new ApiClient.ResultCallback<ReplyDetailResponse>() {
                    @Override
                    public void onSuccess(ReplyDetailResponse replyDetailResponse) {
                        CommentDetailView view = getView();
                        if (view != null) {
                            view.showReplyDetail(replyDetailResponse);
                        }
                    }

                    @Override
                    public void onFailure(StringPair error) {
                        CommentDetailView view = getView();
                        if (view != null) {
                            view.showReplyError(error);
                        }
                    }
                });
    }

    /**
     * The caller supplies index and lastId, which go straight to getFreshReplies together with the
     * same literal 10 used in loadReplies. Since the presenter keeps no cursor, repeated calls
     * with the same values send the same request.
     */
    public void loadMoreReplies(String commentId, int index, long lastId) {
        ApiClient.getInstance()
                .request(ApiClient.getInstance().getApi().getFreshReplies(commentId, index, 10, lastId),
                        new ApiClient.ResultCallback<ReplyDetailResponse>() {
                            @Override
                            public void onSuccess(ReplyDetailResponse replyDetailResponse) {
                                CommentDetailView view = getView();
                                if (view != null) {
                                    // Only the list returned by getFreshReplys() reaches the view,
                                    // not the whole response.
                                    view.showFreshReplies(replyDetailResponse.getFreshReplys());
                                }
                            }

                            @Override
                            public void onFailure(StringPair error) {
                                CommentDetailView view = getView();
                                if (view != null) {
                                    view.showMoreRepliesError(error);
                                }
                            }
                        });
    }

    /**
     * 评论点赞
     */
    public void likeComment(final String commentId) {
        // Same user lookup as in loadCommentInfo: a null id is sent when nobody is logged in.
        String userId = null;
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            userId = userInfo.getId();
        }
        ApiClient.getInstance()
                .request(ApiClient.getInstance().getApi().diggComment(commentId, userId),
                        new ApiClient.ResultCallback<Object>() {
                            // Success only logs the response serialized as JSON, and the view is
                            // not told about the like.
                            @Override
                            public void onSuccess(Object result) {
                                Logger.info("评论点赞成功:" + JsonUtils.toJson(result));
                            }

                            @Override
                            public void onFailure(StringPair error) {
                                Logger.error("评论点赞失败:" + error.getSecond());
                                // getView() is cast to Activity to obtain an application context.
                                // The try block catches the exception thrown by a null view or a
                                // view that is not an Activity, so the callback prints the stack
                                // trace instead of failing.
                                try {
                                    ErrorReporter
                                            .reportError(((Activity) getView()).getApplicationContext(),
                                                    "赞评论失败", error.getSecond() + ",评论id:" + commentId);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The toast runs only when Logger.isDebug is true and only after
                                // the error report has been attempted. It uses the same cast,
                                // guarded the same way.
                                if (Logger.isDebug) {
                                    try {
                                        ToastUtils
                                                .show(((Activity) getView()).getApplicationContext(),
                                                        "评论点赞失败");
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
    }
}
