/*
 * Opens the app's SQLite database through greenDAO at the schema version from DbVersions and
 * builds every table when the database is first created. The first time a readable database is
 * requested in the process, it also points SQLite's temporary storage at a folder under the app's
 * databases directory.
 */
package com.melvabex.pidou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

import java.io.File;

public class DbHelper extends DatabaseOpenHelper {

    public DbHelper(Context context, String name) {
        super(context, name, DbVersions.DB_VERSION);
    }

    public DbHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DbVersions.DB_VERSION);
    }

    // Called when the database is created for the first time
    @Override
    public void onCreate(Database db) {
        JokeDaoMaster.createAllTables(db, true);
    }

    private static boolean tempDirCreated = false;

    @Override
    public SQLiteDatabase getReadableDatabase() {
        if (!tempDirCreated) {
            File f = new File("/data/data/com.melvabex.pidou/databases/main");
            boolean result = f.mkdir();
            Log.d("DbHelper", "" + result);

            final String sql = "PRAGMA temp_store_directory = '/data/data/com.melvabex.pidou/databases/main'";
            super.getReadableDatabase().execSQL(sql);
            tempDirCreated = true;
            return super.getReadableDatabase();
        } else {
            return super.getReadableDatabase();
        }
    }
}
