/*
 * Exercises the app's database layer on the Robolectric device. The first test writes through each
 * manager in turn (user, config, joke marks, comment likes, load history, last watched joke,
 * notifications, received-push record) and reads the rows back. The second builds a version-3 file
 * by hand and opens it through the upgrade helper. DbManager.init runs before getDaoSession, and
 * that session is what every direct table check reads.
 */
package com.melvabex.pidou.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.db.entity.LastWatchJoke;
import com.melvabex.pidou.db.entity.LoadHistory;
import com.melvabex.pidou.db.entity.NotificationMsg;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.greendao.dao.DaoSession;
import com.melvabex.pidou.greendao.dao.UserInfoDao;
import com.melvabex.pidou.history.HistoryManager;
import com.melvabex.pidou.module.home.model.LastWatchStoreImpl;
import com.melvabex.pidou.push.NotificationHelper;
import com.melvabex.pidou.push.ReceivedNotificationRecorder;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.CommentDiggUtils;
import com.melvabex.pidou.utils.JokeRecorderManager;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Joke.db has every table, and each manager's rows are written and read back by its rules. */
@RunWith(RobolectricTestRunner.class)
public class DbManagersTest {

    @Test
    public void managersWriteAndReadBackTheirRows() {
        Application app = RuntimeEnvironment.getApplication();
        DbManager.getInstance().init(app);
        DaoSession session = DbManager.getInstance().getDaoSession();
        // count() queries its table, so a missing table fails here rather than inside one of the
        // managers below.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            dao.count(); // each table exists
        }
        // The nanoTime suffix makes every id below, such as "u" + n, new to this run, so rows left
        // by other tests never match.
        String n = String.valueOf(System.nanoTime());

