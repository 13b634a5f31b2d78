/*
 * Builds Umeng ShareAction requests for the WEIXIN, WEIXIN_CIRCLE, SINA and QQ platforms on behalf
 * of one Activity. The share entry point reads the type from a ShareOptions and routes to a web,
 * image or video builder. Each builder fills in default title and description text, attaches a
 * thumbnail from buildThumb or buildImage, adjusts the media per platform and then sends. The
 * other public methods each build one fixed-platform share directly from a file or URLs. The two
 * static checks scan installed packages to tell whether a given app is present.
 */
package com.mellaro.share;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.mellaro.share.content.ShareOptions;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import common.utils.StringUtils;

import java.io.File;
import java.util.List;

public class ShareHelper {
    /**TYPE define**/
    public static final int TYPE_WEB = 1;
    /**
     * TYPE_IMAGE, TYPE_IMAGE_FILE and TYPE_IMAGE_URL all take the same path in share; buildImage
     * picks the image source from whichever options are set, not from the type.
     */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_IMAGE_FILE = 3;
    public static final int TYPE_IMAGE_URL = 4;
    public static final int TYPE_VIDEO = 5;

    /**COMPRESS TYPE define**/
    public static final int COMPRESS_SCALE = 0;
    /**
     * Values matched against ShareOptions.getCompressStyle; any other value leaves the UMImage
     * compress style unchanged.
     */
    public static final int COMPRESS_QUALITY = 1;

    private static final String DEFAULT_TITLE = "皮豆";
    private static final String DEFAULT_DESCRIPTION = "有趣的东西绝不私藏，分享给大家，独乐乐不如众乐乐！";
    private BaseShareListener listener;
    private Activity activity;

    /**
     * ShareActions are built on this Activity, while most UMImage sources use its application
     * context.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**SHARE with ShareOptions**/
    public void share(SHARE_MEDIA share_media, ShareOptions options, BaseShareListener listener) {
        ShareAction shareAction = new ShareAction(this.activity).setPlatform(share_media);
        // A null listener leaves the previously stored one in place, so getListener returns the
        // last non-null listener passed to share.
        if (listener != null) {
            // Stored before the type switch, so it stays set even when the type is unknown and
            // nothing is sent.
            this.listener = listener;
            shareAction.setCallback(listener);
        }
        // An unknown type hits default, so nothing is built or sent and the listener gets no
        // callback from this call.
        switch (options.getShareType()) {
            case TYPE_WEB:
                shareWebContent(share_media, options, shareAction);
                return;
            case TYPE_IMAGE:
                shareImageContent(share_media, options, shareAction);
                return;
            case TYPE_IMAGE_FILE:
                shareImageContent(share_media, options, shareAction);
                return;
            case TYPE_IMAGE_URL:
                shareImageContent(share_media, options, shareAction);
                return;
            case TYPE_VIDEO:
                shareVideoContent(share_media, options, shareAction);
                return;
            default:
                return;
        }
    }

    /**SHARE WEB Content**/
    private void shareWebContent(SHARE_MEDIA share_media, ShareOptions options, ShareAction shareAction) {
        String title = options.getTitle();
        String summary = options.getText();
        // Empty title or text falls back to the fixed defaults, so the web card always carries
        // both.
        if (StringUtils.isEmpty(title)) {
            title = DEFAULT_TITLE;
        }
        if (StringUtils.isEmpty(summary)) {
            summary = DEFAULT_DESCRIPTION;
        }
        UMWeb web = new UMWeb(options.getWebUrl());
        web.setTitle(title);
        web.setDescription(summary);
        // buildThumb throws NullPointerException when there is neither a cover URL nor a nonzero
        // thumb resource id, so the failure happens before anything is sent.
        web.setThumb(buildThumb(options));
        // For a platform outside these four no media is attached, but share at the end is still
        // called.
        switch (share_media) {
            case WEIXIN:
                // WEIXIN and SINA also carry the summary as plain text alongside the card.
                shareAction.withText(summary).withMedia(web);
                break;
            case WEIXIN_CIRCLE:
                // The card's title becomes the summary text here; for example, title "A" with text
                // "B" gives a card titled "B", while the description stays "B".
                web.setTitle(summary);
                shareAction.withMedia(web);
                break;
            case SINA:
                shareAction.withText(summary).withMedia(web);
                break;
            case QQ:
                // Without external storage write access, QQ
                // shares go out with no thumbnail.
                if (ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    web.setThumb(null);
                }
                shareAction.withMedia(web);
                break;
        }
        shareAction.share();
    }

