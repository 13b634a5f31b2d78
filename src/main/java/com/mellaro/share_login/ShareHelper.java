/*
 * Builds Umeng share payloads (web link, local image, emoji or video) from fields filled through
 * setters and sends them to QQ, WeChat, WeChat Moments, Sina Weibo or QZone, optionally from a
 * popup of share buttons. Callers set url, title, description, files and thumbs, pick a type
 * through the constructor or setShareType, then call share or one of the shareX methods. showPopup
 * must run before showAt, because showAt displays the popup that showPopup builds. Each shareX
 * wraps the caller's listener so that the sharing flag and currentMedia are updated and an
 * optional ModelShareListener is told afterwards. A FavoriteAction, when set, adds a favorite
 * toggle to the popup.
 */
package com.mellaro.share_login;

import android.Manifest;
import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMEmoji;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;

import common.utils.ToastUtils;

import java.io.File;

public class ShareHelper {


    /**
     * Every shareX method uses this when description is null or empty. The substitution is written
     * back to the field, so it stays for later shares until setDescription is called again.
     */
    private static final String DEFAULT_DESCRIPTION = "有趣的东西绝不私藏，分享给大家，独乐乐不如众乐乐！";

    /**
     * Link target for shareWeb, video address for shareVideo, and the text that copyLink puts on
     * the clipboard.
     */
    private String url;
    /**
     * Remote thumb source, used when a bitmap thumb is wanted but thumbBitmap is null.
     */
    private String imageUrl;
    /**
     * Both start as empty strings rather than null. An empty description is replaced by
     * DEFAULT_DESCRIPTION at share time, but an empty title is sent as it is.
     */
    private String title = "";
    private String description = "";


    /**
     * A new instance is built on each showPopup call. showAt and the popup's click handlers use
     * whichever instance the latest call built.
     */
    private PopupWindow popupWindow;
    /**
     * Context for every Umeng media object, permission check, toast and window change in this
     * class.
     */
    private Activity activity = null;
    /**
     * Set only by showAt. The onResult of defaultListener reports the time elapsed since then to
     * resultListener.
     */
    private long startTime;
    /**
     * Chooses the branch taken in share. Under the one-argument constructor it stays 0, which is
     * TYPE_WEB.
     */
    private int shareType;
    /**
     * Local file for shareImage and shareEmoji. shareEmoji also uses it as its thumb.
     */
    private File imageFile;
    /**
     * Thumb source read only by shareImage.
     */
    private String thumbPath;



    /**
     * Drawable resource for the web thumb when useBitmapThumb is false. It stays 0 if
     * setDefaultThumb is never called.
     */
    private int defaultThumbRes;
    /**
     * Preferred thumb for shareVideo, and for shareWeb when useBitmapThumb is true. imageUrl is
     * used instead when this is null.
     */
    private Bitmap thumbBitmap;
    private boolean useBitmapThumb;
    /**
     * True from a wrapper's onStart until its onResult, onError or onCancel. setSharing lets
     * callers reset it by hand.
     */
    private boolean sharing;
    /**
     * Last platform reported by any onStart. It is kept after the share ends, so getCurrentMedia
     * still returns it.
     */
    private SHARE_MEDIA currentMedia;
    private ShareResultListener resultListener;
    private ModelShareListener modelListener;
    private FavoriteAction favoriteAction;


