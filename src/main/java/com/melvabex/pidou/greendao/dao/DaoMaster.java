package com.melvabex.pidou.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.c.a.c_2;
import org.c.a.d.f;
import org.c.a.e.d_2;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends org.c.a.b_2 {
    /**
     * This value is passed to both OpenHelper constructors. Raising it sends an existing database
     * through the upgrade path, which in DevOpenHelper drops every table and its rows.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.c.a.d.a_2 db, boolean ifNotExists) {
        // The same twelve DAOs appear in the same order in dropAllTables and in the constructor. A
        // new entity must be added to all three lists.
        AdInfoDao.createTable(db, ifNotExists);
        CommentDiggDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
        JokeRecorderDao.createTable(db, ifNotExists);
        JokeTypeDao.createTable(db, ifNotExists);
        LastWatchJokeDao.createTable(db, ifNotExists);
        LoadHistoryDao.createTable(db, ifNotExists);
        LpDataDao.createTable(db, ifNotExists);
        NotificationMsgDao.createTable(db, ifNotExists);
        ReveivedNotificationDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        VersionInfoDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(org.c.a.d.a_2 db, boolean ifExists) {
        AdInfoDao.dropTable(db, ifExists);
        CommentDiggDao.dropTable(db, ifExists);
        ConfigDao.dropTable(db, ifExists);
        JokeRecorderDao.dropTable(db, ifExists);
        JokeTypeDao.dropTable(db, ifExists);
        LastWatchJokeDao.dropTable(db, ifExists);
        LoadHistoryDao.dropTable(db, ifExists);
        LpDataDao.dropTable(db, ifExists);
        NotificationMsgDao.dropTable(db, ifExists);
        ReveivedNotificationDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        VersionInfoDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade!
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Each call builds a new helper and a new DaoMaster, and the drop-on-upgrade warning
        // applies to the database opened here.
        org.c.a.d.a_2 db = new DevOpenHelper(context, name).a();
        return new DaoMaster(db).newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        this(new f(db));
    }
    
    public DaoMaster(org.c.a.d.a_2 db) {
        super(db, SCHEMA_VERSION);
        a(AdInfoDao.class);
        a(CommentDiggDao.class);
        a(ConfigDao.class);
        a(JokeRecorderDao.class);
        a(JokeTypeDao.class);
        a(LastWatchJokeDao.class);
        a(LoadHistoryDao.class);
        a(LpDataDao.class);
        a(NotificationMsgDao.class);
        a(ReveivedNotificationDao.class);
        a(UserInfoDao.class);
        a(VersionInfoDao.class);
    }
    
    public DaoSession newSession() {
        // Equivalent to newSession(d_2.Session).
        return new DaoSession(b, d_2.Session, d);
    }
    
    public DaoSession newSession(d_2 type) {
        return new DaoSession(b, type, d);
    }
    
    public static abstract class OpenHelper extends org.c.a.d.b_2 {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void a(org.c.a.d.a_2 db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // The tables are created without IF NOT EXISTS, so this throws if any of them is
            // already present.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all tables on upgrade! */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }
        
        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void a(org.c.a.d.a_2 db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a missing table from stopping the drop. The drop must come first
            // because a(db) creates tables without IF NOT EXISTS.
            dropAllTables(db, true);
            // Recreates every table empty, so all earlier rows are lost.
            a(db);
        }
    }

    @Override
    public c_2 b() {
       return newSession();
    }

    @Override
    public c_2 b(d_2 type) {
        return newSession(type);
    }
}
