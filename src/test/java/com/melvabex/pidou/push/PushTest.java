package com.melvabex.pidou.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.NotificationMsg;
import com.melvabex.pidou.module.home.view.GuidepagesActivity;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.push.umpush.MyNotificationService;
import com.melvabex.pidou.push.umpush.UmengNotificationService;
import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PushTest {

    /** The first joke of the TEXT channel on the server (its detail shows its title). */
    private static DataAllBean joke() {
        Screens.quiet();
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        return ApiClient.getInstance().getApi().getJokeList(10, "TEXT", null, null, null).blockingFirst().getData().get(0);
    }

    /** Umeng hands a pass-through message to the app's service, which forwards it to the notification service. */
    private static void deliver(String json) {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(UmengNotificationService.class, new Intent().putExtra("body", json)).create().startCommand(0, 1);
        Intent forward = shadowOf(app).getNextStartedService();
        assertEquals(MyNotificationService.class.getName(), forward.getComponent().getClassName());
        Robolectric.buildService(MyNotificationService.class, forward).create().startCommand(0, 1);
    }

    private static String message(String title, String jokeId, String type) {
        return "{\"body\":{\"title\":\"" + title + "\",\"text\":\"快来看\"},\"extra\":{\"joke_id\":\"" + jokeId + "\",\"push_type\":\"" + type + "\"}}";
    }

    private static List<Notification> shown() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getAllNotifications();
    }

    /** The pushes kept in the database with this title (titles are made unique: the database outlives a test). */
    private static List<NotificationMsg> saved(String title) {
        List<NotificationMsg> out = new ArrayList<>();
        for (NotificationMsg msg : DbManager.getInstance().getDaoSession().getNotificationMsgDao().loadAll()) {
            if (title.equals(msg.getTitle())) {
                out.add(msg);
            }
        }
        return out;
    }

    /** What the app started since the last call: the main screen and the joke detail over it; starts the detail. */
    private static JokeDetailActivity openTop() {
        Intent main = null, joke = null;
        for (Intent i; (i = Screens.nextStarted()) != null; ) {
            String name = i.getComponent() == null ? "" : i.getComponent().getClassName();
            main = name.equals(MainActivity.class.getName()) ? i : main;
            joke = name.equals(JokeDetailActivity.class.getName()) ? i : joke;
        }
        assertNotNull(main);
        return Screens.start(JokeDetailActivity.class, joke);
    }

    /** A pushed message becomes a notification; tapping it opens that joke over the main screen. */
    @Test
    public void pushedMessageNotifiesAndOpensTheJoke() throws Exception {
        DataAllBean joke = joke();
        String title = "今日段子" + System.nanoTime();
        deliver(message(title, joke.getId(), "joke"));
        assertEquals(1, shown().size());
        Notification notification = shown().get(0);
        assertEquals(title, notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("1", notification.getChannelId());
        assertEquals("receive", saved(title).get(0).getAction_type());

        Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
        assertEquals(MainActivity.class.getName(), stack[0].getComponent().getClassName());
        assertEquals(JokeDetailActivity.class.getName(), stack[1].getComponent().getClassName());
        notification.contentIntent.send();
        JokeDetailActivity detail = openTop();
        Screens.waitUntil(() -> Screens.texts(detail).contains(joke.getTitle()));
    }

    /** A vendor-channel push opens the app's splash, which then opens that joke over the main screen. */
    @Test
    public void vendorPushOpensTheJokeAfterTheSplash() {
        DataAllBean joke = joke();
        Intent push = new Intent(RuntimeEnvironment.getApplication(), GuidepagesActivity.class).putExtra("body", message("今日段子", joke.getId(), "joke"));
        GuidepagesActivity splash = Screens.start(GuidepagesActivity.class, push);
        Screens.waitUntil(splash::isFinishing);
        JokeDetailActivity detail = openTop();
        assertEquals("huawei", ((NotificationMsg) detail.getIntent().getSerializableExtra("notificationMsg")).getPush_channel());
        Screens.waitUntil(() -> Screens.texts(detail).contains(joke.getTitle()));
    }

    /** Opening a joke from a vendor push records the push as received and clicked, and today as a push day. */
    @Test
    public void pushOpenIsRecorded() {
        DataAllBean joke = joke();
        NotificationMsg msg = new NotificationMsg();
        msg.setJoke_id(joke.getId());
        msg.setTitle("今日段子" + System.nanoTime());
        msg.setPush_type("joke");
        msg.setPush_channel("xiaomi");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), JokeDetailActivity.class)
                .putExtra("joke_id", joke.getId()).putExtra("notificationMsg", msg).putExtra("enter_joke_detail_origin", 2);
        Screens.start(JokeDetailActivity.class, open);
        List<NotificationMsg> rows = saved(msg.getTitle());
        assertEquals(2, rows.size());
        assertEquals("receive", rows.get(0).getAction_type());
        assertEquals("click", rows.get(1).getAction_type());
        assertTrue(ReceivedNotificationRecorder.getInstance().hasRecordedToday());
    }

    /** Notification rules: each push gets its own notification and has the one before it tracked as dismissed; only joke pushes are kept; a malformed one is dropped. */
    @Test
    public void notificationBuilding() {
        DataAllBean joke = joke();
        String one = "一" + System.nanoTime(), two = "二" + System.nanoTime();
        deliver(message(one, joke.getId(), "joke"));
        deliver(message(two, joke.getId(), "activity"));
        List<UMessage> dismissed = UTrack.getInstance(RuntimeEnvironment.getApplication()).getDismissed();
        assertEquals(one, dismissed.get(dismissed.size() - 1).title);
        deliver("not json");
        List<Notification> all = shown();
        assertEquals(2, all.size());
        assertEquals(one, all.get(0).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(two, all.get(1).extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, saved(one).size());
        assertEquals(0, saved(two).size());
        assertNotNull(all.get(1).contentIntent);
    }
}