        // the newest saved user is the one logged in; changes reach its row; logout empties the table
        UserInfo user = new UserInfo();
        user.setId("u" + n);
        user.setNickName("甲");
        // The nickname change must reach the saved user's row, which the query below finds by its
        // id.
        UserManager.getInstance().saveUserInfo(user);
        UserManager.getInstance().updateNickName("乙");
        assertEquals("乙", session.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.id.eq("u" + n)).unique().getNickName());
        UserManager.getInstance().logout();
        assertFalse(UserManager.getInstance().isLoggedIn());
        // A count of 0, not just this id gone, shows that logout empties the whole table.
        assertEquals(0, session.getUserInfoDao().count());

        // one config row, rewritten whole
        ConfigManager.getInstance().setShowMasterApprentice(true);
        // The flag is written true and then false; one row reading false shows the second write
        // replaced the first rather than adding a row.
        ConfigManager.getInstance().setShowMasterApprentice(false);
        List<Config> configs = session.getConfigDao().loadAll();
        assertEquals(1, configs.size());
        assertFalse(configs.get(0).isShowMasterApprentice());
        // Page size is compared with the config in memory, which shows the whole object was
        // written and not only the changed flag.
        assertEquals(ConfigManager.getInstance().getConfig().getPageSize(), configs.get(0).getPageSize());

        // a joke's digg, bury and favourite marks add up in one row
        JokeRecorderManager jokes = JokeRecorderManager.getInstance();
        jokes.digg("j" + n);
        jokes.bury("j" + n);
        jokes.favorite("j" + n, "u" + n);
        // Three marks on one id all read back, so no write undid the others.
        assertTrue(jokes.isDigged("j" + n) && jokes.isBuried("j" + n) && jokes.isFavorited("j" + n));
        // An id with no row reads as not digged.
        assertFalse(jokes.isDigged("other" + n));

        // a comment's likes count up and keep its first time
        CommentDiggUtils.addDigg("c" + n, 1000L);
        CommentDiggUtils.addDigg("c" + n, 2000L);
        assertTrue(CommentDiggUtils.isDigged("c" + n));
        // Two calls give a count of 2, while the stored time stays 1000, the first call's value,
        // and not 2000.
        assertEquals(2, CommentDiggUtils.getDiggCount("c" + n));
        assertEquals(1000L, CommentDiggUtils.getDigg("c" + n).getCommentPublicTime());

        // load history: saved lists are joined, read as text, deleted
        HistoryManager history = HistoryManager.getInstance();
        history.saveHistory(new LoadHistory(null, "TEXT", n, "[\"j1\"]"));
        history.saveHistory(new LoadHistory(null, "TEXT", n, "[\"j2\"]"));
        // The two saved lists ["j1"] and ["j2"] come back as a single JSON array, in save order.
        assertEquals("[\"j1\",\"j2\"]", history.getHistoryText("TEXT", n));
        history.deleteHistory("TEXT", n);
        // After deletion the text is null, not an empty array.
        assertNull(history.getHistoryText("TEXT", n));

        // the last joke watched per channel: the newest replaces the older one
        LastWatchStoreImpl lastWatch = new LastWatchStoreImpl();
        // A channel never saved gives a default row whose joke id is "0", not null.
        assertEquals("0", lastWatch.getLastWatchJoke("c" + n).getJokeId());
        lastWatch.saveLastWatchJoke(new LastWatchJoke("c" + n, "2020-01-01 10:00:00", "j1"));
        lastWatch.saveLastWatchJoke(new LastWatchJoke("c" + n, "2020-01-02 10:00:00", "j2"));
        // j2 carries the later time and was saved second, and it is the only one read back.
        assertEquals("j2", lastWatch.getLastWatchJoke("c" + n).getJokeId());

        // a joke push is kept (with the phone's details), another kind is only shown
        NotificationHelper notifications = NotificationHelper.getInstance();
        // Other tests may already have stored messages, so only the change from this starting
        // count is checked.
        int before = notifications.getRecentMessages().size();
        NotificationMsg joke = new NotificationMsg();
        joke.setPush_type("joke");
        joke.setJoke_id("j" + n);
        joke.setTitle("新段子");
        notifications.onNotificationReceived(app, joke);
        NotificationMsg other = new NotificationMsg();
        other.setPush_type("notice");
        // A "notice" push goes through the same entry point; the count check below shows it was
        // not stored.
        notifications.onNotificationReceived(app, other);
        List<NotificationMsg> kept = notifications.getRecentMessages();
        assertEquals(before + 1, kept.size());
        NotificationMsg saved = kept.get(kept.size() - 1);
        assertEquals("j" + n, saved.getJoke_id());
        // The message never set a model, so the stored Build.MODEL was filled in on receipt.
        assertEquals(android.os.Build.MODEL, saved.getModel());
        notifications.deleteMessages(kept);
        assertEquals(0, notifications.getRecentMessages().size());

        // a push received today is recorded for today
        session.getReveivedNotificationDao().deleteAll();
        // The table was emptied just above, so this starts false whatever earlier tests recorded.
        assertFalse(ReceivedNotificationRecorder.getInstance().hasRecordedToday());
        ReceivedNotificationRecorder.getInstance().recordToday();
        assertTrue(ReceivedNotificationRecorder.getInstance().hasRecordedToday());
    }

    /** A Joke.db of version 3 opens with its CONFIG table rebuilt to this schema and the other tables' rows kept. */
    @Test
    public void upgradeFromVersion3RebuildsConfigAndKeepsTheRest() {
        Application app = RuntimeEnvironment.getApplication();
        // A plain helper at version 3 builds the file: all current tables, except CONFIG, which is
        // dropped and recreated with only a key and PAGE_SIZE and given one row.
        SQLiteDatabase old = new SQLiteOpenHelper(app, "v3.db", null, 3) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                JokeDaoMaster.createAllTables(new StandardDatabase(db), false);
                db.execSQL("DROP TABLE CONFIG");
                db.execSQL("CREATE TABLE CONFIG (INVARIABLE_KEY TEXT PRIMARY KEY NOT NULL, PAGE_SIZE INTEGER NOT NULL)");
                db.execSQL("INSERT INTO CONFIG VALUES ('invariable_key_config', 7)");
                UserInfo user = new UserInfo();
                user.setId("kept");
                user.setNickName("老用户");
                // The user row goes in through the generated DAO on the same connection, so the
                // upgrade can be checked for keeping it.
                new JokeDaoMaster(new StandardDatabase(db)).newSession().getUserInfoDao().insert(user);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // Closed so that the upgrade helper opens the file afresh and finds version 3.
        old.close();

        // Opening through DbUpgradeHelper brings the file to the current version; the old CONFIG
        // row is gone, so the count is 0.
        DaoSession session = new JokeDaoMaster(new DbUpgradeHelper(app, "v3.db", null).getWritableDatabase()).newSession();
        assertEquals(0, session.getConfigDao().count());
        Config config = Config.buildDefaultConfig();
        config.setInvariable_key("invariable_key_config");
        config.setMasterApprenticeBanAreaNameListStr("北京");
        // A full default Config with the ban-area column set can only be inserted and read back if
        // CONFIG now has this schema's columns; the old table had two.
        session.getConfigDao().insert(config);
        assertEquals("北京", session.getConfigDao().loadAll().get(0).getMasterApprenticeBanAreaNameListStr());
        // The user row written at version 3 survives the upgrade.
        assertEquals("老用户", session.getUserInfoDao().queryBuilder().where(UserInfoDao.Properties.id.eq("kept")).unique().getNickName());
    }
}
