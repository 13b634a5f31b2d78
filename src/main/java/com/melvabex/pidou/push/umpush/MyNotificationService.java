/*
 * Runs as a service started by UmengNotificationService, reading the raw message JSON from the
 * "UmengMsg" extra. It parses the JSON into a UMessage and reports the message shown before it as
 * dismissed. It then makes sure the database is initialized in this process and passes a converted
 * NotificationMsg to NotificationHelper, which stores and shows it. The static lastMessage is
 * shared with NotificationBroadcast: it is set here after each message and cleared there on a
 * click.
 */
package com.melvabex.pidou.push.umpush;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.os.Process;

import com.umeng.message.UTrack;
import com.umeng.message.entity.UMessage;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.NotificationMsg;
import com.melvabex.pidou.push.NotificationHelper;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.utils.BizUtils;

import common.utils.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyNotificationService extends Service {

    private static final String TAG = UmengNotificationService.class.getName();

    /**
     * Static so that NotificationBroadcast, in the same process, can clear it when the user
     * clicks.
     */
    public static UMessage lastMessage;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }


    /**
     * 接收来自 UmengMessageService 传来的消息
     *
     * @param intent is from UmengMessageService
     * @return int
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The system may restart the service with a null intent, which carries no message.
        if (intent == null) {
            return super.onStartCommand(intent, flags, startId);
        }

        // 获取消息
        String msg = intent.getStringExtra("UmengMsg");
        try {
            JSONObject jsonObject = new JSONObject(msg);
            UMessage message = new UMessage(jsonObject);
            // When a new message arrives while the previous one is still tracked, the previous one
            // is reported as dismissed with clear-previous enabled.
            if (lastMessage != null) {
                UTrack.getInstance(getApplicationContext()).setClearPrevMessage(true);
                UTrack.getInstance(getApplicationContext()).trackMsgDismissed(lastMessage);
            }
            //确保DbManager已初始化
            DbManager dbManager = DbManager.getInstance();
            // The service may run where the database was never set up, so it is initialized with
            // this service as context before processMessage writes to it.
            if (!dbManager.isInitialized()) {
                Logger.error(TAG, "DatabaseManager未初始化,准备初始化,当前进程:" + Process.myPid());
                dbManager.init(this);
            } else {
                Logger.debug(TAG, "DatabaseManager已初始化,当前进程:" + Process.myPid());
            }
            processMessage(message);
            // processMessage catches its own exceptions, so this runs even when conversion failed.
            lastMessage = message;
        } catch (JSONException ex) {
            ex.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.error(TAG, "收到友盟通知后初始化失败," + e.getMessage() + ",当前进程:" + Process.myPid());
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 解析友盟消息并显示通知
     *
     * @param message 友盟推送的消息体
     */
    private void processMessage(UMessage message) {
        try {
            NotificationMsg notificationMsg = BizUtils.buildNotificationFromUmeng(message);
            // Set before handing off so the stored record shows the Umeng channel and a receive
            // action.
            notificationMsg.setPush_channel("umeng");
            notificationMsg.setAction_type("receive");
            NotificationHelper.getInstance().onNotificationReceived(this, notificationMsg);
        } catch (Exception e) {
            e.printStackTrace();
            // Guards against a null message when building the log text.
            Logger.failure("友盟收到透传消息,解析失败异常:" + e.getMessage() + ",消息:" + (message != null ? message.extra : "UMessage为null"));
            ErrorReporter.reportExceptionWithDetail(getApplicationContext(), "解析友盟消息失败", e, "消息:" + (message != null ? message.extra : "UMessage为null"));
        }
    }
}
