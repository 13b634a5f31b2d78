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

import org.c.a.b_2;
import org.c.a.c_2;
import org.c.a.d.a_2;
import org.c.a.d.f;
import org.c.a.e.d_2;

/**
 * Registers the twelve DAO classes and builds DaoSession instances over one database handle.
 */
public class JokeDaoMaster extends b_2 {

    /**
     * Creates underlying database table using DAOs.
     */
    public static void createAllTables(a_2 db, boolean ifNotExists) {
        // Table creation, table dropping and DAO registration below list the same twelve DAOs in
        // the same order, so a new DAO has to be added to all three.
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
    public static void dropAllTables(a_2 db, boolean ifExists) {
        // Drops every table, so all stored rows are lost.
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
        // Opens through the two-argument helper, with no cursor factory, and returns a session of
        // the default Session type.
        a_2 db = new DbUpgradeHelper(context, name).a();
        return new JokeDaoMaster(db).newSession();
    }

    /**
     * Instantiates a new Joke dao master.
     *
     * @param db the db
     */
    public JokeDaoMaster(SQLiteDatabase db) {
        // Wraps the platform database in f so both constructors take the same path.
        this(new f(db));
    }

    /**
     * Instantiates a new Joke dao master.
     *
     * @param db the db
     */
    public JokeDaoMaster(a_2 db) {
        // The schema version is DbVersions.DB_VERSION, currently 3 + 1 = 4.
        super(db, DbVersions.DB_VERSION);
        a(JokeTypeDao.class);
        a(LastWatchJokeDao.class);
        a(UserInfoDao.class);
        a(CommentDiggDao.class);
        a(ConfigDao.class);
        a(VersionInfoDao.class);
        a(NotificationMsgDao.class);
        a(LpDataDao.class);
        a(ReveivedNotificationDao.class);
        a(LoadHistoryDao.class);
        a(JokeRecorderDao.class);
        a(AdInfoDao.class);
    }

    /**
     * Always uses the Session type. newSessionWithType lets the caller choose the type.
     */
    public DaoSession newSession() {
        return new DaoSession(b, d_2.Session, d);
    }

    public DaoSession newSessionWithType(d_2 type) {
        return new DaoSession(b, type, d);
    }

    /**
     * The base-class session factories are routed here so they return DaoSession.
     */
    @Override
    public c_2 b() {
        return newSession();
    }

    @Override
    public c_2 b(d_2 type) {
        return newSessionWithType(type);
    }

}