    /**SHARE IMAGE Content**/
    private void shareImageContent(SHARE_MEDIA share_media, ShareOptions options, ShareAction shareAction) {
        String summary = options.getText();
        // TextUtils.isEmpty treats both null and "" as empty; this path has no title.
        if (TextUtils.isEmpty(summary)) {
            summary = DEFAULT_DESCRIPTION;
        }
        // buildImage throws before sending when there is no existing file, no cover URL and no
        // nonzero thumb resource id.
        UMImage image = this.buildImage(options);
        // The thumbnail is built from the cover URL even when the main image comes from a file or
        // a resource id.
        image.setThumb(new UMImage(this.activity, options.getCoverUrl()));
        switch(options.getCompressStyle()) {
            case COMPRESS_SCALE:
                image.compressStyle = UMImage.CompressStyle.SCALE;
                break;
            case COMPRESS_QUALITY:
                image.compressStyle = UMImage.CompressStyle.QUALITY;
                break;
        }
        // Unlike the web builder, WEIXIN gets the image with no text; the summary is used only as
        // the WEIXIN_CIRCLE title and the SINA text.
        switch (share_media){
            case WEIXIN:
                shareAction.withMedia(image);
                break;
            case WEIXIN_CIRCLE:
                image.setTitle(summary);
                shareAction.withMedia(image);
                break;
            case SINA:
                shareAction.withText(summary).withMedia(image);
                break;
            case QQ:
                // Same QQ rule as the web builder: when storage write permission is denied, the
                // thumbnail is dropped.
                if (ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    image.setThumb(null);
                }
                shareAction.withMedia(image);
                break;
        }
        shareAction.share();
    }

