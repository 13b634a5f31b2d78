/*
 * Loads the joke types for the home screen from the server, filters them, shows them in the
 * JokeTypeView and caches them through JokeTypeStore. When the request fails, the cached list is
 * read back instead. Only when that cache is empty does the view get an error, carrying the
 * server's message.
 */
package com.melvabex.pidou.module.home.presenter;

import android.text.TextUtils;

import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.entity.JokeType;
import com.melvabex.pidou.module.home.model.JokeTypeStore;
import com.melvabex.pidou.module.home.model.JokeTypeStoreImpl;
import com.melvabex.pidou.module.home.view.JokeTypeView;

import common.base.BasePresenter;
import common.utils.CollectionUtils;
import common.utils.DelayUtils;
import common.model.StringPair;

import io.reactivex.ObservableEmitter;

import java.util.List;

public class HomeTypePresenter extends BasePresenter<JokeTypeView> {

    private JokeTypeStore model = new JokeTypeStoreImpl();

    public void load() {
        requestJokeTypes();
    }

    private void requestJokeTypes() {
        ApiClient.getInstance().request(ApiClient.getInstance().getApi().getJokeTypes(), new ApiClient.ResultCallback<List<JokeType>>() {

            @Override
            public void onFailure(StringPair error) {
                fallbackToCache(error);

            }

            @Override
            public void onSuccess(List<JokeType> data) {
                // Types flagged as deleted and the type with code ODDNEWS are dropped before the
                // list is shown; the cache receives this same filtered list.
                CollectionUtils.removeIf(data, new CollectionUtils.Predicate<JokeType>() {
                    @Override
                    public boolean test(JokeType item) {
                        return item.isDeleted() || TextUtils.equals(item.getCode(), "ODDNEWS");
                    }
                });

                getView().showJokeTypes(data);

                // Saving replaces every cached type, so after a success the cache holds exactly
                // this filtered response.
                model.setJokeTypes(data);
            }
        });

    }

    private void fallbackToCache(final StringPair error) {

        // The cached rows are read inside the Task's subscribe and delivered through its onNext or
        // onError.
        DelayUtils.runAsync(new DelayUtils.Task() {
            @Override
            public void subscribe(ObservableEmitter e) throws Exception {

                List<JokeType> list = model.getJokeTypes();
                // An empty cache turns the original failure into an error: the StringPair's second
                // value becomes the Throwable message, which onError wraps again in a StringPair
                // for the view.
                if (CollectionUtils.isEmpty(list)) {
                    e.onError(new Throwable(error.getSecond()));
                } else {
                    CollectionUtils.removeIf(list, new CollectionUtils.Predicate<JokeType>() {
                        @Override
                        public boolean test(JokeType jokeType) {
                            return jokeType.isDeleted();
                        }
                    });
                    e.onNext(list);
                }

            }

            @Override
            public void onNext(Object o) {
                showJokeTypes((List<JokeType>) o);
            }

            public void showJokeTypes(List<JokeType> list) {
                getView().showJokeTypes(list);
            }

            @Override
            public void onError(Throwable e) {
                getView().showError(new StringPair(e.getMessage()));
            }
        });

    }

}
