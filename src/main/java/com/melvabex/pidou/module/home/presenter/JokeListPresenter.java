/*
 * Fetches a page of jokes for a category and hands it to the DataAllView. The last joke of each
 * refresh is remembered as that category's last-watched position. Comment diggs and joke shares
 * are also sent to the server. A load runs uploadLoadHistory, then reloadJokes and loadJokes,
 * whose success goes to saveAndShowJokes. The start time taken at the beginning travels along, so
 * the view learns the elapsed milliseconds whether the load succeeds or fails. Digg and share
 * calls never touch the view; on failure they only log, and diggs also report the error.
 */
package com.melvabex.pidou.module.home.presenter;

import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.LastWatchJoke;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.greendao.dao.LoadHistoryDao;
import com.melvabex.pidou.history.HistoryManager;
import com.melvabex.pidou.module.home.model.LastWatchStore;
import com.melvabex.pidou.module.home.model.LastWatchStoreImpl;
import com.melvabex.pidou.module.home.view.DataAllView;
import com.melvabex.pidou.user.UserManager;

import common.base.BasePresenter;
import common.utils.CollectionUtils;
import common.utils.DelayUtils;
import common.utils.JsonUtils;
import common.utils.Logger;
import common.utils.ScreenUtils2;
import common.utils.ToastUtils;
import common.model.StringPair;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class JokeListPresenter extends BasePresenter<DataAllView> {

    /**
     * Backs getLastWatchJoke and the refresh bookkeeping in saveAndShowJokes.
     */
    private LastWatchStore model = new LastWatchStoreImpl();

    /**
     * Never null with LastWatchStoreImpl: a category with no saved record gets a default one.
     */
    public LastWatchJoke getLastWatchJoke(String jokeCode) {
        return model.getLastWatchJoke(jokeCode);
    }

    public void uploadLoadHistory(final String category, final String mode, final String id, final String subId) {
        // The start time travels through the whole load, so the view gets the elapsed milliseconds
        // on both success and failure.
        long startTime = System.currentTimeMillis();
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // Without a logged-in user, a fallback id from ScreenUtils2 is used here. The request
        // itself still sends null as the user id in that case, because loadJokes reads UserManager
        // again.
        String userId = userInfo != null ? userInfo.getId() : ScreenUtils2.generateFallbackId();
        reloadJokes(category, userId, mode, startTime, id, subId);

    }

    private void queueUpload(final String category, final String userId, final String mode, final long startTime, final String id, final String subId) {
        DelayUtils.runAsync(new DelayUtils.Task<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // 等待加载历史删除完成
                while (loading) {

                    try {
                        Thread.sleep(500);
                    } catch (InterruptedException e1) {
                        e1.printStackTrace();
                    }
                }
                reloadJokes(category, userId, mode, startTime, id, subId);
                e.onComplete();

            }

            @Override
            public void onNext(Object o) {

            }

            @Override
            public void onError(Throwable e) {

            }
        });
    }

    /**
     * Only forwards to loadJokes with the same arguments.
     */
    private void reloadJokes(final String category, final String userId, final String mode, final long startTime, final String id, final String subId) {

        loadJokes(category, userId, mode, startTime, id, subId);

    }

    private void deleteLoadHistory(final String category, final String uniqueId, final String text, final String mode, final long startTime, final String id, final String subId) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().deleteHistory(category, uniqueId, text), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair error) {
                getView().showLoadError(error, mode, System.currentTimeMillis() - startTime);

            }

            @Override
            public void onSuccess(Object data) {
                int rows = DbManager.getInstance().getDatabase().delete("LOAD_HISTORY",
                        LoadHistoryDao.Properties.category.columnName + "=? and " + LoadHistoryDao.Properties.uniqueId.columnName + "=?",
                        new String[]{category, uniqueId});
                Logger.d("删除加载历史,rows=" + rows + ",category=" + category + ",uniqueId=" + uniqueId);
                reloadJokes(category, uniqueId, mode, startTime, id, subId);

            }
        });
    }

    private boolean loading;

    private void clearLoadHistory(final String category, final String uniqueId) {
        String text = HistoryManager.getInstance().getHistoryText(category, uniqueId);
        if (!TextUtils.isEmpty(text)) {
            loading = true;
            ApiClient.getInstance().request(ApiClient.getInstance().getApi().deleteHistory(category, uniqueId, text), new ApiClient.ResultCallback<Object>() {
                @Override
                public void onFailure(StringPair error) {
                    loading = false;
                }

                @Override
                public void onSuccess(Object data) {

                    int rows = DbManager.getInstance().getDatabase().delete("LOAD_HISTORY",
                            LoadHistoryDao.Properties.category.columnName + "=? and " + LoadHistoryDao.Properties.uniqueId.columnName + "=?",
                            new String[]{category, uniqueId});
                    Logger.d("删除加载历史,rows=" + rows + ",category=" + category + ",uniqueId=" + uniqueId);
                    loading = false;
                }
            });
        }
    }

    public void loadJokes(final String category, final String userId, final String mode, final long startTime, final String id, final String subId) {

        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // The page size comes from ConfigManager's config; id and subId go to the server
        // unchanged.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getJokeList(ConfigManager.getInstance().getConfig().getPageSize(), category, userInfo != null ? userInfo.getId() : null, id, subId),
                new ApiClient.ResultCallback<List<DataAllBean>>() {

                    @Override
                    public void onFailure(StringPair error) {
                        // Failures skip saveAndShowJokes, so the last-watched record stays as it
                        // was.
                        getView().showLoadError(error, mode, System.currentTimeMillis() - startTime);
                    }

                    @Override
                    public void onSuccess(final List<DataAllBean> data) {
                        saveAndShowJokes(category, userId, mode, data, startTime);

                    }
                });
    }

    /**
     * Runs the cleanup and the save inside a DelayUtils task, then shows the list from its onNext.
     * The Task's onError only prints the stack trace, so if subscribe throws, the view gets no
     * call.
     */
    private void saveAndShowJokes(final String category, final String userId, final String mode, final List<DataAllBean> data, final long startTime) {

        DelayUtils.runAsync(new DelayUtils.Task<Object>() {

            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                // Null entries are removed from the response list in place, so the view receives
                // this same filtered list object.
                CollectionUtils.removeIf(data, new CollectionUtils.Predicate<DataAllBean>() {
                    @Override
                    public boolean test(DataAllBean dataAllBean) {
                        return dataAllBean == null;
                    }
                });
                // Only a non-empty REFRESH result moves the last-watched mark; other modes and
                // empty refreshes leave it alone. For example, a refresh returning three jokes
                // saves the third joke's timeCreated as a string and its id under this category,
                // written with insertOrReplace.
                if ("REFRESH".equals(mode) && (!CollectionUtils.isEmpty(data))) {
                    DataAllBean lastJoke = data.get(data.size() - 1);
                    LastWatchJoke lastWatchJoke = new LastWatchJoke(category, lastJoke.getTimeCreated() + "", lastJoke.getId());
                    model.saveLastWatchJoke(lastWatchJoke);
                }

                e.onNext(data);

            }

            @Override
            public void onNext(Object o) {
                // Shows data, already filtered by subscribe, with the milliseconds elapsed since
                // startTime.
                getView().showDataAll(data, mode, System.currentTimeMillis() - startTime);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }
        });
    }

    public void diggComment(final String commentId) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        // A user who is not logged in sends an empty user id.
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().diggComment(commentId, userInfo != null ? userInfo.getId() : ""), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair error) {
                // Failures are logged and reported with the comment id; the toast appears only
                // when Logger.isDebug is set.
                Logger.e("评论点赞失败:" + error.getSecond());
                // The view is the channel's Fragment; a failure here is caught and printed.
                try {
                    ErrorReporter.reportError(((Fragment) getView()).getContext().getApplicationContext(), "赞评论失败", error.getSecond() + ",评论id:" + commentId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (Logger.isDebug) {
                    try {
                        ToastUtils.show(((Fragment) getView()).getContext().getApplicationContext(), "评论点赞失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                // Success only logs the response as JSON.
                Logger.d("评论点赞成功:" + JsonUtils.toJson(data));
            }
        });
    }

    /**
     * Share failures are only logged. A toast is added when Logger.isDebug is set.
     */
    public void shareJoke(String jokeId) {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().shareJoke(jokeId), new ApiClient.ResultCallback<Object>() {
            @Override
            public void onFailure(StringPair error) {
                Logger.e("段子分享失败:" + error.getSecond());
                if (Logger.isDebug) {
                    try {
                        ToastUtils.show(((Fragment) getView()).getContext().getApplicationContext(), "段子分享失败");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onSuccess(Object data) {
                Logger.d("段子分享成功:" + JsonUtils.toJson(data));
            }
        });
    }
}
