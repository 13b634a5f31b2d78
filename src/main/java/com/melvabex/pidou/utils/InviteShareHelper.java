/*
 * Fetches the user's invite code, renders it into a QR code image, adds that image to the system
 * media store and shares it through ShareUtils.shareToWeChatCircle. fetchAndShareInvite wraps the
 * code request in a loading dialog and passes a non-empty code to shareInviteQrCode.
 * shareInviteQrCode records each media-store URI it shares in savedImages. deleteSavedImages later
 * removes the files behind those URIs and empties the list, so both must be called on the same
 * instance.
 */
package com.melvabex.pidou.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.mellaro.share_login.ShareUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.utils.ContextUtil;
import com.melvabex.pidou.user.UserManager;

import common.model.StringPair;
import common.utils.FileUriUtils;
import common.util.ImageFileUtils;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.ToastUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * 邀请码的获取、分享工具
 */

public class InviteShareHelper {
    /**
     * 保存的uri，用于分享后删除掉
     */
    private List<String> savedImages = new ArrayList<>();

    /**
     * 显示loading框，从后台拿邀请码，拿到后使用二维码分享
     * @param activity
     */
    public void fetchAndShareInvite(Activity activity) {
        // The dialog is dismissed in both callbacks, so it closes whether the request succeeds or
        // fails.
        LoadingUtil.show(activity);
        UserManager.getInstance().getInviteCode(new UserManager.InviteCodeCallback() {
            @Override
            public void onSuccess(String inviteCode) {
                LoadingUtil.dismiss();
                // An empty code closes the dialog silently, with no toast and no share.
                if (!TextUtils.isEmpty(inviteCode)) {
                    shareInviteQrCode(activity, inviteCode);
                }
            }

            @Override
            public void onFailure(StringPair errorMsg) {
                LoadingUtil.dismiss();
                Logger.error("获取邀请码失败:" + errorMsg.getSecond());
                ToastUtils.show(activity, errorMsg.getSecond());
            }
        });
    }

    public void shareInviteQrCode(Activity activity, String inviteCode) {
        // The QR code encodes the share address with the code appended as the inviteCode query
        // parameter.
        Bitmap inviteQrBitmap = BizUtils.createInviteQrBitmap(ContextUtil.getContext(), "http://share.example/activity?inviteCode=" + inviteCode);
        // Every share writes to the same invite.jpg in the external cache directory, so each call
        // overwrites the previous file before it is copied into the media store.
        String path = ContextUtil.getContext().getExternalCacheDir() + File.separator + "invite.jpg";
        //保存二维码图片到sd卡
        ImageFileUtils.saveBitmap(inviteQrBitmap, path);
        File file = new File(path);
        try {
            // insertImage copies the file into the media store and returns its content URI string,
            // or null when the insert fails. A missing file raises FileNotFoundException, which is
            // handled below.
            String insertImage = MediaStore.Images.Media.insertImage(activity.getContentResolver(), file.getAbsolutePath(), file.getName(), null);
            if (TextUtils.isEmpty(insertImage)) {
                ToastUtils.show(activity, "sd卡不可用");
                MobclickAgent.reportError(activity, "错误编号18:直接分享二维码到微信朋友圈失败,保存二维码生成的uri为空");
                return;
            }
            //通知图库更新，保存完毕后去刷新图片
            ImageFileUtils.notifyGallery(activity, file.getAbsolutePath());
            ArrayList<Uri> uris = new ArrayList<>();
            uris.add(Uri.parse(insertImage));
            ShareUtils.shareToWeChatCircle(activity, BizUtils.buildInviteWxContent(ContextUtil.getContext()), uris);
            // The URI is recorded only after the share call returns, so a share that throws leaves
            // nothing for deleteSavedImages to remove.
            savedImages.add(insertImage);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtils.showWithDetail(activity, "分享失败", e.getMessage());
            MobclickAgent.reportError(activity, "直接分享二维码到微信朋友圈失败:" + e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showWithDetail(activity, "分享失败", e.getMessage());
            MobclickAgent.reportError(activity, "错误编号17:直接分享二维码到微信朋友圈失败:" + e.getMessage());
        }
    }

    /**
     * 删除微信分享后保存在相册中的图片
     * @param context
     */
    public void deleteSavedImages(Context context) {
        try {
            for (String uriStr : savedImages) {
                try {
                    //遇到空的uri时停止删除
                    if (TextUtils.isEmpty(uriStr)) {
                        // Entries after the first empty one are skipped, but the finally block
                        // still clears them all.
                        break;
                    }
                    // Each URI is resolved back to a file path. Any failure here or in the delete
                    // is caught for that entry, logged and reported, and the loop moves on to the
                    // next URI.
                    String filePath = FileUriUtils.getFilePath(context, Uri.parse(uriStr));
                    File file = new File(filePath);
                    boolean delete = file.delete();
                    Logger.debug("删除邀请的图片是否成功:" + delete);
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.debug("删除邀请的图片时出现异常:" + e.getMessage());
                    MobclickAgent.reportError(context, "删除邀请的图片时出现异常:" + e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (savedImages != null) {
                // Clearing in finally empties the list even when a deletion fails, so the same
                // URIs are never tried again.
                savedImages.clear();
            }
        }
    }
}
