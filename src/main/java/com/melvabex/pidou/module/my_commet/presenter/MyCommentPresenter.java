/*
 * Fetches and deletes the signed-in user's comments through ApiClient and passes each outcome to
 * the attached MyCommentView. loadComments sends the current user's id with a page number and
 * hands back either the list or an error. deleteComment carries the row position and comment id
 * through its callback, so the view can remove the matching row once the server confirms.
 */
package com.melvabex.pidou.module.my_commet.presenter;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.bean.MyComment;
import com.melvabex.pidou.module.my_commet.view.MyCommentView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.model.StringPair;

import java.util.List;

public class MyCommentPresenter extends BasePresenter<MyCommentView> {

    public void loadComments(int page) {
        // The user id is read from UserManager on every call, so each page request uses whoever is
        // signed in at that moment.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getMyComments(UserManager.getInstance().getUserInfo().getId(), page), new ApiClient.ResultCallback<List<MyComment>>() {
            @Override
            public void onSuccess(List<MyComment> result) {
                getView().showComments(result);
            }

            @Override
            public void onFailure(StringPair error) {
                getView().showError(error);
            }
        });
    }

    /**
     * myCommentId and commentId both go to the API. position and commentId are only echoed back to
     * the view on success.
     */
    public void deleteComment(String myCommentId, final String commentId, final int position) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().deleteComment(myCommentId, commentId), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                getView().onCommentRemoved(position, commentId);
            }

            @Override
            public void onFailure(StringPair error) {
                getView().showDeleteError(error);
            }
        });
    }
}