    /**SHARE VIDEO Content**/
    private void shareVideoContent(SHARE_MEDIA share_media, ShareOptions options, ShareAction shareAction) {
        String title = options.getTitle();
        String summary = options.getText();
        if (StringUtils.isEmpty(title)) {
            title = DEFAULT_TITLE;
        }
        if (StringUtils.isEmpty(summary)) {
            summary = DEFAULT_DESCRIPTION;
        }
        // The video address comes from the options' web URL; the options offer no separate video
        // URL.
        UMVideo video = new UMVideo(options.getWebUrl());
        video.setTitle(title);
        video.setDescription(summary);
        video.setThumb(buildThumb(options));
        // Each case sends and returns on its own, so a platform outside the four sends nothing
        // here.
        switch (share_media) {
            case WEIXIN:
                shareAction.withText(summary).withMedia(video).share();
                return;
            case WEIXIN_CIRCLE:
                video.setTitle(summary);
                shareAction.withMedia(video).share();
                return;
            case SINA:
                shareAction.withText(summary).withMedia(video).share();
                return;
            case QQ:
                if (ContextCompat.checkSelfPermission(this.activity.getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    video.setThumb(null);
                }
                shareAction.withMedia(video).share();
                return;
            default:
                return;
        }
    }

    /** SHARE Web To WeiXin Circle**/
    public void shareWebToWeixinCircle(String webUrl, String thumbUrl, String title, BaseShareListener listener) {
        // This method takes no ShareOptions and leaves the stored listener alone; an empty title
        // falls back to the description text, not the default title, and no description is set.
        UMWeb web = new UMWeb(webUrl);
        web.setThumb(new UMImage(this.activity.getApplicationContext(), thumbUrl));
        if (StringUtils.isEmpty(title)) {
            title = DEFAULT_DESCRIPTION;
        }
        web.setTitle(title);
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /** SHARE Image To WeiXin**/
    public void shareImageToWeixin(File file, BaseShareListener listener) {
        // The same file serves as both the image and its thumbnail; no compress style is set,
        // unlike the compressed variant below.
        UMImage image = new UMImage(this.activity.getApplicationContext(), file);
        image.setThumb(new UMImage(this.activity.getApplicationContext(), file));
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(listener)
                .share();
    }

    /** SHARE Compress Image To WeiXin**/
    public void shareCompressedImageToWeixin(File file, BaseShareListener listener) {
        UMImage image = new UMImage(this.activity.getApplicationContext(), file);
        image.setThumb(new UMImage(this.activity.getApplicationContext(), file));
        // SCALE compression is the only difference from shareImageToWeixin.
        image.compressStyle = UMImage.CompressStyle.SCALE;
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(image)
                .setCallback(listener)
                .share();
    }

    /** SHARE Emoji To WeiXin**/
    public void shareEmojiToWeixin(File file, BaseShareListener listener) {
        // Sent as a UMEmoji rather than a UMImage, with the same file reused as its thumbnail.
        UMEmoji emoji = new UMEmoji(this.activity.getApplicationContext(), file);
        emoji.setThumb(new UMImage(this.activity.getApplicationContext(), file));
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(emoji)
                .setCallback(listener)
                .share();
    }

    /** SHARE Image To QQ**/
    public void shareImageToQQ(File file, BaseShareListener listener) {
        UMImage image = new UMImage(this.activity.getApplicationContext(), file);
        image.setThumb(new UMImage(this.activity.getApplicationContext(), file));
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(image)
                .setCallback(listener)
                .share();
    }

    /** SHARE Image From URL To Sina**/
    public void shareImageUrlToSina(String imageUrl, BaseShareListener listener) {
        // Only the image is sent, with no thumbnail or text, and the URL is passed on without any
        // empty check.
        UMImage image = new UMImage(this.activity.getApplicationContext(), imageUrl);
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(image)
                .setCallback(listener)
                .share();
    }

    /**SHARE Web To Sina**/
    public void shareWebToSina(String webUrl, String thumbUrl, String title, String summary, BaseShareListener listener) {
        UMWeb web = new UMWeb(webUrl);
        web.setThumb(new UMImage(this.activity.getApplicationContext(), thumbUrl));
        if (StringUtils.isEmpty(title)) {
            title = DEFAULT_TITLE;
        }
        if (StringUtils.isEmpty(summary)) {
            summary = DEFAULT_DESCRIPTION;
        }
        web.setTitle(title);
        web.setTitle(summary);
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /** SHARE Video To WeiXin**/
    public void shareVideoToWeixin(String weixinUrl, String thumbUrl, String summary, BaseShareListener listener) {
        // The title is always the default title; the summary is used as given with no empty check,
        // and the thumb URL goes to UMImage unchanged.
        UMVideo video = new UMVideo(weixinUrl);
        video.setTitle(DEFAULT_TITLE);
        video.setDescription(summary);
        video.setThumb(new UMImage(this.activity.getApplicationContext(), thumbUrl));
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .withMedia(video)
                .setCallback(listener)
                .share();
    }

    /**SHARE Web to Sina with Description**/
    public void shareWebToSinaWithDescription(String webUrl, String thumbUrl, String title, String summary, BaseShareListener listener) {
        UMWeb web = new UMWeb(webUrl);
        // Unlike the other direct methods, the thumbnail is built with the Activity rather than
        // its application context.
        web.setThumb(new UMImage(this.activity, thumbUrl));
        if (StringUtils.isEmpty(title)) {
            title = DEFAULT_TITLE;
        }
        if (StringUtils.isEmpty(summary)) {
            summary = DEFAULT_DESCRIPTION;
        }
        web.setTitle(title);
        web.setDescription(summary);
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.SINA)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /** SHARE Web To QQ **/
    public void shareWebToQQ(String webUrl, String thumbUrl, String title, String summary, BaseShareListener listener) {
        // Defaults are applied before the card is built; QQ gets the thumbnail here whatever the
        // storage permission, unlike the options-based path.
        if (StringUtils.isEmpty(title)) {
            title = DEFAULT_TITLE;
        }
        if (StringUtils.isEmpty(summary)) {
            summary = DEFAULT_DESCRIPTION;
        }
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setDescription(summary);
        web.setThumb(new UMImage(this.activity.getApplicationContext(), thumbUrl));
        new ShareAction(this.activity)
                .setPlatform(SHARE_MEDIA.QQ)
                .withMedia(web)
                .setCallback(listener)
                .share();
    }

    /**build UMImage from the image file if it exists, else from the thumb url, else from the logo icon**/
    @NonNull
    private UMImage buildImage(ShareOptions options) {
        UMImage umImage;
        // A file that is set but missing on disk falls through to the cover URL, then to
        // a nonzero thumb resource id passed to UMImage's int constructor.
        if(options.getImageFile() != null && options.getImageFile().exists()) {
            // An existing file wins even when a cover URL is also set, so a file plus a URL gives
            // a file-backed image.
            umImage = new UMImage(activity.getApplicationContext(), options.getImageFile());
        } else if (!StringUtils.isEmpty(options.getCoverUrl())) {
            umImage = new UMImage(activity.getApplicationContext(), options.getCoverUrl());
        } else {
            // For example, no file, an empty cover URL and a resource id of 5 give an image built
            // from resource 5.
            if (options.getThumbResId() != 0) {
                umImage = new UMImage(activity.getApplicationContext(), options.getThumbResId());
            } else {
                // A thumb resource id of zero counts as unset, so with no file and an empty cover URL
                // this always throws.
                throw new NullPointerException("请设置图片属性:photoFile、thumbUrl或logoIcon");
            }
        }
        return umImage;
    }

    /**build Web Image，or set logoIcon**/
    @NonNull
    private UMImage buildThumb(ShareOptions options) {
        UMImage umImage;
        // This has no file step: the thumb comes from the cover URL or from a nonzero
        // thumb resource id.
        if (!StringUtils.isEmpty(options.getCoverUrl())) {
            umImage = new UMImage(activity.getApplicationContext(), options.getCoverUrl());
        } else {
            if (options.getThumbResId() != 0) {
                umImage = new UMImage(activity.getApplicationContext(), options.getThumbResId());
            } else {
                throw new NullPointerException("请设置图片属性:thumbUrl或logoIcon");
            }
        }
        return umImage;
    }

    /**
     * @param context
     * @return check whether weixin Installed
     */
    public static boolean isWeixinInstalled(Context context) {
        // Scans the list from getInstalledPackages(0) for an exact package-name match and stops at
        // the first hit; a null list counts as not installed.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * @param context
     * @return check whether qq Installed
     */
    public static boolean isQQInstalled(Context context) {
        // Same scan as isWeixinInstalled, with a different package name.
        List<PackageInfo> pinfo = context.getPackageManager().getInstalledPackages(0);
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mobileqq")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Only share updates this field. The direct share methods never touch it.
     */
    public BaseShareListener getListener() {
        return listener;
    }
}
