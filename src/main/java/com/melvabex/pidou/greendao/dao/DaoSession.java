/*
 * Builds and owns the data-access objects for twelve entity tables over one database connection.
 * The constructor copies each table's shared config and gives the copy an identity cache of the
 * requested kind. It then wraps each copy in its DAO and registers that DAO under its entity
 * class, so the session's generic entity methods can route to it. All DAOs share this session and
 * its database. clearCaches empties every per-table cache at once, and each getter hands out the
 * single DAO instance built for its table.
 */
package com.melvabex.pidou.greendao.dao;

import com.melvabex.pidou.db.entity.AdInfo;
import com.melvabex.pidou.db.entity.CommentDigg;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.db.entity.JokeRecorder;
import com.melvabex.pidou.db.entity.JokeType;
import com.melvabex.pidou.db.entity.LastWatchJoke;
import com.melvabex.pidou.db.entity.LoadHistory;
import com.melvabex.pidou.db.entity.LpData;
import com.melvabex.pidou.db.entity.NotificationMsg;
import com.melvabex.pidou.db.entity.ReveivedNotification;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.db.entity.VersionInfo;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds one DAO and its config per entity for a database session.
 *
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Per-session copies of the table configs; each one carries the identity cache that
     * initIdentityScope set up for its table in the constructor.
     */
    private final DaoConfig adInfoDaoConfig;
    private final DaoConfig commentDiggDaoConfig;
    private final DaoConfig configDaoConfig;
    private final DaoConfig jokeRecorderDaoConfig;
    private final DaoConfig jokeTypeDaoConfig;
    private final DaoConfig lastWatchJokeDaoConfig;
    private final DaoConfig loadHistoryDaoConfig;
    private final DaoConfig lpDataDaoConfig;
    private final DaoConfig notificationMsgDaoConfig;
    private final DaoConfig reveivedNotificationDaoConfig;
    private final DaoConfig userInfoDaoConfig;
    private final DaoConfig versionInfoDaoConfig;

    /**
     * One DAO per table, each bound to its config above and to this session; being final, the same
     * instance serves the whole life of the session.
     */
    private final AdInfoDao adInfoDao;
    private final CommentDiggDao commentDiggDao;
    private final ConfigDao configDao;
    private final JokeRecorderDao jokeRecorderDao;
    private final JokeTypeDao jokeTypeDao;
    private final LastWatchJokeDao lastWatchJokeDao;
    private final LoadHistoryDao loadHistoryDao;
    private final LpDataDao lpDataDao;
    private final NotificationMsgDao notificationMsgDao;
    private final ReveivedNotificationDao reveivedNotificationDao;
    private final UserInfoDao userInfoDao;
    private final VersionInfoDao versionInfoDao;

    /**
     * The map must hold an entry for every one of the twelve DAO classes: a missing key makes get
     * return null, and the clone call then throws NullPointerException. type decides what
     * initIdentityScope builds; for example, IdentityScopeType.Session caches loaded entities by
     * key, while None keeps no cache.
     */
    public DaoSession(Database db, IdentityScopeType type,
                      Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning before initIdentityScope leaves the caller's map entry untouched, so the same
        // map can seed further sessions.
        adInfoDaoConfig = daoConfigMap.get(AdInfoDao.class).clone();
        adInfoDaoConfig.initIdentityScope(type);

        commentDiggDaoConfig = daoConfigMap.get(CommentDiggDao.class).clone();
        commentDiggDaoConfig.initIdentityScope(type);

        configDaoConfig = daoConfigMap.get(ConfigDao.class).clone();
        configDaoConfig.initIdentityScope(type);

        jokeRecorderDaoConfig = daoConfigMap.get(JokeRecorderDao.class).clone();
        jokeRecorderDaoConfig.initIdentityScope(type);

        jokeTypeDaoConfig = daoConfigMap.get(JokeTypeDao.class).clone();
        jokeTypeDaoConfig.initIdentityScope(type);

        lastWatchJokeDaoConfig = daoConfigMap.get(LastWatchJokeDao.class).clone();
        lastWatchJokeDaoConfig.initIdentityScope(type);

        loadHistoryDaoConfig = daoConfigMap.get(LoadHistoryDao.class).clone();
        loadHistoryDaoConfig.initIdentityScope(type);

        lpDataDaoConfig = daoConfigMap.get(LpDataDao.class).clone();
        lpDataDaoConfig.initIdentityScope(type);

        notificationMsgDaoConfig = daoConfigMap.get(NotificationMsgDao.class).clone();
        notificationMsgDaoConfig.initIdentityScope(type);

        reveivedNotificationDaoConfig = daoConfigMap.get(ReveivedNotificationDao.class).clone();
        reveivedNotificationDaoConfig.initIdentityScope(type);

        userInfoDaoConfig = daoConfigMap.get(UserInfoDao.class).clone();
        userInfoDaoConfig.initIdentityScope(type);

        versionInfoDaoConfig = daoConfigMap.get(VersionInfoDao.class).clone();
        versionInfoDaoConfig.initIdentityScope(type);

        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // cache from the config it is given.
        adInfoDao = new AdInfoDao(adInfoDaoConfig, this);
        commentDiggDao = new CommentDiggDao(commentDiggDaoConfig, this);
        configDao = new ConfigDao(configDaoConfig, this);
        jokeRecorderDao = new JokeRecorderDao(jokeRecorderDaoConfig, this);
        jokeTypeDao = new JokeTypeDao(jokeTypeDaoConfig, this);
        lastWatchJokeDao = new LastWatchJokeDao(lastWatchJokeDaoConfig, this);
        loadHistoryDao = new LoadHistoryDao(loadHistoryDaoConfig, this);
        lpDataDao = new LpDataDao(lpDataDaoConfig, this);
        notificationMsgDao = new NotificationMsgDao(notificationMsgDaoConfig, this);
        reveivedNotificationDao = new ReveivedNotificationDao(reveivedNotificationDaoConfig, this);
        userInfoDao = new UserInfoDao(userInfoDaoConfig, this);
        versionInfoDao = new VersionInfoDao(versionInfoDaoConfig, this);

        // Registration maps each entity class to its DAO; the inherited entity-level methods of
        // AbstractDaoSession use this mapping to find the DAO for an object's class.
        registerDao(AdInfo.class, adInfoDao);
        registerDao(CommentDigg.class, commentDiggDao);
        registerDao(Config.class, configDao);
        registerDao(JokeRecorder.class, jokeRecorderDao);
        registerDao(JokeType.class, jokeTypeDao);
        registerDao(LastWatchJoke.class, lastWatchJokeDao);
        registerDao(LoadHistory.class, loadHistoryDao);
        registerDao(LpData.class, lpDataDao);
        registerDao(NotificationMsg.class, notificationMsgDao);
        registerDao(ReveivedNotification.class, reveivedNotificationDao);
        registerDao(UserInfo.class, userInfoDao);
        registerDao(VersionInfo.class, versionInfoDao);
    }

    /**
     * Empties the identity cache of every table config, so the next load of any entity reads the
     * row from the database instead of returning a cached object.
     */
    public void clearCaches() {
        adInfoDaoConfig.clearIdentityScope();
        commentDiggDaoConfig.clearIdentityScope();
        configDaoConfig.clearIdentityScope();
        jokeRecorderDaoConfig.clearIdentityScope();
        jokeTypeDaoConfig.clearIdentityScope();
        lastWatchJokeDaoConfig.clearIdentityScope();
        loadHistoryDaoConfig.clearIdentityScope();
        lpDataDaoConfig.clearIdentityScope();
        notificationMsgDaoConfig.clearIdentityScope();
        reveivedNotificationDaoConfig.clearIdentityScope();
        userInfoDaoConfig.clearIdentityScope();
        versionInfoDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the one DAO built in the constructor, so all callers of a session share
     * that DAO and its cache.
     */
    public AdInfoDao getAdInfoDao() {
        return adInfoDao;
    }

    public CommentDiggDao getCommentDiggDao() {
        return commentDiggDao;
    }

    public ConfigDao getConfigDao() {
        return configDao;
    }

    public JokeRecorderDao getJokeRecorderDao() {
        return jokeRecorderDao;
    }

    public JokeTypeDao getJokeTypeDao() {
        return jokeTypeDao;
    }

    public LastWatchJokeDao getLastWatchJokeDao() {
        return lastWatchJokeDao;
    }

    public LoadHistoryDao getLoadHistoryDao() {
        return loadHistoryDao;
    }

    public LpDataDao getLpDataDao() {
        return lpDataDao;
    }

    public NotificationMsgDao getNotificationMsgDao() {
        return notificationMsgDao;
    }

    public ReveivedNotificationDao getReveivedNotificationDao() {
        return reveivedNotificationDao;
    }

    public UserInfoDao getUserInfoDao() {
        return userInfoDao;
    }

    public VersionInfoDao getVersionInfoDao() {
        return versionInfoDao;
    }

}
