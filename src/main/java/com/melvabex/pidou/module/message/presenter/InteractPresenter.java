package com.melvabex.pidou.module.message.presenter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.InteractResponse;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.message.view.InteractView;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.utils.ToastUtils;

import java.util.List;

public class InteractPresenter extends BasePresenter<InteractView>{

    /**
     * Fetches one page of 10 interactions for the current user and hands the result, or the error,
     * straight to the view.
     */
    public void loadInteractions(int currentPage) {
        String userId = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getInteractList(userId, currentPage,10, true), new ApiClient.ResultCallback<List<InteractResponse>>() {
            @Override
            public void onFailure(StringPair error) {
                getView().showError(error);

            }

            @Override
            public void onSuccess(List<InteractResponse> list) {
                getView().showInteracts(list);

            }
        });
    }

    /**
     * When no user is logged in, the request is still sent, with an empty user id.
     */
    public void likeComment(final String commentId) {

        String userId = "";

        UserInfo userInfo = UserManager.getInstance().getUserInfo();

        if(userInfo != null) {

            userId = userInfo.getId();
        }

        ApiClient.getInstance().request(ApiClient.getInstance().getApi().likeComment(commentId, userId), new ApiClient.ResultCallback<Object>() {

            @Override
            public void onFailure(StringPair error) {

                // The view hears about the failure first, so the like UI is restored before
                // logging and reporting.
                getView().onLikeFailed();

                Logger.error("评论点赞失败:" + error.getSecond());

                // The view may be an Activity or a Fragment. Catching errors keeps a
                // failed report from skipping the toast below.
                try {

                    Context context = getView() instanceof Activity ? (Activity) getView() : ((Fragment) getView()).getContext();

                    ErrorInfo info = new ErrorInfo(context.getApplicationContext(),"赞评论失败",error.getSecond());

                    info.setTag(commentId);

                    ErrorReporter.reportPrepared(context.getApplicationContext(), info);

                } catch (Exception e) {

                    e.printStackTrace();

                }

                // The toast shows only in debug builds. Its cast to Fragment is guarded in the
                // same way.
                if(Logger.isDebug) {

                    try {

                        ToastUtils.show(((Fragment) getView()).getContext(), "评论点赞失败");

                    } catch (Exception e) {

                        e.printStackTrace();

                    }

                }
            }

            @Override
            public void onSuccess(Object o) {

                Logger.info("评论点赞成功:" + JsonUtils.toJson(o));

                getView().onLikeSuccess();

            }
        });
    }
}
