/*
 * Registers the device with Umeng push, logging either the device token or the failure. It also
 * registers at most one vendor channel: Xiaomi is checked first, then Meizu, then the Huawei or
 * Honor brand. Finally it sets UmengNotificationService as the class that receives messages, which
 * routes them into MyNotificationService and NotificationHelper.
 */
package com.melvabex.pidou.push.umpush;

import android.content.Context;
import android.os.Build;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;
import com.umeng.message.inapp.InAppMessageManager;

import common.utils.Logger;

import org.android.agoo.huawei.HuaWeiRegister;
import org.android.agoo.mezu.MeizuRegister;
import org.android.agoo.xiaomi.MiPushRegistar;

public class UmengPushRegistrar {

    private static volatile UmengPushRegistrar instance;

    private UmengPushRegistrar() {
    }

    public static UmengPushRegistrar getInstance() {
        if (instance == null) {
            synchronized (UmengPushRegistrar.class) {
                if (instance == null) {
                    instance = new UmengPushRegistrar();
                }
            }
        }
        return instance;
    }

    //注册友盟推送及厂商推送通道
    public void register(Context context) {
        //关闭InAppMessage的Log输出
        InAppMessageManager.getInstance(context).setInAppMsgDebugMode(false);

        // Held in a final local so the anonymous callback and the later setPushIntentServiceClass
        // call use the same agent.
        final PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.setResourcePackageName("com.melvabex.joke");
        pushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                Logger.info("友盟推送注册成功,deviceToken:" + deviceToken);
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                Logger.failure("友盟推送注册失败,s:" + errorCode + ",s1:" + errorMessage);
            }
        });

        //各个厂商推送通道注册
        if (MiPushRegistar.checkDevice(context)) {
            Logger.info("注册小米推送通道");
            MiPushRegistar.register(context, "YOUR_MI_APP_ID", "YOUR_MI_APP_KEY");
        } else if (MzSystemUtils.isBrandMeizu()) {
            Logger.info("注册魅族推送通道");
            MeizuRegister.register(context, "YOUR_MEIZU_APP_ID", "YOUR_MEIZU_APP_KEY");
        } else if (isHuaweiDevice()) {
            Logger.info("注册华为推送通道");
            HuaWeiRegister.register(context);
        }

        pushAgent.setPushIntentServiceClass(UmengNotificationService.class);
    }

    /**
     * 判断是否华为设备
     */
    private static boolean isHuaweiDevice() {
        // The comparison ignores case, so brand strings such as "HUAWEI" or "Honor" both match.
        return android.os.Build.BRAND.equalsIgnoreCase("huawei") ||
                android.os.Build.BRAND.equalsIgnoreCase("honor");
    }

}
