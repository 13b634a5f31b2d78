/*
 * Loads the user's upvoted articles page by page and sends delete, comment-like and share requests
 * through the shared ApiClient. Each method builds a call from ApiClient's api, passes it with a
 * ResultCallback, and the callback answers on the attached MyUpvoteView. List loads go to
 * showUpvotes or showError, and delete failures go to showError. Like and share results are only
 * logged, with a toast in debug mode. The callbacks call getView() directly, so they rely on a
 * view still being attached when they run.
 */
package com.melvabex.pidou.module.my_upvote.presenter;

import android.app.Activity;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.request.DeleteUpvoteRequest;
import com.melvabex.pidou.api.response.MyUpvoteResponse;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.my_upvote.view.MyUpvoteView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.utils.JsonUtils;
import common.utils.ToastUtils;
import common.utils.Logger;
import common.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class MyUpvotePresenter extends BasePresenter<MyUpvoteView> {
    /**
     * Asks for one page with a fixed page size of 10; page is passed through unchanged, so the
     * activity's first load sends 0. On success each response is unwrapped to its article in
     * server order, and the list goes to showUpvotes even when it is empty.
     */
    public void loadUpvotes(String userId, int page){
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getMyUpvotes(userId, page, 10), new ApiClient.ResultCallback<List<MyUpvoteResponse>>() {
            @Override
            public void onSuccess(List<MyUpvoteResponse> data) {
                List<DataAllBean> beans = new ArrayList<>();
                for (MyUpvoteResponse response : data){
                    beans.add(response.getArticle());
                }
                getView().showUpvotes(beans);
            }

            @Override
            public void onFailure(StringPair error) {
                // In the activity this shows the error text as a toast and switches the list to
                // its load-failure state.
                getView().showError(error);
            }
        });
    }

    /**
     * The delete request takes a list of ids, so the single article id is wrapped in a one-element
     * list. Success is ignored; a failure is passed to the view.
     */
    public void deleteUpvote(String userId, String articleId){
        List<String> ids = new ArrayList<>();
        ids.add(articleId);
        ApiClient.getInstance().request(
                ApiClient.getInstance().getApi().deleteUpvotes(ApiClient.jsonBodyOf(new DeleteUpvoteRequest(userId, ids))),
                new ApiClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {

                    }

                    @Override
                    public void onFailure(StringPair error) {
                        getView().showError(error);
                    }
                }
        );
    }

    /**
     * Sends the same one-element DeleteUpvoteRequest as deleteUpvote, with the callback held in a
     * local first; only a failure reaches the view.
     */
    public void removeUpvote(String userId, final String articleId) {
        List<String> articleIds = new ArrayList<>();
        articleIds.add(articleId);
        final ApiClient.ResultCallback<Object> callback = new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {

            }

            @Override
            public void onFailure(StringPair error) {
                getView().showError(error);
            }
        };
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().deleteUpvotes(ApiClient.jsonBodyOf(new DeleteUpvoteRequest(userId, articleIds))), callback);
    }

    /**
     * Likes a comment as the current user; with no logged-in user an empty string is sent as the
     * user id. articleId and commentId are final because the failure callback attaches them to the
     * error report.
     */
    public void likeComment(final String articleId, final String commentId){
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        ApiClient.getInstance().request(
                ApiClient.getInstance().getApi().likeComment(commentId, userInfo != null ? userInfo.getId() : ""),
                new ApiClient.ResultCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        // On success the response is only serialized to JSON and logged; the view
                        // is not told.
                        Logger.info("评论点赞成功:" + JsonUtils.toJson(data));
                    }

                    @Override
                    public void onFailure(StringPair error) {
                        Logger.warn("评论点赞失败:" + error.getSecond());
                        // The view is cast to Activity to reach an application context; the catch
                        // keeps a failed cast or report inside the callback, so the debug toast
                        // below is still tried.
                        try {
                            ErrorInfo errorInfo = new ErrorInfo(((Activity) getView()).getApplicationContext(), "赞评论失败", error.getSecond());
                            // The article id goes in extra info and the comment id in the tag, so
                            // the report shows which like failed.
                            errorInfo.setExtraInfo(articleId);
                            errorInfo.setTag(commentId);
                            ErrorReporter.reportPrepared(((Activity)getView()).getApplicationContext(), errorInfo);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The failure toast shows only while Logger.isDebug is set; otherwise
                        // the failure is just logged and reported.
                        if (Logger.isDebug)
                            try {
                                ToastUtils.show(((Activity)getView()).getApplicationContext(), "评论点赞失败");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                    }
                });
    }

    /**
     * Records a share of the article on the server; the result is only logged. The failure toast
     * appears only while Logger.isDebug is set, and its own try keeps a cast or toast failure
     * inside the callback.
     */
    public void shareJoke(String articleId){
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().shareJoke(articleId), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                Logger.info("段子分享成功:" + JsonUtils.toJson(data));
            }

            @Override
            public void onFailure(StringPair error) {
                Logger.warn("段子分享失败:" + error.getSecond());
                if (Logger.isDebug)
                    try {
                        ToastUtils.show(((Activity)getView()).getApplicationContext(), "段子分享失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
            }
        });
    }
}
