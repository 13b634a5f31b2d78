/*
 * Registers the app's twelve greenDAO DAO classes against one database and hands out sessions that
 * share their configs. createAllTables and dropAllTables visit the same twelve DAOs in the same
 * order, and DbHelper.onCreate uses createAllTables to build the schema. Sessions come from
 * newSession, which caches entities per session, or from newSessionWithType, which lets DbManager
 * choose no caching. createSession combines opening a named database and making a default session.
 */
package com.melvabex.pidou.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.melvabex.pidou.greendao.dao.AdInfoDao;
import com.melvabex.pidou.greendao.dao.CommentDiggDao;
import com.melvabex.pidou.greendao.dao.ConfigDao;
import com.melvabex.pidou.greendao.dao.DaoSession;
import com.melvabex.pidou.greendao.dao.JokeRecorderDao;
import com.melvabex.pidou.greendao.dao.JokeTypeDao;
import com.melvabex.pidou.greendao.dao.LastWatchJokeDao;
import com.melvabex.pidou.greendao.dao.LoadHistoryDao;
import com.melvabex.pidou.greendao.dao.LpDataDao;
import com.melvabex.pidou.greendao.dao.NotificationMsgDao;
import com.melvabex.pidou.greendao.dao.ReveivedNotificationDao;
import com.melvabex.pidou.greendao.dao.UserInfoDao;
import com.melvabex.pidou.greendao.dao.VersionInfoDao;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

public class JokeDaoMaster extends AbstractDaoMaster {

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // With ifNotExists true, each DAO issues CREATE TABLE IF NOT EXISTS, so calling this on an
        // existing schema leaves tables that are already present untouched. A DAO added to the app
        // must be added here, in dropAllTables and in the constructor.
        JokeTypeDao.createTable(db, ifNotExists);
        LastWatchJokeDao.createTable(db, ifNotExists);
        UserInfoDao.createTable(db, ifNotExists);
        CommentDiggDao.createTable(db, ifNotExists);
        ConfigDao.createTable(db, ifNotExists);
        VersionInfoDao.createTable(db, ifNotExists);
        NotificationMsgDao.createTable(db, ifNotExists);
        LpDataDao.createTable(db, ifNotExists);
        ReveivedNotificationDao.createTable(db, ifNotExists);
        LoadHistoryDao.createTable(db, ifNotExists);
        JokeRecorderDao.createTable(db, ifNotExists);
        AdInfoDao.createTable(db, ifNotExists);
    }

    /**
     * Drops underlying database table using DAOs.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        // With ifExists true, a missing table is skipped instead of raising an error. This drops
        // the stored data of all twelve tables.
        JokeTypeDao.dropTable(db, ifExists);
        LastWatchJokeDao.dropTable(db, ifExists);
        UserInfoDao.dropTable(db, ifExists);
        CommentDiggDao.dropTable(db, ifExists);
        ConfigDao.dropTable(db, ifExists);
        VersionInfoDao.dropTable(db, ifExists);
        NotificationMsgDao.dropTable(db, ifExists);
        LpDataDao.dropTable(db, ifExists);
        ReveivedNotificationDao.dropTable(db, ifExists);
        LoadHistoryDao.dropTable(db, ifExists);
        JokeRecorderDao.dropTable(db, ifExists);
        AdInfoDao.dropTable(db, ifExists);
    }

    /**
     * Opens the named database with a {@link DbUpgradeHelper} and creates a new session on it.
     */
    public static DaoSession createSession(Context context, String name) {
        // Opens through DbUpgradeHelper, so a database stored at an older version goes through its
        // onUpgrade before the session is built.
        Database db = new DbUpgradeHelper(context, name).getWritableDb();
        return new JokeDaoMaster(db).newSession();
    }

    /**
     * Instantiates a new Joke dao master.
     *
     * @param db the db
     */
    public JokeDaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in StandardDatabase so both constructors take the same path.
        this(new StandardDatabase(db));
    }

    /**
     * Instantiates a new Joke dao master.
     *
     * @param db the db
     */
    public JokeDaoMaster(Database db) {
        // Passes schema version 4 (VERSION_3 + 1) to the base class, which keeps it as the version
        // this DAO set expects.
        super(db, DbVersions.DB_VERSION);
        // Each registration builds a DaoConfig for that DAO into daoConfigMap, which every session
        // created below receives.
        registerDaoClass(JokeTypeDao.class);
        registerDaoClass(LastWatchJokeDao.class);
        registerDaoClass(UserInfoDao.class);
        registerDaoClass(CommentDiggDao.class);
        registerDaoClass(ConfigDao.class);
        registerDaoClass(VersionInfoDao.class);
        registerDaoClass(NotificationMsgDao.class);
        registerDaoClass(LpDataDao.class);
        registerDaoClass(ReveivedNotificationDao.class);
        registerDaoClass(LoadHistoryDao.class);
        registerDaoClass(JokeRecorderDao.class);
        registerDaoClass(AdInfoDao.class);
    }

    public DaoSession newSession() {
        // Session scope keeps loaded entities cached for the life of this session, so loading the
        // same key twice returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSessionWithType(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    @Override
    public AbstractDaoSession newSession(IdentityScopeType type) {
        return newSessionWithType(type);
    }

}
