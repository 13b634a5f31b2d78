/*
 * Loads a user's favorites one batch at a time and sends comment likes and shares to the server
 * through ApiClient, then passes the results back to the attached MyFavoriteView. loadFavorites
 * turns each response's article into a DataAllBean and tags it with the favorite record's id, then
 * hands the whole list to showList; a failed load goes to showError. The like and share calls only
 * log on success. On failure they log, and the like path also files an error report, with a toast
 * shown only under the debug flag.
 */
package com.melvabex.pidou.module.my_favorite.presenter;

import android.app.Activity;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.response.MyFavoriteResponse;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.module.my_favorite.view.MyFavoriteView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.utils.JsonUtils;
import common.utils.ToastUtils;
import common.utils.Logger;
import common.model.StringPair;

import java.util.ArrayList;
import java.util.List;

public class FavoritePresenter extends BasePresenter<MyFavoriteView> {

    public void loadFavorites(String userId, int offset) {
        // Asks for a fixed batch of 10 starting at offset. The activity passes 0 on reload and its
        // page index when loading more.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getMyFavorites(userId, offset, 10), new ApiClient.ResultCallback<List<MyFavoriteResponse>>() {
            @Override
            public void onSuccess(List<MyFavoriteResponse> result) {
                List<DataAllBean> items = new ArrayList<DataAllBean>();
                for (MyFavoriteResponse response : result) {
                    // Serialises the article to JSON and parses it back as DataAllBean, so only
                    // fields whose JSON names match carry over.
                    DataAllBean mItem = JsonUtils.fromJson(JsonUtils.toJson(response.getArticle()), DataAllBean.class);
                    // Stores the favorite record's own id on the item, alongside the article's
                    // fields.
                    mItem.setMyFavoriteId(response.getId());
                    items.add(mItem);
                }
                // The list goes to the view in one call, even when the server returned no records.
                getView().showList(items);
            }

            @Override
            public void onFailure(StringPair error) {
                getView().showError(error);
            }
        });
    }

    /**
     * 评论点赞
     *
     * @param postId    帖子ID
     * @param commentId 评论ID
     */
    public void likeComment(final String postId, final String commentId) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // When no user is logged in, an empty string is sent as the user id.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().likeComment(commentId, userInfo != null ? userInfo.getId() : ""), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Logger.debug("评论点赞成功:" + JsonUtils.toJson(result));
            }

            @Override
            public void onFailure(StringPair error) {
                Logger.error("评论点赞失败:" + error.getSecond());
                try {
                    // The view is cast to Activity to get a context. A failed cast, or any
                    // exception from building or sending the report, is caught and printed, so the
                    // callback never throws.
                    ErrorInfo errorInfo = new ErrorInfo(((Activity) getView()).getApplicationContext(), "赞评论失败", error.getSecond());
                    // The post id travels as extra info and the comment id as the tag, so the
                    // report identifies the exact comment.
                    errorInfo.setExtraInfo(postId);
                    errorInfo.setTag(commentId);
                    ErrorReporter.reportPrepared(((Activity) getView()).getApplicationContext(), errorInfo);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The toast only appears when Logger.isDebug is set. Otherwise the failure is
                // visible only through the log and the error report.
                if (Logger.isDebug) {
                    try {
                        ToastUtils.show(((Activity) getView()).getApplicationContext(), "评论点赞失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void shareSegment(String id) {
        // Only logs on success; no view state changes either way.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().shareJoke(id), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                Logger.debug("段子分享成功:" + JsonUtils.toJson(result));
            }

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
        });

    }
}
