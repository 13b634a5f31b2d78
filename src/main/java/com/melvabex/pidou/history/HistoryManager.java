/*
 * Keeps load history per category and unique id in the LoadHistory table, with the history held as
 * a JSON array of strings. A lazily built singleton gives every caller the same manager. Each
 * public operation first looks up the record through findHistory; saving to an existing record
 * appends the incoming strings to the stored ones rather than replacing them.
 */
package com.melvabex.pidou.history;

import android.text.TextUtils;

import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.LoadHistory;
import com.melvabex.pidou.greendao.dao.LoadHistoryDao;

import common.utils.CollectionUtils;
import common.utils.JsonUtils;

import java.util.List;

public class HistoryManager {

    private static volatile HistoryManager instance;

    /**
     * Double-checked locking: the volatile field makes the fully built instance visible to other
     * threads, and the inner check stops two threads from both creating one.
     */
    public static HistoryManager getInstance() {
        if (instance == null) {
            synchronized (HistoryManager.class) {
                if (instance == null) {
                    instance = new HistoryManager();
                }
            }
        }
        return instance;
    }

    private HistoryManager() {
    }

    /**
     * 保存历史记录
     */
    public void saveHistory(LoadHistory loadHistory) {
        // The lookup by category and uniqueId, not by primary key, decides between merging and a
        // plain save.
        LoadHistory localLoadHistory = findHistory(loadHistory.getCategory(),loadHistory.getUniqueId());

        if(localLoadHistory != null) {
            List<String> save = JsonUtils.parseList(localLoadHistory.getHistory(), String.class);
            List<String> request = JsonUtils.parseList(loadHistory.getHistory(), String.class);
            // Stored ["a","b"] plus incoming ["b","c"] becomes ["a","b","b","c"]; duplicates are
            // kept, stored entries come first, and only the stored record is written back, not the
            // passed object.
            save.addAll(request);
            localLoadHistory.setHistory(JsonUtils.toJson(save));
            DbManager.getInstance().getDaoSession().getLoadHistoryDao().save(localLoadHistory); // 如果主键相同会覆盖
        } else {
            DbManager.getInstance().getDaoSession().getLoadHistoryDao().save(loadHistory); // 如果主键相同会覆盖
        }
    }

    public LoadHistory findHistory(String category,String uniqueId) {
        List<LoadHistory> loadHistoryList = DbManager.getInstance().getDaoSession().getLoadHistoryDao()
                .queryBuilder()
                .where(LoadHistoryDao.Properties.category.eq(category),LoadHistoryDao.Properties.uniqueId.eq(uniqueId))
                .list();

        if (!CollectionUtils.isEmpty(loadHistoryList)) {
            // If several rows match, only the first one the query returns is used.
            return loadHistoryList.get(0);
        }
        return null;
    }

    /**
     * 获取历史记录
     */
    public String getHistoryText(String category, String uniqueId) {
        LoadHistory loadHistory = findHistory(category,uniqueId);
        // An empty string and the literal empty JSON array "[]" both count as no history and yield
        // null.
        if (loadHistory != null && !TextUtils.isEmpty(loadHistory.getHistory()) && !"[]".equals(loadHistory.getHistory())) {
            return loadHistory.getHistory();
        }
        return null;
    }

    public void deleteHistory(String category, String uniqueId) {
        // Does nothing when no matching record exists.
        LoadHistory loadHistory = findHistory(category, uniqueId);
        if (loadHistory != null) {
            DbManager.getInstance().getDaoSession().getLoadHistoryDao().delete(loadHistory);
        }
    }

}