    /**
     * Used by share for the popup buttons. Its toasts go through activity, so the helper must
     * keep a non-null activity until callbacks arrive.
     */
    private UMShareListener defaultListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA share_media) {
            currentMedia = share_media;
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // The platform is compared by enum name, so a WEIXIN_FAVORITE result gets the favorite
            // toast and every other platform gets the share toast.
            if (share_media.name().equals("WEIXIN_FAVORITE")) {
                ToastUtils.show(activity.getApplicationContext(), "收藏成功");
            } else {
                ToastUtils.show(activity.getApplicationContext(), "分享成功");
            }
            // Elapsed time is measured from startTime, which showAt sets. For example, showAt at
            // 10,000 ms and a result at 13,500 ms report 3,500.
            if (resultListener != null) {
                resultListener.onShareResult(share_media, System.currentTimeMillis() - startTime);
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // A message containing "2008" gets the install prompt. A null or empty message goes
            // straight to the generic failure toast, because TextUtils.isEmpty is checked before
            // contains is called.
            if (!TextUtils.isEmpty(throwable.getMessage()) && throwable.getMessage().contains("2008")) {
                ToastUtils.show(activity.getApplicationContext(), "您尚未安装该应用，请选择其它分享方式");
            } else {
                ToastUtils.show(activity.getApplicationContext(), "分享失败");
            }
        }

        // A cancel shows no toast and does not notify resultListener.
        @Override
        public void onCancel(SHARE_MEDIA share_media) {
        }
    };



    /**
     * Leaves shareType at 0, so share sends a web link unless setShareType is called.
     */
    public ShareHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * shareType should be one of the TYPE_ constants. Any other value makes share do nothing.
     */
    public ShareHelper(Activity activity, int shareType) {
        this.activity = activity;
        this.shareType = shareType;
    }

    public void setUrl(String url) {
        this.url = url;

    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Builds a UMWeb from url, title and description and sends it to media. The listener gets each
     * callback after this helper has updated its own state, and modelListener is told after the
     * listener.
     */
    public void shareWeb(final SHARE_MEDIA media, final UMShareListener listener) {
        // TextUtils.isEmpty treats null as empty, so a null description also gets the default.
        if (TextUtils.isEmpty(description)) description = DEFAULT_DESCRIPTION;
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述

        // When useBitmapThumb is true, the thumb is thumbBitmap, or imageUrl when thumbBitmap is
        // null. When it is false, the thumb is defaultThumbRes.
        if (useBitmapThumb) {
            web.setThumb(thumbBitmap != null ? new UMImage(activity, thumbBitmap) : new UMImage(activity, imageUrl));
        } else {
            web.setThumb(new UMImage(activity, defaultThumbRes));
        }
        // Each shareX method builds a wrapper of this same shape: it records state, forwards to
        // listener, then forwards to modelListener if one is set.
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                currentMedia = share_media;
                // Set before delegating, so isSharing already reads true inside the caller's
                // onStart.
                sharing = true;
                listener.onStart(share_media);
                if (modelListener != null) {
                    modelListener.onStart(share_media, modelListener.getModel());
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                // Cleared first in each terminal callback, so the listeners already see isSharing
                // return false.
                sharing = false;
                listener.onResult(share_media);
                if (modelListener != null) {
                    modelListener.onResult(share_media, modelListener.getModel(), modelListener.getExtra());
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                sharing = false;
                listener.onError(share_media, throwable);
                if (modelListener != null) {
                    modelListener.onError(share_media, throwable, modelListener.getModel());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                sharing = false;
                listener.onCancel(share_media);
                if (modelListener != null) {
                    modelListener.onCancel(share_media, modelListener.getModel());
                }
            }
        };
        // A media outside these five shares nothing and fires no callback, so sharing keeps its
        // previous value. The popup offers only four; QZONE is reached only by calling share
        // directly.
        if (media == SHARE_MEDIA.QQ) {
            // 没有存储权限时不带缩略图分享
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                // Only the thumb is dropped and the rest of the web payload is still sent. In this
                // method only the QQ branch makes this permission check.
                web.setThumb(null);
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(web).share();
        } else if (media == SHARE_MEDIA.WEIXIN) {
            // WEIXIN, SINA and QZONE also pass description as plain text. QQ and WEIXIN_CIRCLE
            // send the media alone.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withText(description).withMedia(web).share();
        } else if (media == SHARE_MEDIA.SINA) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withText(description).withMedia(web).share();
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // Moments shows the title, so description replaces it here. This changes only the
            // local UMWeb; the title field keeps its value.
            web.setTitle(description);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(web).share();
        } else if (media == SHARE_MEDIA.QZONE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).withText(description).withMedia(web).share();
        }
    }

    /**
     * share switches on these values. Any other shareType makes share do nothing.
     */
    public static final int TYPE_WEB = 0;
    /**
     * The values are not in declaration order: TYPE_VIDEO is 1 and TYPE_IMAGE is 2.
     */
    public static final int TYPE_IMAGE = 2;
    public static final int TYPE_EMOJI = 3;
    public static final int TYPE_VIDEO = 1;


    /**
     * Sends imageFile as a UMImage with a thumb built from thumbPath. It uses the same wrapper and
     * platform branches as shareWeb.
     */
    public void shareImage(final SHARE_MEDIA media, final UMShareListener listener) {
        if (TextUtils.isEmpty(description)) description = DEFAULT_DESCRIPTION;
        UMImage image = new UMImage(activity, imageFile);//本地文件

        // Set before the QQ permission check, which may set the thumb back to null.
        image.setThumb(new UMImage(activity, thumbPath));

        // compressMode defaults to 0, which is COMPRESS_SCALE, so scale compression applies unless
        // setCompressMode(1) is called. Any other value leaves compressStyle untouched.
        switch (compressMode) {
            case COMPRESS_SCALE:
                image.compressStyle = UMImage.CompressStyle.SCALE;//大小压缩

                break;
            case COMPRESS_QUALITY:
                image.compressStyle = UMImage.CompressStyle.QUALITY;//质量压缩
                break;
        }
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                currentMedia = share_media;
                sharing = true;
                listener.onStart(share_media);
                if (modelListener != null) {
                    modelListener.onStart(share_media, modelListener.getModel());
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                sharing = false;
                listener.onResult(share_media);
                if (modelListener != null) {
                    modelListener.onResult(share_media, modelListener.getModel(), modelListener.getExtra());
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                sharing = false;
                listener.onError(share_media, throwable);
                if (modelListener != null) {
                    modelListener.onError(share_media, throwable, modelListener.getModel());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                sharing = false;
                listener.onCancel(share_media);
                if (modelListener != null) {
                    modelListener.onCancel(share_media, modelListener.getModel());
                }
            }
        };
        if (media == SHARE_MEDIA.QQ) {
            // 没有存储权限时不带缩略图分享
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                image.setThumb(null);
            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(image).share();
        } else if (media == SHARE_MEDIA.WEIXIN) {
            // The WEIXIN image share carries no text, unlike the WEIXIN branch in shareWeb.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image).share();
        } else if (media == SHARE_MEDIA.SINA) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withText(description).withMedia(image).share();
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // For Moments the description becomes the title of this local image object.
            image.setTitle(description);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(image).share();
        } else if (media == SHARE_MEDIA.QZONE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).withText(description).withMedia(image).share();
        }
    }

    /**
     * Only shareImage reads these, when it matches on compressMode.
     */
    public static final int COMPRESS_SCALE = 0;
    public static final int COMPRESS_QUALITY = 1;
    /**
     * Public, and also settable through setCompressMode. It is read only when shareImage builds
     * its payload.
     */
    public int compressMode;


    /**
     * Sends imageFile as a UMEmoji, with the same file used as its own thumb.
     */
    public void shareEmoji(final SHARE_MEDIA media, final UMShareListener listener) {
        if (TextUtils.isEmpty(description)) description = DEFAULT_DESCRIPTION;
        UMEmoji image = new UMEmoji(activity, imageFile);

        image.setThumb(new UMImage(activity, imageFile));

        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                currentMedia = share_media;
                sharing = true;
                listener.onStart(share_media);
                if (modelListener != null) {
                    modelListener.onStart(share_media, modelListener.getModel());
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                sharing = false;
                listener.onResult(share_media);
                if (modelListener != null) {
                    modelListener.onResult(share_media, modelListener.getModel(), modelListener.getExtra());
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                sharing = false;
                listener.onError(share_media, throwable);
                if (modelListener != null) {
                    modelListener.onError(share_media, throwable, modelListener.getModel());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                sharing = false;
                listener.onCancel(share_media);
                if (modelListener != null) {
                    modelListener.onCancel(share_media, modelListener.getModel());
                }
            }
        };
        if (media == SHARE_MEDIA.QQ) {
            // 没有存储权限时不带缩略图分享
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                image.setThumb(null);
            }
            // QQ receives a plain UMImage built from imageFile rather than the UMEmoji object.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(new UMImage(activity, imageFile)).share();
        } else if (media == SHARE_MEDIA.WEIXIN) {
            // WEIXIN here, and SINA and QZONE below, receive the UMEmoji itself.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withMedia(image).share();
        } else if (media == SHARE_MEDIA.SINA) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withText(description).withMedia(image).share();
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            image.setTitle(description);
            // Moments also receives a plain UMImage of imageFile rather than the emoji.
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(new UMImage(activity, imageFile)).share();
        } else if (media == SHARE_MEDIA.QZONE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).withText(description).withMedia(image).share();
        }
    }


    /**
     * Sends url as a UMVideo. Its thumb is thumbBitmap when that is non-null, else imageUrl;
     * useBitmapThumb and defaultThumbRes play no part here.
     */
    public void shareVideo(final SHARE_MEDIA media, final UMShareListener listener) {
        if (TextUtils.isEmpty(description)) description = DEFAULT_DESCRIPTION;
        UMVideo video = new UMVideo(url);
        video.setTitle(title);//标题
        video.setDescription(description);//描述
        video.setThumb(thumbBitmap != null ? new UMImage(activity, thumbBitmap) : new UMImage(activity, imageUrl));
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
                currentMedia = share_media;
                sharing = true;
                listener.onStart(share_media);
                if (modelListener != null) {
                    modelListener.onStart(share_media, modelListener.getModel());
                }
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                sharing = false;
                listener.onResult(share_media);
                if (modelListener != null) {
                    modelListener.onResult(share_media, modelListener.getModel(), modelListener.getExtra());
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                sharing = false;
                listener.onError(share_media, throwable);
                if (modelListener != null) {
                    modelListener.onError(share_media, throwable, modelListener.getModel());
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                sharing = false;
                listener.onCancel(share_media);
                if (modelListener != null) {
                    modelListener.onCancel(share_media, modelListener.getModel());
                }
            }
        };
        if (media == SHARE_MEDIA.QQ) {
            // 没有存储权限时不带缩略图分享
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                video.setThumb(null);

            }
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QQ).setCallback(shareListener).withMedia(video).share();
        } else if (media == SHARE_MEDIA.WEIXIN) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(shareListener).withText(description).withMedia(video).share();
        } else if (media == SHARE_MEDIA.SINA) {
            Uri.parse(url);

            new ShareAction(activity).setPlatform(SHARE_MEDIA.SINA).setCallback(shareListener).withText(description).withMedia(video).share();
        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
            // As in the other methods, Moments gets the description as the title of this local
            // object.
            video.setTitle(description);
            new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(shareListener).withMedia(video).share();
        } else if (media == SHARE_MEDIA.QZONE) {
            new ShareAction(activity).setPlatform(SHARE_MEDIA.QZONE).setCallback(shareListener).withText(description).withMedia(video).share();
        }
    }


    /**
     * Dispatches on shareType and always passes defaultListener, so each share made here toasts
     * its outcome and reports timing to resultListener.
     */
    public void share(SHARE_MEDIA share_media) {
        switch (shareType) {
            case TYPE_WEB:
                shareWeb(share_media, defaultListener);
                break;
            case TYPE_EMOJI:
                shareEmoji(share_media, defaultListener);
                break;
            case TYPE_IMAGE:
                shareImage(share_media, defaultListener);
                break;
            case TYPE_VIDEO:
                shareVideo(share_media, defaultListener);
                break;
            // An unknown type falls through silently: nothing is sent and no toast is shown.
            default:
                break;
        }

    }

    /**
     * After each successful share made through share, receives the platform and the milliseconds
     * elapsed since showAt.
     */
    public interface ShareResultListener {
        void onShareResult(SHARE_MEDIA shareMedia, long time);
    }

    /**
     * Root view inflated by the latest showPopup call.
     */
    private View contentView;

    /**
     * Each call builds a new popup from the share layout, dims the activity window and wires the
     * four platform buttons, the optional favorite toggle and the close icon. It does not display
     * the popup; showAt does that.
     */
    public void showPopup() {
        LayoutInflater layoutInflater = (LayoutInflater) activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // dim the window behind
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        // 引用窗口布局
        contentView = layoutInflater.inflate(R.layout.umeng_share_new_popup, null);
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        // 全透明背景
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        // 设置弹出窗体的宽
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的高

        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable together with outside-touchable lets a tap outside the popup close it, and the
        // dismiss listener below then runs.
        popupWindow.setFocusable(true);
        // 设置点击屏幕以外的区域窗口关闭
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The window is dimmed to 0.4 while the popup is being built. The dismiss listener puts it
        // back to 1 however the popup closes.
        setWindowAlpha(0.4f);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(1);
            }
        });
        // These ids must exist in the inflated layout. Otherwise findViewById returns null and the
        // setOnClickListener calls below throw.
        TextView weixin = contentView.findViewById(R.id.weixin);
        TextView wxcircle = contentView.findViewById(R.id.wxcircle);
        TextView sina = contentView.findViewById(R.id.sina);
        TextView qq = contentView.findViewById(R.id.qq);
        final TextView favorite = contentView.findViewById(R.id.favorite);
        ImageView ivClose = contentView.findViewById(R.id.iv_close);

        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // share runs before dismiss, so the share starts while the popup is still
                // attached. The dismiss then restores the window alpha.
                share(SHARE_MEDIA.WEIXIN);
                popupWindow.dismiss();
            }
        });
        wxcircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.WEIXIN_CIRCLE);
                popupWindow.dismiss();
            }
        });
        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.SINA);
                popupWindow.dismiss();
            }
        });
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share(SHARE_MEDIA.QQ);
                popupWindow.dismiss();
            }
        });
        // The favorite row shows only when a FavoriteAction is set. Its label and selected state
        // are read from isFavorite when the popup is built, and the click handler does not update
        // them.
        if (favoriteAction != null) {
            favorite.setText(favoriteAction.isFavorite() ? "取消收藏" : "收藏");
            favorite.setSelected(favoriteAction.isFavorite());
            if (favorite.getVisibility() != View.VISIBLE) {
                favorite.setVisibility(View.VISIBLE);
            }
            favorite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button stays disabled until the FavoriteAction answers through one of
                    // the five callbacks. Each callback enables it again, so repeated taps cannot
                    // start overlapping requests.
                    favorite.setEnabled(false);
                    // Checked again because setFavoriteAction can replace or clear the field after
                    // the popup is built.
                    if (favoriteAction != null) {
                        // The model passed in is the one stored inside the FavoriteAction itself.
                        favoriteAction.setFavorite(favoriteAction.getModel(), new FavoriteCallback() {
                            @Override
                            public void onSuccessDismiss() {
                                // onSuccessDismiss and onDismissOnly both close the popup.
                                // onFailure, onRestore and onIdle only enable the button again.
                                popupWindow.dismiss();
                                favorite.setEnabled(true);
                            }

                            @Override
                            public void onFailure() {
                                favorite.setEnabled(true);
                            }

                            @Override
                            public void onRestore() {
                                favorite.setEnabled(true);
                            }

                            @Override
                            public void onDismissOnly() {
                                popupWindow.dismiss();
                                favorite.setEnabled(true);
                            }

                            @Override
                            public void onIdle() {
                                favorite.setEnabled(true);
                            }
                        });
                    }
                }
            });
        } else {
            // Without a FavoriteAction the row is removed from the layout rather than just hidden.
            if (favorite.getVisibility() != View.GONE) {
                favorite.setVisibility(View.GONE);
            }
        }
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Copies url to the clipboard through the text API of android.content.ClipboardManager, then
     * shows the success toast right after setText.
     */
    public void copyLink() {
        ClipboardManager cmb = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setText(url);
        ToastUtils.show(activity.getApplicationContext(), "复制成功");
    }

    /**
     * Needs showPopup first, because popupWindow is null until then. It also stamps startTime,
     * which result timing is measured from.
     */
    public void showAt(View parent, int gravity, int x, int y) {
        startTime = System.currentTimeMillis();
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Changes the alpha of the whole activity window, not the popup's. A value of 1 is fully
     * opaque.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }


    public void setResultListener(ShareResultListener resultListener) {
        this.resultListener = resultListener;
    }

    public void setDefaultThumb(int defaultThumbRes) {
        this.defaultThumbRes = defaultThumbRes;
    }

    public void setThumbBitmap(Bitmap thumbBitmap) {
        this.thumbBitmap = thumbBitmap;
    }

    /**
     * Only shareWeb reads this flag. shareVideo always tries thumbBitmap first.
     */
    public void setUseBitmapThumb(boolean useBitmapThumb) {
        this.useBitmapThumb = useBitmapThumb;
    }

    /**
     * Reflects only shares started through the shareX wrappers.
     */
    public boolean isSharing() {
        return sharing;
    }

    public void setSharing(boolean sharing) {
        this.sharing = sharing;
    }

    // ModelShareListener 必须传入 Model 以外还可以传入一个 int，作用：自由使用
    public static abstract class ModelShareListener<Model> {
        /**
         * Fixed at construction. The wrappers pass getModel() back into every callback.
         */
        private Model model;
        /**
         * Stays -1 when the one-argument constructor is used. It is passed only to onResult.
         */
        private int extra = -1;

        public ModelShareListener(Model model) {
            this.model = model;
        }

        public ModelShareListener(Model model, int extra) {
            this.model = model;
            this.extra = extra;
        }

        public Model getModel() {
            return model;
        }

        public int getExtra() {
            return extra;
        }

        /**
         * The wrappers call this after the caller's listener, passing the stored model.
         */
        public abstract void onStart(SHARE_MEDIA share_media, Model model);

        public abstract void onResult(SHARE_MEDIA share_media, Model model, int extra);

        public abstract void onError(SHARE_MEDIA share_media, Throwable throwable, Model model);

        public abstract void onCancel(SHARE_MEDIA share_media, Model model);
    }

    /**
     * Outcomes that a FavoriteAction reports back to the popup. The favorite click handler in
     * showPopup shows what each one does.
     */
    public interface FavoriteCallback {
        void onFailure();

        void onSuccessDismiss();

        void onRestore();

        void onDismissOnly();

        void onIdle();
    }

    /**
     * Supplies the popup's favorite state and performs the toggle. setFavorite must end by calling
     * one of the callback methods, or the favorite button stays disabled.
     */
    public static abstract class FavoriteAction<Model> {
        private Model model;

        protected FavoriteAction(Model model) {
            this.model = model;
        }

        public Model getModel() {
            return model;
        }

        /**
         * Read twice when the popup is built: once for the label and once for the selected state.
         */
        public abstract boolean isFavorite();

        public abstract void setFavorite(Model model, FavoriteCallback callback);
    }

    /**
     * Raw type, so a listener for any model type is accepted. It applies to every later share
     * until it is replaced or set to null.
     */
    public void setModelListener(ModelShareListener modelListener) {
        this.modelListener = modelListener;
    }

    public ModelShareListener getModelListener() {
        return modelListener;
    }

    /**
     * Takes effect on the next share call, including one made from a popup that is already open.
     */
    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public void setCompressMode(int compressMode) {
        this.compressMode = compressMode;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void setThumbPath(String path) {
        this.thumbPath = path;
    }

    /**
     * Read when showPopup builds the popup and again on each favorite click.
     */
    public void setFavoriteAction(FavoriteAction favoriteAction) {
        this.favoriteAction = favoriteAction;
    }

    /**
     * Last platform seen in an onStart. It is null before any share has started.
     */
    public SHARE_MEDIA getCurrentMedia () {
        return this.currentMedia;
    }

    public interface ActionCallback {
        void onComplete();
    }

    /**
     * Stays 0 until showAt has been called.
     */
    public long getStartTime() {
        return this.startTime;
    }
}
