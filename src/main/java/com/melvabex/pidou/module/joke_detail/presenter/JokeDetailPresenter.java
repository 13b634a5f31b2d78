/*
 * Drives the joke detail screen by sending API calls through the shared ApiClient and turning
 * their results into calls on the attached JokeDetailView. The first load fetches the joke and its
 * first comment page in parallel and merges them into one response. Paging, liking a comment and
 * sharing each send a single request. Only the load and paging paths update the view: like and
 * share results are logged, and like failures are also sent to the error reporter.
 */
package com.melvabex.pidou.module.joke_detail.presenter;

import android.app.Activity;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.BaseResponse;
import com.melvabex.pidou.api.response.CommentResponse;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.JokeDetailWrap;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailView;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.utils.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;

public class JokeDetailPresenter extends BasePresenter<JokeDetailView> {

    /**
     * Zip emits only once both requests have emitted, so the screen gets the joke and its first
     * ten comments together or not at all. A logged-out user is sent as a null user id here, while
     * likeComment sends an empty string.
     */
    public void loadJokeDetail(final String dataId) {
        final UserInfo currentInfo = UserManager.getInstance().getUserInfo();
        Observable<BaseResponse<DataAllBean>> jokeDetailCb = ApiClient.getInstance().getApi()
                .getJokeDetail(dataId, currentInfo != null ? currentInfo.getId() : null);
        Observable<BaseResponse<CommentResponse>> commentsCb = ApiClient.getInstance().getApi().getComments(dataId, 0, 10);
        Observable<BaseResponse<JokeDetailWrap>> cb = Observable.zip(jokeDetailCb, commentsCb, new BiFunction<BaseResponse<DataAllBean>, BaseResponse<CommentResponse>, BaseResponse<JokeDetailWrap>>() {

            @Override
            public BaseResponse<JokeDetailWrap> apply(@NonNull BaseResponse<DataAllBean> data, @NonNull BaseResponse<CommentResponse> commentResponse) throws Exception {
                BaseResponse<JokeDetailWrap> wrapRes = new BaseResponse<>();
                // The merged response succeeds only when both parts succeed, and no data is set
                // otherwise. If the joke call failed, its message and code are copied; the
                // comments call's are copied only when the joke part succeeded. For example, a
                // good joke with a failed comments call yields the comments error, and two
                // failures yield only the joke's error.
                if (data.isSuccess() && commentResponse.isSuccess()) {
                    JokeDetailWrap jokeDetailWrap = new JokeDetailWrap(data.getData(), commentResponse.getData());
                    wrapRes.setSuccess(true);
                    wrapRes.setData(jokeDetailWrap);
                } else {
                    if (!data.isSuccess()) {
                        wrapRes.setMessage(data.getMessage());
                        wrapRes.setMessageCode(data.getMessageCode());
                    } else if (!commentResponse.isSuccess()) {
                        wrapRes.setMessage(commentResponse.getMessage());
                        wrapRes.setMessageCode(commentResponse.getMessageCode());
                    }
                }
                return wrapRes;
            }
        });

        ApiClient.getInstance().request(cb, new ApiClient.ResultCallback<JokeDetailWrap>() {
            @Override
            public void onFailure(StringPair error) {
                getView().showError(error);
            }

            @Override
            public void onSuccess(JokeDetailWrap wrap) {
                getView().showJokeDetail(wrap.getDataAllBean(), wrap.getCommentResponse());
            }
        });
    }

    /**
     * Fetches a later page of ten comments, passing the caller's page and lastId through
     * unchanged. Only the fresh comments of the response reach the view.
     */
    public void loadComments(final String dataId, int page, long lastId) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getMoreComments(dataId, page, 10, lastId),
                new ApiClient.ResultCallback<CommentResponse>() {
            @Override
            public void onFailure(StringPair error) {
                // Paging failures go to showMoreCommentsError, not showError, so the loaded joke
                // stays on screen.
                getView().showMoreCommentsError(error);
            }

            @Override
            public void onSuccess(CommentResponse response) {
                getView().showComments(response.getFreshComments());
            }
        });

    }

    /**
     * Sends a like for one comment, with an empty user id for a logged-out user. Nothing is shown
     * on success; the result is only logged.
     */
    public void likeComment(final String jokeId, final String commentId) {
        //点赞
        final UserInfo userInfo = UserManager.getInstance().getUserInfo();
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().diggComment(commentId, userInfo != null ? userInfo.getId() : ""), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair error) {
                Logger.error("评论点赞失败:" + error.getSecond());
                // Reporting casts the view to Activity to reach the application context, and the
                // catch keeps a failed cast or report from escaping the callback. The joke id and
                // comment id are attached so the report identifies which comment failed.
                try {
                    ErrorInfo errorInfo = new ErrorInfo(((Activity) getView()).getApplicationContext(), "赞评论失败", error.getSecond());
                    errorInfo.setExtraInfo(jokeId);
                    errorInfo.setTag(commentId);
                    ErrorReporter.reportPrepared(((Activity) getView()).getApplicationContext(), errorInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast shows only when Logger.isDebug is set. Otherwise a failed like is
                // only logged and reported.
                if (Logger.isDebug) {
                    try {
                        ToastUtils.show(((Activity) getView()).getApplicationContext(), "评论点赞失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                Logger.info("评论点赞成功:" + JsonUtils.toJson(o));
            }
        });
    }

    /**
     * Records a share of the joke with the server. The view is never updated, and failures are
     * only logged, plus a toast when Logger.isDebug is set.
     */
    public void shareJoke(final String dataId) {
        //分享
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().shareJoke(dataId), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair error) {
                Logger.error("段子分享失败:" + error.getSecond());
                if (Logger.isDebug) {
                    try {
                        ToastUtils.show(((Activity) getView()).getApplicationContext(), "段子分享失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(Object o) {
                Logger.info("段子分享成功:" + JsonUtils.toJson(o));
            }
        });
    }

}
