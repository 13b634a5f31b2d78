/*
 * Holds one process-wide database connection and greenDAO session: callers get the singleton, call
 * init once with a Context, then read getDaoSession or getDatabase. If opening fails, init deletes
 * the database file and retries once. isInitialized tells callers whether both the connection and
 * the session were set up.
 */
package com.melvabex.pidou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvabex.pidou.greendao.dao.DaoSession;
import com.melvabex.pidou.errorreport.ErrorReporter;

import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * The type Db manager.
 */
public class DbManager {
    private JokeDaoMaster daoMaster;
    private DaoSession daoSession;
    private SQLiteDatabase database;
    private DbUpgradeHelper helper;
    /**
     * The constant DB_NAME.
     */
    public static final String DB_NAME = "Joke.db";

    private static volatile DbManager instance;

    private DbManager() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static DbManager getInstance() {
        // Double-checked locking: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock.
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager();
                }
            }
        }
        return instance;
    }

    /**
     * Init.
     *
     * @param context the context
     */
    public void init(Context context) {
        helper = new DbUpgradeHelper(context, DB_NAME, null);
        try {
            database = helper.getWritableDatabase();
        } catch (Exception e) {
            e.printStackTrace();
            try {
                // Opening failed: delete the database file and create it again
                ErrorReporter.reportException(context, "初始化数据库时失败", e);
                // Deleting the file drops all stored data, so the fresh helper goes through
                // onCreate and builds every table anew.
                context.deleteDatabase(DB_NAME);
                helper = new DbUpgradeHelper(context, DB_NAME, null);
                database = helper.getWritableDatabase();
            } catch (Exception e1) {
                e1.printStackTrace();
                ErrorReporter.reportException(context, "初始化数据库失败后,重建所有数据库表时失败", e1);
            }
        }
        daoMaster = new JokeDaoMaster(database);
        // IdentityScopeType.None means the session keeps no entity cache, so each load returns
        // fresh objects.
        daoSession = daoMaster.newSessionWithType(IdentityScopeType.None);
    }

    /**
     * Gets dao session.
     *
     * @return the dao session
     */
    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Gets database.
     *
     * @return the database
     */
    public SQLiteDatabase getDatabase() {
        return database;
    }

    /**
     * True only when init stored both a connection and a session.
     */
    public boolean isInitialized() {
        return daoSession != null && database != null;
    }
}
