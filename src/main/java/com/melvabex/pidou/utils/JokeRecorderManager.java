/*
 * Keeps local per-joke flags for up-vote (digg), down-vote (bury) and favourite in a greenDAO
 * table, reached through the DbManager session. Records are looked up by jokeId. Each write method
 * sets its flag on the first matching record and updates it, or creates and saves a new record
 * when none exists. The flags are only ever set to true here. The query methods return false for
 * an empty id or a missing record.
 */
package com.melvabex.pidou.utils;

import android.text.TextUtils;

import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.JokeRecorder;
import com.melvabex.pidou.greendao.dao.JokeRecorderDao;
import common.utils.CollectionUtils;

import java.util.List;

public class JokeRecorderManager {
    /**
     * volatile makes sure another thread never sees a partly constructed instance through the
     * unlocked first check in getInstance.
     */
    private static volatile JokeRecorderManager instance;

    private JokeRecorderManager() {

    }

    public static JokeRecorderManager getInstance() {
        if (instance == null) {
            synchronized (JokeRecorderManager.class) {
                if (instance == null) {
                    instance = new JokeRecorderManager();
                }
            }
        }

        return instance;
    }

    /**
     * 保存记录
     */
    public void saveRecorder(JokeRecorder recorder) {
        DbManager.getInstance().getDaoSession().getJokeRecorderDao().save(recorder);
    }

    /**
     * 更新记录
     */
    public void updateRecorder(JokeRecorder recorder) {
        DbManager.getInstance().getDaoSession().getJokeRecorderDao().update(recorder);
    }

    /**
     * 查找记录
     *
     * @return 若存在则返回记录；若不存在则返回null
     */
    public JokeRecorder findRecorder(String jokeId) {
        // Both null and empty ids return null without querying the database.
        if (TextUtils.isEmpty(jokeId)) {
            return null;
        }

        List<JokeRecorder> jokeRecorders = DbManager.getInstance().getDaoSession().getJokeRecorderDao().queryBuilder()
                .where(JokeRecorderDao.Properties.jokeId.eq(jokeId)).list();
        if (!CollectionUtils.isEmpty(jokeRecorders)) {
            // If several rows share the jokeId, only the first one the query returns is used, and
            // no duplicate is merged or removed.
            return jokeRecorders.get(0);
        }

        return null;
    }

    /**
     * 顶
     */
    public void digg(String jokeId) {
        if (TextUtils.isEmpty(jokeId)) {
            return;
        }

        JokeRecorder jokeRecorder = findRecorder(jokeId);
        // A new record starts with only this flag set; the other flags keep whatever defaults
        // JokeRecorder gives them.
        if (jokeRecorder == null) {
            jokeRecorder = new JokeRecorder();
            jokeRecorder.setJokeId(jokeId);
            jokeRecorder.setIsDigged(true);
            saveRecorder(jokeRecorder);
        } else {
            jokeRecorder.setIsDigged(true);
            updateRecorder(jokeRecorder);
        }
    }

    /**
     * 踩
     */
    public void bury(String jokeId) {
        if (TextUtils.isEmpty(jokeId)) {
            return;
        }

        JokeRecorder jokeRecorder = findRecorder(jokeId);
        if (jokeRecorder == null) {
            jokeRecorder = new JokeRecorder();
            jokeRecorder.setJokeId(jokeId);
            jokeRecorder.setIsBuryed(true);
            saveRecorder(jokeRecorder);
        } else {
            jokeRecorder.setIsBuryed(true);
            updateRecorder(jokeRecorder);
        }
    }

    /**
     * 收藏
     */
    public void favorite(String jokeId, String userId) {
        // Unlike digg and bury, favorite also needs a non-empty userId, or nothing is written.
        if (TextUtils.isEmpty(jokeId) || TextUtils.isEmpty(userId)) {
            return;
        }

        JokeRecorder jokeRecorder = findRecorder(jokeId);
        if (jokeRecorder == null) {
            jokeRecorder = new JokeRecorder();
            jokeRecorder.setJokeId(jokeId);
            // userId is stored only on a new record; an existing record keeps the userId it
            // already has.
            jokeRecorder.setUserId(userId);
            jokeRecorder.setIsFavorited(true);
            saveRecorder(jokeRecorder);
        } else {
            jokeRecorder.setIsFavorited(true);
            updateRecorder(jokeRecorder);
        }
    }

    public boolean isDigged(String jokeId) {
        if (TextUtils.isEmpty(jokeId)) {
            return false;
        }

        JokeRecorder jokeRecorder = findRecorder(jokeId);
        // Short-circuit: a missing record means false without calling the getter.
        return jokeRecorder != null && jokeRecorder.getIsDigged();
    }

    public boolean isBuried(String jokeId) {
        if (TextUtils.isEmpty(jokeId)) {
            return false;
        }

        JokeRecorder jokeRecorder = findRecorder(jokeId);
        return jokeRecorder != null && jokeRecorder.getIsBuryed();
    }

    public boolean isFavorited(String jokeId) {
        if (TextUtils.isEmpty(jokeId)) {
            return false;
        }

        JokeRecorder jokeRecorder = findRecorder(jokeId);
        return jokeRecorder != null && jokeRecorder.getIsFavorited();
    }
}
