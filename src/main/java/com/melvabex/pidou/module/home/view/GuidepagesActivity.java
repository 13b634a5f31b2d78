/*
 * Launch screen that, on its first resume, initialises the local database, fetches remote config
 * and decides whether the master-apprentice feature is shown. It then opens either the main screen
 * or the notification target. Control runs as a callback chain: onResume, initDatabaseAndConfig,
 * requestConfig, handleConfig, optionally the ban-list check and the Taobao IP lookup, then
 * scheduleNavigation and navigateAfterPush, directly or through the handler. Shared state:
 * onMessage fills notificationMsg, which navigation reads. onResume sets resumeTime, which paces
 * navigation. initStarted keeps the chain to one run.
 */
package com.melvabex.pidou.module.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotifyClickActivity;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.TaoBaoIp;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.db.entity.NotificationMsg;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.push.NotificationHelper;
import com.melvabex.pidou.push.entity.MI_HuaWeiChannel;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.ConfigLogUtils;
import com.melvabex.pidou.utils.IpUtils;

import common.model.StringPair;
import common.utils.DelayUtils;
import common.utils.JsonUtils;
import common.utils.Logger;

import io.reactivex.ObservableEmitter;

import java.lang.ref.WeakReference;

import org.android.agoo.xiaomi.MiPushRegistar;

/**
 * onMessage overrides the superclass hook that receives a push intent when the app is opened from
 * a notification.
 */
public class GuidepagesActivity extends UmengNotifyClickActivity implements ToggleListener {

    private static final String TAG = "GuidepagesActivity";

    /**
     * When this is null, navigation opens the main screen; otherwise the message is handed to
     * NotificationHelper.
     */
    private NotificationMsg notificationMsg;                        // 消息通知实体

    /**
     * Refreshed on every onResume, so the navigation delay is measured from the latest resume.
     */
    private long resumeTime;
    /**
     * Set before any async work starts, so a second onResume during startup does not launch a
     * second init chain.
     */
    private boolean initStarted;

    // 耗时统计
    private long configRequestStartTime;
    /**
     * The timestamps chain: config time runs from the request start, the Taobao lookup from the
     * config end, and the ban-list handling from the Taobao end.
     */
    private long configRequestEndTime;
    private long taoBaoRequestEndTime;
    private long clientBanListEndTime;

