/*
 * Keeps a database row for each day on which a push arrived, keyed by the current time formatted
 * as "yyyy-MM-dd". recordToday writes today's row and hasRecordedToday looks for a row with that
 * same date string. Both methods must use the same format for a recorded day to be found later.
 */
package com.melvabex.pidou.push;

import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.ReveivedNotification;
import com.melvabex.pidou.greendao.dao.ReveivedNotificationDao;

import common.utils.CollectionUtils;
import common.utils.DateUtils;

/**
 * 记录收到推送的日期
 */
public class ReceivedNotificationRecorder {

    private static volatile ReceivedNotificationRecorder instance;

    private ReceivedNotificationRecorder() {
    }

    public static ReceivedNotificationRecorder getInstance() {
        if (instance == null) {
            synchronized (ReceivedNotificationRecorder.class) {
                if (instance == null) {
                    instance = new ReceivedNotificationRecorder();
                }
            }
        }
        return instance;
    }

    /**
     * 记录今日收过一次推送消息
     */
    public void recordToday() {
        ReveivedNotification reveivedNotification = new ReveivedNotification(DateUtils.formatNow("yyyy-MM-dd"));
        // insertOrReplace replaces any row with the same key instead of failing on a duplicate.
        DbManager.getInstance().getDaoSession().getReveivedNotificationDao().insertOrReplace(reveivedNotification);
    }

    /**
     * 判断今天是否已经收过推送消息
     */
    public boolean hasRecordedToday() {
        // Returns true when the query for today's date string returns at least one row.
        boolean hasRecordedToday = !CollectionUtils.isEmpty(DbManager.getInstance().getDaoSession().getReveivedNotificationDao().queryBuilder()
                .where(ReveivedNotificationDao.Properties.date.eq(DateUtils.formatNow("yyyy-MM-dd"))).list());
        return hasRecordedToday;
    }

}
