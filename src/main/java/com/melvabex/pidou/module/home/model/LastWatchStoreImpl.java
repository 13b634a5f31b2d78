/*
 * Keeps last-watched joke records in the greenDAO LastWatchJoke table and looks them up by joke
 * code.
 */
package com.melvabex.pidou.module.home.model;

import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.LastWatchJoke;
import com.melvabex.pidou.greendao.dao.LastWatchJokeDao;

import common.utils.CollectionUtils;

import java.util.List;

public class LastWatchStoreImpl implements LastWatchStore {
    @Override
    public LastWatchJoke getLastWatchJoke(String jokeCode) {
        List<LastWatchJoke> lastWatchJokeList = DbManager.getInstance().getDaoSession().getLastWatchJokeDao()
                .queryBuilder().where(LastWatchJokeDao.Properties.jokeCode.eq(jokeCode)).list();
        // With no stored row, it returns a new, unsaved record for the code with the epoch time
        // and id "0", so callers never get null; when several rows match, the first one wins.
        LastWatchJoke lastWatchJoke = CollectionUtils.isEmpty(lastWatchJokeList) ? new LastWatchJoke(jokeCode, "1970-01-01 00:00:00", "0") : lastWatchJokeList.get(0);
        return lastWatchJoke;
    }

    @Override
    public void saveLastWatchJoke(LastWatchJoke lastWatchJoke) {
        DbManager.getInstance().getDaoSession().getLastWatchJokeDao().insertOrReplace(lastWatchJoke);
    }
}
