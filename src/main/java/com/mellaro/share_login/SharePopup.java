/*
 * Shows a popup of share targets and an optional favorite button over an activity, and routes taps
 * to sharing or collecting. The constructor creates a ShareHelper and builds the popup at once;
 * the setters then supply the ShareOptions, share listener, CollectAction and
 * PlatformClickListener, and must be called before showing if taps are to use them. Showing sets
 * the activity window alpha to 0.4 with dimming, and every dismissal restores alpha 1 through the
 * dismiss listener. A platform tap goes to the PlatformClickListener when one is set, otherwise to
 * shareTo, and the popup then closes.
 */
package com.mellaro.share_login;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mellaro.share.BaseShareListener;
import com.mellaro.share.ShareHelper;
import com.mellaro.share.content.ShareOptions;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 分享弹窗
 */
public class SharePopup {
    /**
     * Created once in the constructor from the same activity; shareTo uses it and getShareExecutor
     * exposes it.
     */
    private ShareHelper shareExecutor;
    private Activity activity;
    private PopupWindow popupWindow;//弹窗View
    private View contentView;
    /**
     * Null until setShareContent; shareTo passes the current value, null included, to the helper.
     */
    private ShareOptions shareOptions;
    private BaseShareListener shareListener;
    private TextView favoriteView;
    private PlatformClickListener platformListener;
    /**
     * Raw type: the popup only calls getModel(), isCollected() and execute(), passing the model
     * back unchanged.
     */
    private CollectAction collectAction;

