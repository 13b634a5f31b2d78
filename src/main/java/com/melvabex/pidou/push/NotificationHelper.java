/*
 * Takes parsed push messages, stores those with push type "joke" in the database along with device
 * details, and posts a status-bar notification for every message. Tapping the notification opens a
 * two-screen stack with the main screen under the joke detail screen. onNotificationClicked builds
 * the same stack and starts it directly. A single lazily created instance holds a counter that
 * serves as both the PendingIntent request code and the notification id. The counter goes up after
 * each post, so successive notifications neither replace each other nor share one PendingIntent.
 * Stored messages can be read back, at most 70 at a time, and deleted in one transaction.
 */
package com.melvabex.pidou.push;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.melvabex.pidou.R;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.NotificationMsg;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.errorreport.ErrorReporter;

import common.utils.Logger;

import java.util.List;

public class NotificationHelper {

    private static final String TAG = "ClickNotificationHelper";

    /**
     * Volatile so that a thread passing the unlocked null check in getInstance never sees a partly
     * constructed instance.
     */
    private static volatile NotificationHelper instance;

    public static NotificationHelper getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from creating two instances.
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 处理推送消息
     */
    public void onNotificationReceived(final Context context, final NotificationMsg msg) {//处理收到的通知
        Logger.info("客户端收到了通知:" + msg.toString());
        // Calling equals on the literal avoids a NullPointerException when the push type is null;
        // messages of any other type are shown but not stored.
        if ("joke".equals(msg.getPush_type()))//如果是笑话类型通知,记录到数据库;
        {
            //保存到数据库
            saveMessage(msg);
        }
        showNotification(context, msg);
    }

    /**
     * 显示通知
     */
    private void showNotification(Context context, NotificationMsg msg) {
        String ticker = "皮豆来了一条推送...";
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from Android O; the builder below sets channel id "1"
        // on every version, and creating the channel again on each post updates it rather than
        // adding a second one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("1", "push", NotificationManager.IMPORTANCE_HIGH);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            } else {
                // With no manager the notification is still built but never posted, because of the
                // guard before notify.
                ErrorReporter.reportError(context, "notificationManage为null", "notificationManager为null");
            }
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        Intent[] intents = NotificationHelper.getInstance().buildLaunchIntents(context, msg);
        // getActivities puts the last intent on top with the earlier ones as its back stack, so
        // Back from the joke detail screen lands on the main screen. Each notification gets its
        // own request code, so FLAG_UPDATE_CURRENT cannot overwrite an earlier notification's
        // extras.
        PendingIntent pendingIntent = PendingIntent.getActivities(context, notificationId, intents, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification notification = builder
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher))//设置大图
                .setSmallIcon(R.drawable.small_logo)//被状态栏使用,以及没有大图则显示在左侧
                .setChannelId("1")//适配新的通知渠道
                .setContentTitle(msg.getTitle())//标题
                .setContentText(msg.getContent())//内容
                .setTicker(ticker)//设置状态栏显示内容
                .setAutoCancel(true)//设置自动消失
                .setDefaults(Notification.DEFAULT_ALL)//默认的通知效果,声音,震动,LED等
                .setContentIntent(pendingIntent)
                .build();
        if (notificationManager != null) {
            // Post-increment: the first notification is posted as id 1 with request code 1, and
            // the counter then moves to 2 for the next one.
            notificationManager.notify(notificationId++, notification);
        }
    }

    /**
     * 用户点击打开通知的回调
     */
    public void onNotificationClicked(NotificationMsg notificationMsg, Context context) {
        Logger.debug(TAG, "[MyReceiver] 用户点击打开了通知,推送通道:" + notificationMsg.getPush_channel());

        //打开自定义的Activity
        Intent[] intents = buildLaunchIntents(context, notificationMsg);
        context.startActivities(intents);
    }

    //构建启动任务栈
    private Intent[] buildLaunchIntents(Context context, NotificationMsg msg) {
        Intent mainIntent = new Intent(context, MainActivity.class);
        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        Intent jokeIntent = new Intent(context, JokeDetailActivity.class)
                .putExtra("joke_id", msg.getJoke_id())//向jokedetail传递joke_id
                .putExtra("notificationMsg", msg)//传递msg对象
                .putExtra("enter_joke_detail_origin", 2);
        jokeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Order matters: the main screen must come first so it sits beneath the detail screen.
        Intent[] resultIntents = new Intent[]{mainIntent, jokeIntent};
        return resultIntents;
    }

    /**
     * Starts at 1 and is never reset, so ids restart only when a new process creates a new
     * instance.
     */
    private int notificationId = 1;//状态栏消息Id

    private NotificationHelper() {
    }

    /**
     * 记录推送内容
     */
    public void saveMessage(NotificationMsg msg) {
        //补齐手机品牌与型号信息
        msg.setBrand(android.os.Build.BRAND);
        // Device fields are overwritten on each save, whatever the message carried.
        msg.setMobile_version(android.os.Build.VERSION.RELEASE);
        msg.setModel(android.os.Build.MODEL);
        msg.setTimestamp(System.currentTimeMillis());
        //重置id,保存为新记录
        msg.setNotification_id(null);
        // With a null key, greenDAO's save inserts a new row instead of updating an existing one.
        DbManager.getInstance().getDaoSession().getNotificationMsgDao().save(msg);
    }

    /**
     * 查询通知数据
     */
    public List<NotificationMsg> getRecentMessages() {
        // No ordering is set, so the rows come back in the database's default order, capped at 70.
        return DbManager.getInstance().getDaoSession().getNotificationMsgDao().queryBuilder().limit(70).list();
    }

    /**
     * 删除指定的通知数据
     */
    public void deleteMessages(List<NotificationMsg> scheduledNotifications) {
        DbManager.getInstance().getDaoSession().getNotificationMsgDao().deleteInTx(scheduledNotifications);
    }

}
