/*
 * Sharing helpers: a lookup from Umeng platform to Chinese display name, and a hand-off of several
 * images to WeChat's timeline share screen through an explicit intent, with a Toast when the list
 * is empty or the screen cannot be started.
 */
package com.mellaro.share_login;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;

import common.utils.ToastUtils;

import java.util.ArrayList;

public class ShareUtils {
    private static final String appName = "示例";
    private static final String shareMessage = "有趣的东西绝不私藏，分享给大家，独乐乐不如众乐乐！";
    /**
     * Request code for the timeline share; the result returns to the calling activity's
     * onActivityResult with 789.
     */
    private static final int shareRequestCode = 789;
    /**
     * Five platforms have names; any other value returns "", and a null platform throws in the
     * switch.
     */
    public static String getMediaName(SHARE_MEDIA platform){
        String msg="";
        switch (platform){
            case WEIXIN_CIRCLE:
                msg="微信朋友圈";
                break;
            case WEIXIN:
                msg="微信";
                break;
            case SINA:
                msg="新浪微博";
                break;
            case QZONE:
                msg="QQ空间";
                break;
            case QQ:
                msg="QQ";
                break;
        }
        return msg;
    }

    /**
     * 图片集合 分享到微信朋友圈
     *
     * @param activity Activity
     * @param message  微信端显示的分享的消息
     * @param images   图片的URI集合
     */
    public static void shareToWeChatCircle(Activity activity, String message, ArrayList<Uri> images) {
        Intent intent = new Intent();
        // Explicit component, so no chooser appears and only this WeChat screen can receive the
        // intent.
        ComponentName comp = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        intent.setComponent(comp);
        intent.setAction(Intent.ACTION_SEND_MULTIPLE);
        // images must be non-null; an empty list shows a Toast and returns before anything starts.
        if (images.isEmpty()) {
            ToastUtils.show(activity, "图片不存在");
            return;
        }
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, images);
        // The message goes under the custom extra key "Kdescription".
        intent.putExtra("Kdescription", message);
        try {
            activity.startActivityForResult(intent, shareRequestCode);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(activity, "您尚未安装该应用，请选择其它分享方式");
        }
    }
}