    public SharePopup(Activity activity) {
        this.activity = activity;
        shareExecutor = new ShareHelper(activity);
        initView();


    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater)
                activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The dim flag is set here already, before the popup is shown; only setWindowAlpha(1f)
        // clears it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        contentView = inflater.inflate(R.layout.umeng_share_new_popup, null);
        //新建Popupwindow
        popupWindow = new PopupWindow(activity);
        popupWindow.setContentView(contentView);
        popupWindow.setBackgroundDrawable(new ColorDrawable());
        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Runs on every dismissal, whether from a platform tap, the close icon, an outside touch
        // or a collect success or done, putting the window back to full opacity.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setWindowAlpha(1f);
            }

        });
        //设置popupWindow的内容
        TextView weixinTextView = (TextView) contentView.findViewById(R.id.weixin);
        TextView weixin_circle = (TextView) contentView.findViewById(R.id.wxcircle);
        TextView sina = (TextView) contentView.findViewById(R.id.sina);
        TextView qq = (TextView) contentView.findViewById(R.id.qq);
        favoriteView = (TextView) contentView.findViewById(R.id.favorite);
        ImageView closeIv = (ImageView) contentView.findViewById(R.id.iv_close);

        // All four platforms follow this pattern: a set listener replaces the default share, and
        // the popup closes after either branch.
        weixinTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (platformListener != null) {
                    platformListener.onPlatformClick(SHARE_MEDIA.WEIXIN);
                } else {
                    shareTo(SHARE_MEDIA.WEIXIN);
                }
                popupWindow.dismiss();

            }
        });

        weixin_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (platformListener != null) {
                    platformListener.onPlatformClick(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    shareTo(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                popupWindow.dismiss();
            }
        });

        sina.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (platformListener != null) {
                    platformListener.onPlatformClick(SHARE_MEDIA.SINA);
                } else {
                    shareTo(SHARE_MEDIA.SINA);
                }
                popupWindow.dismiss();
            }
        });

        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (platformListener != null) {
                    platformListener.onPlatformClick(SHARE_MEDIA.QQ);
                } else {
                    shareTo(SHARE_MEDIA.QQ);
                }
                popupWindow.dismiss();
            }
        });
        favoriteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled before the action starts, so repeated taps cannot start a second
                // execute while one runs.
                favoriteView.setEnabled(false);
                if (collectAction != null) {
                    // execute receives the action's own model, fixed when the action was created.
                    collectAction.execute(collectAction.getModel(), new CollectCallback() {
                        @Override
                        public void onCancel() {
                            // Cancel, failure and auth failure only re-enable the button and leave
                            // the popup open; onSuccess and onDone also close it.
                            favoriteView.setEnabled(true);
                        }

                        @Override
                        public void onSuccess() {
                            popupWindow.dismiss();
                            favoriteView.setEnabled(true);
                        }

                        @Override
                        public void onFailure() {
                            favoriteView.setEnabled(true);
                        }

                        @Override
                        public void onDone() {
                            popupWindow.dismiss();
                            favoriteView.setEnabled(true);
                        }

                        @Override
                        public void onAuthFailure() {
                            favoriteView.setEnabled(true);
                        }
                    });
                }
            }
        });
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Public so callers, such as a PlatformClickListener, can run the default share; it uses the
     * options and listener set at the time of the call.
     */
    public void shareTo(SHARE_MEDIA platform) {
        shareExecutor.share(platform, shareOptions, shareListener);
    }


    /**
     * Exactly 1f clears the dim flag and any other value sets it; showing passes 0.4f, giving a
     * 40% opaque window with dimming, and dismissal passes 1f. setAttributes at the end applies
     * the new alpha to the window.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        if (alpha == 1f) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        activity.getWindow().setAttributes(params);
    }

    public void showPopup(View parent, int gravity, int x, int y) {
        showPopupWithFavorite(parent, gravity, x, y, false);
    }

    /**
     * hasFavorite false hides the favorite button even when a CollectAction is set.
     */
    public void showPopupWithFavorite(View parent, int gravity, int x, int y, boolean hasFavorite) {
        setWindowAlpha(0.4f);
        if (hasFavorite) {
            favoriteView.setVisibility(View.VISIBLE);
            if (collectAction != null) {
                // Label and selected state follow isCollected(); without a CollectAction the
                // button is shown with whatever text it already had.
                favoriteView.setText(!collectAction.isCollected() ? "收藏" : "取消收藏");
                favoriteView.setSelected(collectAction.isCollected());
            }
        } else {
            favoriteView.setVisibility(View.GONE);
        }
        // gravity, x and y go to PopupWindow.showAtLocation, which places the popup relative to
        // the window that parent belongs to.
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public void reset() {
    }

    public void setShareContent(ShareOptions options) {
        this.shareOptions = options;
    }

    public void setShareListener(BaseShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public BaseShareListener getListener() {
        return shareListener;
    }


    public void setCollectAction(CollectAction collectAction) {
        this.collectAction = collectAction;
    }

    public void setOnClickPlatformListener(PlatformClickListener platformListener) {
        this.platformListener = platformListener;
    }

    public ShareHelper getShareExecutor() {
        return shareExecutor;
    }

    /**
     * Read from the share listener; null when no listener is set.
     */
    public SHARE_MEDIA getSharePlatform(){
        return shareListener != null ? shareListener.getMedia() : null;
    }

    /**
     * Without a listener the flag is dropped, and isShareStarted then reports false.
     */
    public void setShareStarted(boolean started){
        if (shareListener != null){
            shareListener.setStarted(started);
        }
    }

    public boolean isShareStarted(){
        return shareListener != null ? shareListener.isStarted() : false;
    }

    /**
     * Outcomes of one collect run, all five handled in the favorite button's listener.
     */
    public interface CollectCallback {
        void onCancel();

        void onSuccess();

        void onFailure();

        void onDone();

        void onAuthFailure();
    }

    /**
     * The model is fixed in the constructor; isCollected() is read each time the popup is shown
     * with the favorite button, to set its label and selected state.
     */
    public static abstract class CollectAction<Model> {
        private Model model;

        protected CollectAction(Model model) {
            this.model = model;
        }

        public Model getModel() {
            return model;
        }

        public abstract boolean isCollected();

        public abstract void execute(Model model, CollectCallback callback);
    }

    /**
     * When set, receives platform taps instead of the default shareTo call; the popup still closes
     * itself afterwards.
     */
    public interface PlatformClickListener {
        void onPlatformClick(SHARE_MEDIA platform);
    }
}
