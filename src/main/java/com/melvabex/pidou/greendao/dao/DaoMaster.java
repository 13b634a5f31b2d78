/*
 * Ties twelve entity DAOs to one SQLite database at schema version 1. The static createAllTables
 * and dropAllTables run each DAO's own table SQL in a fixed order. The helper classes call them
 * from the database open callbacks: onCreate builds every table, and DevOpenHelper's onUpgrade
 * drops and rebuilds them, which loses all stored rows. The constructor registers each DAO class
 * into the config map inherited from the base class, and every session made by newSession reads
 * that map, so a DAO class left out of the constructor gets no DAO in any session.
 */
package com.melvabex.pidou.greendao.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends org.greenrobot.greendao.AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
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
    public static void dropAllTables(org.greenrobot.greendao.database.Database db, boolean ifExists) {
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
        org.greenrobot.greendao.database.Database db = new DevOpenHelper(context, name).getWritableDb();
        return new DaoMaster(db).newSession();
    }
    
    /**
     * Wraps the platform SQLiteDatabase in greenDAO's Database interface, so both constructors
     * share one registration path.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }
    
    /**
     * SCHEMA_VERSION goes to the base class before any registration. Each registerDaoClass then
     * builds a config for that DAO and stores it in daoConfigMap, which the newSession methods
     * hand to DaoSession.
     */
    public DaoMaster(org.greenrobot.greendao.database.Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AdInfoDao.class);
        registerDaoClass(CommentDiggDao.class);
        registerDaoClass(ConfigDao.class);
        registerDaoClass(JokeRecorderDao.class);
        registerDaoClass(JokeTypeDao.class);
        registerDaoClass(LastWatchJokeDao.class);
        registerDaoClass(LoadHistoryDao.class);
        registerDaoClass(LpDataDao.class);
        registerDaoClass(NotificationMsgDao.class);
        registerDaoClass(ReveivedNotificationDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(VersionInfoDao.class);
    }
    
    public DaoSession newSession() {
        // Equivalent to newSession(IdentityScopeType.Session).
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    /**
     * The identity scope decides whether entities loaded by key are cached per session;
     * newSession() above fixes it to Session.
     */
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Abstract so that each subclass chooses its own onUpgrade; only table creation is shared
     * here.
     */
    public static abstract class OpenHelper extends org.greenrobot.greendao.database.DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            // Passing SCHEMA_VERSION lets Android compare it with the version stored in the
            // database file and choose between onCreate and onUpgrade.
            super(context, name, SCHEMA_VERSION);
        }
        
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(org.greenrobot.greendao.database.Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the file has no schema version yet, so the tables are
            // expected to be absent.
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
        public void onUpgrade(org.greenrobot.greendao.database.Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // IF EXISTS keeps a missing table from stopping the drop. The drop must come first
            // because onCreate(db) creates tables without IF NOT EXISTS.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}
