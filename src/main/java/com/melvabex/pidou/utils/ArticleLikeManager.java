/*
 * Sends like and unlike requests for an article for the signed-in user through the shared API
 * client, and reports each result to a callback supplied by the caller. Both methods read the user
 * id from the user manager at call time, so a user must be signed in before either is called.
 */
package com.melvabex.pidou.utils;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.user.UserManager;

import common.model.StringPair;

public class ArticleLikeManager {


    public interface LikeCallback{
        void onSuccess();
        void onError(StringPair error);
    }

    public interface UnlikeCallback{
        void onSuccess();
        void onError(StringPair error);
    }

    public  void like(String articleId, final LikeCallback callback) {

        // The id is read when the method runs, so the request goes out for whoever is signed in at
        // that moment.
        String userId = UserManager.getInstance().getUserInfo().getId();
        ApiClient.getInstance().request(ApiClient
                        .getInstance()
                        .getApi()
                        .likeArticle(userId, articleId),
                new ApiClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(StringPair error) {
                        callback.onError(error);
                    }

                    @Override
                    public void onSuccess(Object content) {
                        callback.onSuccess();
                    }
                });
    }


    public  void unlike(String articleId, final UnlikeCallback callback) {
        ApiClient.getInstance().request(ApiClient
                        .getInstance()
                        .getApi()
                        .unlikeArticle(UserManager.getInstance().getUserInfo().getId(), articleId),
                new ApiClient.ResultCallback<Object>() {
                    @Override
                    public void onFailure(StringPair error) {
                        // If the server has no like record for this article, the unlike counts as
                        // a success. Unliking twice then ends in the same state without an error;
                        // any other error code goes to the caller.
                        if (ErrorCodes.LIKED_ARTICLE_NOT_FOUND.equals(error.getFirst())) {
                            onSuccess(null);
                        } else {
                            callback.onError(error);
                        }
                    }

                    @Override
                    public void onSuccess(Object content) {
                        callback.onSuccess();
                    }
                });
    }
}