    /**
     * Posts the delayed navigation when the screen has been visible for less than 500 ms.
     */
    private GuidepagesHandler handler = new GuidepagesHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, "--->" + "onCreate()");
        // 非任务栈根且由桌面启动时直接结束，避免重复启动
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                }
            }
        }
        setContentView(R.layout.activity_guide);
    }

    @Override
    public void onMessage(Intent intent) {
        Logger.log(TAG, "--->" + "onMessage()");
        // A null intent returns before super.onMessage, leaving notificationMsg unchanged.
        if (intent == null) {
            Logger.log(TAG, "intent为null" + "--->" + "onMessage()");
            return;
        }

        super.onMessage(intent);
        // The body extra is a JSON string parsed into the vendor push entity.
        final String body = intent.getStringExtra("body");
        try {
            // 华为、小米、魅族推送通道
            Logger.log(TAG, "小米华为魅族通道." + "body=" + body);
            // If parsing or conversion throws, the catch below only prints it. A null result makes
            // the channel setter throw, and notificationMsg stays null, so startup opens the main
            // screen.
            notificationMsg = BizUtils.buildNotificationFromHuawei(JsonUtils.fromJson(body, MI_HuaWeiChannel.class));

            //设置推送通道
            if (MiPushRegistar.checkDevice(this)) {
                // The checks run in order: device detection first, then brand, with the last
                // branch as the fallback for any other device.
                notificationMsg.setPush_channel("xiaomi");      // 小米
            } else if (MzSystemUtils.isBrandMeizu()) {
                notificationMsg.setPush_channel("meizu");      // 魅族
            } else {
                notificationMsg.setPush_channel("huawei");      // 华为
            }
            Logger.log(TAG, "线程名:" + Thread.currentThread().getName() + "--->" + "onMessage()");

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Logger.log(TAG, "--->" + "onResume()");
        MobclickAgent.onPageStart(this.getClass().getName());       // 页面统计
        MobclickAgent.onResume(this);                               // 友盟

        // 记录恢复时间
        resumeTime = System.currentTimeMillis();

        // Later resumes only refresh resumeTime and the analytics calls; init runs once per
        // activity instance.
        if (!initStarted) {
            initDatabaseAndConfig();
        }
    }

    /**
     * 初始化数据库及配置信息
     */
    private void initDatabaseAndConfig() {
        initStarted = true;

        DelayUtils.execute(new DelayUtils.DelayCallback<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                DbManager.getInstance().init(getApplicationContext());
                // Emitting one item moves control to onNext, which continues with requestConfig.
                emitter.onNext("");
            }

            @Override
            public void onNext(Object o) {
                requestConfig();
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();

                try {
                    // On init failure the database file is deleted, re-initialised and the error
                    // reported. The finally block calls requestConfig even if the rebuild throws,
                    // so startup still moves on.
                    deleteDatabase("Joke.db");
                    DbManager.getInstance().init(getApplicationContext());
                    ErrorReporter.reportException(getApplicationContext(), "启动欢迎界面时报错而重建数据库", e);
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    requestConfig();
                }
            }
        });
    }

    /**
     * 请求配置信息
     */
    private void requestConfig() {
        // The manager gets the application context before the network update uses it.
        ConfigManager.getInstance().setContext(getApplicationContext());
        configRequestStartTime = System.currentTimeMillis();

        // 获取配置信息
        ConfigManager.getInstance().updateConfigFromNet(new ConfigManager.ConfigListener() {
            @Override
            public void onConfigLoaded(Config config) {
                // Only the loaded callback is handled, so navigation starts only once config
                // arrives.
                configRequestEndTime = System.currentTimeMillis();
                ConfigLogUtils.logInfo("获取配置接口耗时:" + (configRequestEndTime - configRequestStartTime));

                ConfigLogUtils.logInfo("获取到了配置");
                handleConfig(config);
            }
        });
    }

    /**
     * 根据不同的配置处理逻辑
     */
    private void handleConfig(Config config) {
        // Internal users take the flag straight from config and skip every city check.
        if (config.isInsideUser()) {
            ConfigLogUtils.logInfo("是内部用户");
            if (config.isInsideUserShowMasterApprentice()) {
                ConfigManager.getInstance().setShowMasterApprentice(true);
            } else {
                ConfigManager.getInstance().setShowMasterApprentice(false);
            }
            scheduleNavigation();
        } else {
            ConfigLogUtils.logInfo("不是内部用户");
            ConfigLogUtils.logInfo("开始检查师徒模式开关");
            // When the server decides, the flag is left as ConfigManager already holds it and
            // navigation follows at once.
            if (!config.isNeedServerDetermine()) {
                ConfigLogUtils.logInfo("由客户端决定是否开启师徒");
                checkMasterApprenticeBanList(config);
            } else {
                ConfigLogUtils.logInfo("由服务端决定是否开启师徒");
                scheduleNavigation();
            }
        }
    }

    /**
     * 检查城市黑名单
     */
    public void checkMasterApprenticeBanList(Config config) {
        // Example: config list "A,B" and saved list "A,B" lead to the saved status. A saved list
        // of "unknown" or "A" forces a fresh IP lookup.
        String banListStr = config.getMasterApprenticeBanAreaNameListStr();
        ConfigLogUtils.logInfo("数据库的城市黑名单:" + banListStr);
        String sTemp = BizUtils.getCityBlackList();
        ConfigLogUtils.logInfo("偏好设置中城市黑名单:" + sTemp);
        //偏好设置中的黑名单为unknown或与配置信息中的城市黑名单不一致时，要调用淘宝ip地址库的接口
        if ("unknown".equals(sTemp) || !sTemp.equals(banListStr)) {
            checkCityByTaoBao(config);
        } else {
            //服务器端的黑名单和客户端的是一致的
            ConfigLogUtils.logInfo("服务器与客户端的城市黑名单一致");
            //偏好设置中的师徒状态（1=关闭 2=开启 0=未设置）
            int isOpen = BizUtils.getMasterApprenticeStatus();
            // A cached decision is reused only when both lists match; status 0 falls through to a
            // lookup.
            if (isOpen == 1) {
                ConfigLogUtils.logInfo("偏好设置中的师徒状态:已关闭");
                ConfigManager.getInstance().setShowMasterApprentice(false);
                scheduleNavigation();
            } else if (isOpen == 2) {
                ConfigLogUtils.logInfo("偏好设置中的师徒状态:已开启");
                ConfigManager.getInstance().setShowMasterApprentice(true);
                scheduleNavigation();
            } else if (isOpen == 0) {
                ConfigLogUtils.logInfo("偏好设置中的师徒状态:未设置");
                checkCityByTaoBao(config);
            }
        }
    }

    /**
     * 通过淘宝接口取得城市并判断师徒开关
     */
    private void checkCityByTaoBao(final Config config) {
        ConfigLogUtils.logInfo("调用淘宝接口");
        IpUtils.getIpByTaoBao(new IpUtils.IpCallback() {
            @Override
            public void onSuccess(TaoBaoIp taoBaoIp) {
                taoBaoRequestEndTime = System.currentTimeMillis();
                ConfigLogUtils.logInfo("淘宝接口成功,耗时:" + (taoBaoRequestEndTime - configRequestEndTime));
                // The lookup counts only with code 0, data present and a non-empty city. Otherwise
                // the flag is off and nothing is saved, so the next launch looks up again.
                if (taoBaoIp != null && taoBaoIp.getCode() == 0 && taoBaoIp.getData() != null && !TextUtils.isEmpty(taoBaoIp.getData().getCity())) {
                    String banListStr = config.getMasterApprenticeBanAreaNameListStr();
                    // Saving the config list lets the next launch's comparison match and skip the
                    // lookup.
                    BizUtils.setCityBlackList(banListStr);
                    // With "unknown" the feature is off but no status is saved.
                    if ("unknown".equals(banListStr)) {
                        ConfigLogUtils.logInfo("师徒城市列表为unknown");
                        ConfigManager.getInstance().setShowMasterApprentice(false);
                    } else if (TextUtils.isEmpty(banListStr)) {
                        ConfigLogUtils.logInfo("师徒城市列表为空");
                        ConfigManager.getInstance().setShowMasterApprentice(true);
                        //存储在偏好设置中
                        BizUtils.setMasterApprenticeStatus(2);

                    } else {
                        String city = taoBaoIp.getData().getCity();
                        ConfigLogUtils.logInfo("当前设备城市:" + city);
                        // Containment is a substring test on the whole list string. Example: list
                        // "Beijing,Shanghai" and city "Shanghai" give open=false and saved status
                        // 1.
                        boolean open = !banListStr.contains(city);
                        ConfigManager.getInstance().setShowMasterApprentice(open);
                        //存储在偏好设置中
                        BizUtils.setMasterApprenticeStatus(open ? 2 : 1);
                    }
                } else {
                    ConfigManager.getInstance().setShowMasterApprentice(false);
                }

                // Measures only the client-side decision, after the lookup returned.
                clientBanListEndTime = System.currentTimeMillis();

                ConfigLogUtils.logInfo("客户端自己判断黑名单耗时:" + (clientBanListEndTime - taoBaoRequestEndTime));

                // 导航到相关界面
                scheduleNavigation();
            }

            @Override
            public void onError(StringPair error) {
                // On lookup failure the error is reported and navigation proceeds with whatever
                // flag ConfigManager already holds.
                ErrorReporter.reportPrepared(getApplicationContext(), new ErrorInfo(getApplicationContext(), "调用淘宝Api失败", error.getSecond()));
                taoBaoRequestEndTime = System.currentTimeMillis();
                ConfigLogUtils.logInfo("淘宝接口失败,耗时[client]:" + (taoBaoRequestEndTime - configRequestEndTime));
                scheduleNavigation();
            }
        });
    }

    /**
     * 安排跳转
     */
    private void scheduleNavigation() {

        // Debug builds log the final flag that the next screen will see.
        if (Logger.isDebug) {
            String masterModule = "关闭";
            if (ConfigManager.getInstance().getConfig().isShowMasterApprentice()) {
                masterModule = "开启";
            }
            ConfigLogUtils.logInfo("最终师徒开关:" + masterModule);
        }

        // Keeps the screen up at least 500 ms after resume. Example: ready 120 ms after resume
        // means the handler waits 500 - 120 = 380 ms; ready at 700 ms means navigation happens
        // now.
        long lastTime = System.currentTimeMillis() - resumeTime;
        if (lastTime >= 500) {
            navigateAfterPush();
        } else {
            handler.sendEmptyMessageDelayed(0, 500 - lastTime);
        }
    }

    /**
     * 跳转到合适的界面
     */
    private void navigateAfterPush() {
        // A null message means a plain launch.
        if (notificationMsg == null) {
            navigateToMain();
        } else {
            // The helper opens the notification's destination, so this screen only finishes
            // instead of starting MainActivity.
            NotificationHelper.getInstance().onNotificationClicked(notificationMsg, getApplicationContext());
            finish();
        }
    }

    /**
     * 跳首页
     */
    private void navigateToMain() {
        // Finishing after the start removes the launch screen from the back stack.
        startActivity(new Intent(GuidepagesActivity.this, MainActivity.class));
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Returning false without calling super keeps Back from reaching the default handling, so
        // it cannot close this screen mid-startup.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        // Ends the page and session tracking that onResume began.
        super.onPause();

        // 页面统计
        MobclickAgent.onPageEnd(this.getClass().getName());
        // 友盟
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStateChanged(boolean isOpen) {

    }

    /**
     * 延迟跳转的Handler
     */
    private static class GuidepagesHandler extends Handler {
        /**
         * The weak reference lets a pending delayed message outlive the activity without holding
         * it; if it was collected, the message does nothing.
         */
        WeakReference<Activity> activityRef;

        GuidepagesHandler(Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Resolved only when the message runs, since the activity may be gone by then.
            Activity activity = activityRef.get();
            if (activity != null) {
                ((GuidepagesActivity) activity).navigateAfterPush();
            }
        }
    }
}
