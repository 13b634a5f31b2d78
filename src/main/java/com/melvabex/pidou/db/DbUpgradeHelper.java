package com.melvabex.pidou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.melvabex.pidou.greendao.dao.ConfigDao;

import common.utils.Logger;

import org.greenrobot.greendao.database.Database;

/**
 * The type Db upgrade helper.
 */
public class DbUpgradeHelper extends DbHelper {

    private static final String TAG = "DbOpenHelper";

    /**
     * Instantiates a new Db upgrade helper.
     *
     * @param context the context
     * @param name    the name
     */
    DbUpgradeHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Instantiates a new Db upgrade helper.
     *
     * @param context the context
     * @param name    the name
     * @param factory the factory
     */
    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    // Called when the stored schema version is older than the current one
    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        long startTime = System.currentTimeMillis();
        Log.i(TAG, "升级起始时间:" + startTime);
        StringBuilder sb = new StringBuilder();
        switch (oldVersion) {
            case 1:
            case 2:
            case 3:
                recreateTables(db, sb);
                break;
        }
        Log.i(TAG, "升级耗时:" + (System.currentTimeMillis() - startTime) + "秒");

    }

    /**
     * Recreate tables.
     *
     * @param db the db
     * @param sb the sb
     */
    private void recreateTables(Database db, StringBuilder sb) {
        // Only the Config table is rebuilt, so its stored rows are lost while the other tables
        // keep their data.
        ConfigDao.dropTable(db, true);
        ConfigDao.createTable(db, true);
    }

    /**
     * Execute sql batch.
     *
     * @param db the db
     * @param sb the sb
     */
    private synchronized void executeSqlBatch(Database db, StringBuilder sb) {
        // Runs everything gathered in the builder as one string, then empties it so the next batch
        // starts fresh.
        Logger.log("sb.toString()-->" + sb.toString());
        db.execSQL(sb.toString());
        sb.setLength(0);
    }
}
