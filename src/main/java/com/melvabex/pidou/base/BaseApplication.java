/*
 * Process-wide setup when the app starts. It enables multidex and turns off logging, then
 * initialises preferences, analytics, push, image loading, downloads and the video player. It also
 * installs a global RxJava error handler and configures crash reporting. The memory callbacks
 * later trim or clear the image caches, and BaseSGListActivity repeats some of these
 * initialisations if it finds them missing.
 */
package com.melvabex.pidou.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.FileDownloader;
import com.tencent.bugly.crashreport.CrashReport;
import com.melvabex.pidou.push.umpush.UmengPushRegistrar;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.ChannelManager;
import com.melvabex.pidou.utils.UmengInitializer;
import com.melvabex.pidou.utils.photo.FrescoHelper;

import common.utils.ApkInstaller;
import common.utils.Logger;
import common.utils.ScreenUtils2;
import common.utils.SpUtils;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseApplication extends Application {

    private static final String TAG = "BaseApplication";

    @Override
    protected void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Installed in attachBaseContext, before onCreate, so classes in secondary dex files can
        // be loaded by the time any initialiser runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Switches Logger off for the whole process, so every debug line in classes such as
        // AwardManager is dropped.
        Logger.enabled = false;

        // Preferences are set up first, ahead of every other initialiser here.
        SpUtils.getInstance().init(this);

        //初始化友盟
        UmengInitializer.getInstance().init(this);

        //推送
        initPushAgent(this);

        // 初始化Fresco，并设置内存策略
        Fresco.initialize(getApplicationContext(),
                FrescoHelper.getPipelineConfig(getApplicationContext(),
                        (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)));

        FileDownloader.setup(this);
        com.shuyu.gsyvideoplayer.player.IjkPlayerManager.setLogLevel(8);

        //捕获rx里面的异常
        RxJavaPlugins.setErrorHandler(new Consumer() {
            @Override
            public void accept(Object throwable) throws Exception {
                // The Consumer is raw, so the argument arrives as Object and is cast back.
                reportRxError((Throwable) throwable);
            }

            public void reportRxError(Throwable throwable) throws Exception {
                Logger.error(TAG, "RxJava捕捉到的异常:" + throwable.toString());
                ErrorReporter.reportException(BaseApplication.this, "RxJava捕捉到的异常", throwable);
            }
        });

        initCrashReport();
    }

    /**
     * --------------------------------------
     * 腾讯Bugly相关初始化代码START
     * --------------------------------------
     */

    private void initCrashReport() {
        Context context = getApplicationContext();
        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = ApkInstaller.getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the main process, whose name equals the package name, uploads reports; a process
        // whose name cannot be read also uploads, so its reports are not dropped.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));
        // 设置本次启动版本渠道ID
        strategy.setAppChannel(ChannelManager.getInstance().getChannel());
        // 设置本次启动版本
        strategy.setAppVersion("1.0.0");
        // 设置包名
        strategy.setAppPackageName("com.melvabex.pidou");
        // 设置回调接口
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            public Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                          String errorMessage, String errorStack) {
                // Extra key/value pairs attached to each crash report, in insertion order: device
                // uuid, current user id and IMEI.
                LinkedHashMap<String, String> map = new LinkedHashMap<>();
                String uuid = ScreenUtils2.getUuid();
                map.put("uuid", uuid);
                String userId = UserManager.getInstance().getUserId();
                map.put("userId", userId);
                String imei = ScreenUtils2.getImei();
                map.put("imei", imei);
                return map;
            }

            public byte[] onCrashHandleStart2GetExtraDatas(
                    int crashType, String errorType, String errorMessage, String errorStack) {
                try {
                    // Adds these fixed bytes as extra data; the catch returns null only if UTF-8
                    // encoding throws.
                    return "Extra data.".getBytes("UTF-8");
                } catch (Exception e) {
                    return null;
                }
            }

        });
        // 初始化Bugly
        CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
    }

    /**
     * --------------------------------------
     * 腾讯Bugly相关初始化代码END
     * --------------------------------------
     */


    /**
     * U-push相关初始化代码
     */
    private void initPushAgent(Context context) {
        UmengPushRegistrar.getInstance().register(context);
    }


    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        try {
            // Failures while trimming are printed and swallowed, so a cache error cannot crash the
            // memory callback.
            FrescoHelper.clearCachesOnTrim(level);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        try {
            FrescoHelper.clearMemoryCaches();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
