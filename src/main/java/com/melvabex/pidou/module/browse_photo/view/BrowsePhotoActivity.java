/*
 * Shows a post's images and videos full screen, one pager page each, and lets the user save the
 * current image, share it to a chosen platform, or toggle the post's favorite state. initData
 * reads the post (DataAllBean) and the media set (BrowseJokePhoto) from saved state or from JSON
 * intent extras, and initView builds the PhotoPagerAdapter from the fields initData filled. The
 * page-change listener keeps currentPosition, the page counter and the bottom bar in step with the
 * selected page, and every save and share path reads the current item as
 * mediaList.get(currentPosition). Save and share requests go through requestPermission with an
 * Object[] whose first element is an ACTION_* code, and come back through onPhotoAction, which
 * dispatches on that code. Video playback runs through GSYVideoManager, which is paused on page
 * changes and lifecycle pauses and released when the screen closes.
 */
package com.melvabex.pidou.module.browse_photo.view;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.SharedElementCallback;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.mellaro.share.BaseShareListener;
import com.mellaro.share_login.SharePopup;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.DraweeTransition;
import com.facebook.drawee.view.SimpleDraweeView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melvabex.pidou.R;
import com.melvabex.pidou.app.LeaveDurationManager;
import com.melvabex.pidou.award.annotation.ActionSharePlatform4Award;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.bean.BrowseJokePhoto;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.module.browse_photo.view.adapter.PhotoPagerAdapter;
import com.melvabex.pidou.errorreport.ErrorInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.utils.AppStateHolder;
import com.melvabex.pidou.utils.ArticleLikeManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.video.danmusource.DanmuVideoPlayer;

import common.base.EventListener;
import common.base.MvpPresenter;
import common.model.StringPair;
import common.ui.SensitiveViewPager;
import common.utils.DialogUtil;
import common.utils.EventBus;
import common.utils.JsonUtils;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.NetworkTypeUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 浏览图片页面
 */
public class BrowsePhotoActivity extends BaseSGActivity implements BrowsePhotoView {

    /**
     * Request codes placed first in the array given to requestPermission and matched again in
     * onPhotoAction. ACTION_SHARE_CIRCLE is the code the SHARE_MEDIA.QQ branch sends, and
     * ACTION_DOWNLOAD_VIDEO carries the adapter's permission listener as a second element.
     */
    private final int ACTION_SAVE = 0;
    private final int ACTION_SHARE_WECHAT = 1;
    private final int ACTION_SHARE_CIRCLE = 2;
    private final int ACTION_DOWNLOAD_VIDEO = 3;
    @BindView(R.id.vp_browse_photo)
    SensitiveViewPager vpBrowsePhoto;
    @BindView(R.id.tv_pageNumber)
    TextView tvPageNumber;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_share)
    TextView tvShare;
    /**
     * Holds the media list being paged. It is kept in the saved-state bundle so a recreated
     * activity shows the same set.
     */
    private BrowseJokePhoto browseJokePhoto;
    /**
     * Page the activity opened on. It also selects which media entry onDestroy checks for cache
     * eviction.
     */
    private int photoPosition;
    /**
     * Page currently selected, updated by onPageSelected. It is saved under the "photo_position"
     * key, so a recreated activity reopens on the page being viewed rather than the page first
     * opened.
     */
    private int currentPosition;
    private List<MediaDTO> mediaList;
    /**
     * Denominator of the page counter. It stays 0 when no BrowseJokePhoto was supplied.
     */
    private int mediaCount;
    /**
     * Created on the first showSharePlatforms call and reused afterwards. Every share helper below
     * calls its share executor, so all of them depend on the popup having been created first.
     */
    private SharePopup shareDialog;
    private ArticleLikeManager favoriteHelper;
    private int enterOrigin;
    private PhotoPagerAdapter photoAdapter;
    /**
     * The post being browsed, or null. When null, save and share are hidden, and share helpers
     * that read its id or text cannot be used.
     */
    private DataAllBean dataAllBean;
    private Bundle savedBundle;


    @Override
    public void initData(Bundle savedInstanceState) {
        // Hides the status bar so the media fills the screen.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Saved state wins over the intent. The saved copies are Serializable objects, while the
        // intent carries JSON strings that need parsing.
        if (savedInstanceState != null) {
            dataAllBean = (DataAllBean) savedInstanceState.getSerializable("dataallbean");
            browseJokePhoto = (BrowseJokePhoto) savedInstanceState.getSerializable("browse_joke_photo");
            photoPosition = savedInstanceState.getInt("photo_position");
        } else {
            dataAllBean = JsonUtils.fromJson(getIntent().getStringExtra("dataallbean_json"), DataAllBean.class);
            browseJokePhoto = JsonUtils.fromJson(getIntent().getStringExtra("browse_joke_photo_json"), BrowseJokePhoto.class);
            photoPosition = getIntent().getIntExtra("photo_position", 0);
        }

        // Without a BrowseJokePhoto, mediaList stays null and mediaCount stays 0, so
        // updateBottomBar does nothing and the counter reads "1/0" for position 0.
        if (browseJokePhoto != null) {
            mediaList = browseJokePhoto.getMediaDTOList();
            currentPosition = photoPosition;
            mediaCount = mediaList.size();
        }

        // Debug builds only: a visible warning when the post is missing, because save, share and
        // favorite all depend on it.
        if (Logger.isDebug && dataAllBean == null) {
            ToastUtils.show(getContext(), "dataAllBean为null");
        }

        // Read from the intent even after recreation, because the launching intent is still
        // available then, while this value is not stored in the bundle.
        enterOrigin = getIntent().getIntExtra("enter_browse_media_origin", 0);
    }

    private void prepareTransition() {
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Logger.debug("BrowsePhotoActivity--->onSaveInstanceState()");
        outState.putSerializable("dataallbean", dataAllBean);
        outState.putSerializable("browse_joke_photo", browseJokePhoto);
        // Stores currentPosition, not photoPosition. For example, opening at page 0 and swiping to
        // page 3 makes a recreated activity open on page 3.
        outState.putInt("photo_position", currentPosition);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.debug("BrowsePhotoActivity--->onRestoreInstanceState()");
        // Reads the same key initData uses for the saved media set.
        browseJokePhoto = (BrowseJokePhoto) savedInstanceState.getSerializable("browse_joke_photo");
        Logger.debug("BrowsePhotoActivity--->browseJokePhoto:" + JsonUtils.toJson(browseJokePhoto));

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_browse_photo);
        ButterKnife.bind(this);
        // With no post, save and share are hidden. For a post with video detail, the page counter
        // is hidden as well.
        if (dataAllBean == null) {
            tvSave.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
        } else if (dataAllBean.getVideoDetail() != null) {
            tvSave.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            tvPageNumber.setVisibility(View.GONE);
        }
        photoAdapter = new PhotoPagerAdapter(mediaList);
        vpBrowsePhoto.setAdapter(photoAdapter);
        // Selecting the item after setAdapter gives the pager its pages before the jump.
        // photoPosition must be a valid index into mediaList.
        vpBrowsePhoto.setCurrentItem(photoPosition);
        photoAdapter.setCurrentData(dataAllBean);
        // A photo tap closes through onCloseClick, which only finishes with the zoom animation.
        // Unlike closeActivity, it does not pause or release videos first.
        photoAdapter.setOnClickPhotoListener(new PhotoPagerAdapter.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(int index) {
                onCloseClick();
            }
        });

        // The counter is 1-based. Java evaluates photoPosition + 1 as integer addition before the
        // string concatenation, so position 2 of 5 reads "3/5" and not "21/5".
        tvPageNumber.setText(photoPosition + 1 + "/" + mediaCount);
        photoAdapter.setOnPhotoActionListener(new PhotoPagerAdapter.OnPhotoActionListener() {
            @Override
            public void onShareClick(int index) {

                // The share button inside a page opens the same platform popup as the bottom bar.
                showSharePlatforms(dataAllBean);
            }

            @Override
            public void onDownloadRequest(PhotoPagerAdapter.OnDownloadPermissionListener l) {
                // The adapter's download request waits on a permission. onPhotoAction takes the
                // listener from data[1] and calls onResult(true) once the request is confirmed.
                requestPermission(new Object[]{ACTION_DOWNLOAD_VIDEO, l});
            }
        });

        photoAdapter.setOnBackClickListener(new PhotoPagerAdapter.OnBackClickListener() {
            @Override
            public void onBackClick() {
                // The back control inside a page follows the same path as closeActivity, including
                // full-screen exit and video release.
                closeActivity();
            }
        });


    }


    @Override
    public void initListener() {
        vpBrowsePhoto.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                // Stops and releases whatever video was playing, so the previous page's player
                // does not keep running behind the new one.
                GSYVideoManager.onPause();
                GSYVideoManager.releaseAllVideos();
                // Every later save or share reads the media at this index, so it must change
                // before the user can act on the new page.
                currentPosition = position;
                tvPageNumber.setText(position + 1 + "/" + mediaCount);
                // Waits 200 ms before asking the adapter for this page's player. A position with
                // no player gives null, so image pages start nothing. The captured position is
                // used even if the user has swiped again by then.
                vpBrowsePhoto.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        DanmuVideoPlayer player = (DanmuVideoPlayer) photoAdapter.getPlayerArray().get(position);
                        if (player != null) {
                            player.startPlayLogicWithWifiCheck();
                        }
                    }
                }, 200);

                updateBottomBar(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Lets the adapter ask which page the pager currently shows.
        photoAdapter.setPlayPositionProvider(new PhotoPagerAdapter.PlayPositionProvider() {
            @Override
            public int getPosition() {
                return vpBrowsePhoto.getCurrentItem();
            }
        });

        // Applies the bar state for the opening page directly, without waiting for a page change.
        updateBottomBar(photoPosition);
    }

    /**
     * Video entries and null entries hide the save, share and counter views, and image entries
     * show them. With a null mediaList nothing changes. The position must lie within the list.
     */
    private void updateBottomBar(int position) {
        if (mediaList != null) {
            MediaDTO media = mediaList.get(position);
            if (media != null) {
                if (media.isVideo()) {
                    hideBottomBar();
                } else {
                    showBottomBar();
                }
            } else {
                hideBottomBar();
            }
        }
    }


    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the video paused in onPause.
        GSYVideoManager.onResume();
        Log.i("onResume", "onResume: ");

        // Paired with recordLeaveTime in onPause so the manager can measure time spent away.
        LeaveDurationManager.getInstance().recordReturnTime();
        // A share that the listener reports as started, with a platform recorded, counts as a
        // success when the user returns here. The award log runs only when a post exists, but the
        // toast shows either way. Clearing the started flag keeps a later resume from repeating
        // this.
        if (shareListener.isStarted()) {
            if (shareListener.getMedia() != null) {
                if (dataAllBean != null)
                    onShareSuccess4Log(shareListener.getMedia(), dataAllBean);
                ToastUtils.show(getContext(), "分享成功");
            }
            shareListener.setStarted(false);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("onPause", "onPause: ");


        GSYVideoManager.onPause();
        // Paired with recordReturnTime in onResume.
        LeaveDurationManager.getInstance().recordLeaveTime();

    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("onStop", "onStop: ");
        GSYVideoManager.onPause();
        // The data-changed hook runs on stop only when AppStateHolder reports it is not enabled.
        if (!AppStateHolder.getInstance().isEnabled()) {
            onDataChanged(dataAllBean);
        }

    }

    private void onDataChanged(DataAllBean dataAllBean) {

    }

    private void onShareChanged(DataAllBean dataAllBean) {

    }

    private void onDownloadChanged(DataAllBean dataAllBean) {

    }

    private void onLikeAdded(DataAllBean dataAllBean) {

    }

    private void onLikeRemoved(DataAllBean dataAllBean) {

    }


    @OnClick(R.id.tv_save)
    public void onTvSaveClicked() {
        // Save stays disabled until the save finishes or is abandoned, which sets it
        // clickable again, so repeated taps cannot start overlapping saves.
        tvSave.setClickable(false);
        // The save itself starts in onPhotoAction after the permission request returns with
        // ACTION_SAVE.
        requestPermission(new Object[]{ACTION_SAVE});
    }

    @OnClick(R.id.tv_share)
    public void onTvShareClicked() {
        showSharePlatforms(dataAllBean);
    }

    /**
     * Calls callback.onProceed only when the media has a usable URL and the network rules allow
     * it. On an empty URL, the method reports the error with the post id (or an empty string),
     * shows a toast, and never calls the callback.
     */
    public void shareMediaWithCheck(final MediaDTO media, final ProceedCallback callback) {
        // The original URL is used when it is non-empty, otherwise the WebP URL. For example, an
        // empty original and a non-empty WebP URL passes the check. The error path runs only when
        // both are empty.
        if (TextUtils.isEmpty(!TextUtils.isEmpty(media.getOriginalUrl()) ? media.getOriginalUrl() : media.getWebpUrl())) {
            String postId = (dataAllBean != null)?dataAllBean.getId():"";
            ErrorReporter.reportErrorWithExtra(getApplicationContext(),"下载图片时url为空","url为null",postId);
            ToastUtils.show(getContext(), "分享失败,图片url不存在");
            return;
        }

        if (media.isGif()) {
            String netType = NetworkTypeUtils.getNetworkType(getContext());
            // Network checks apply only to GIFs. "NONE" only shows a toast. "2G", "3G" and "4G"
            // ask first and proceed only on confirm. Any other value proceeds at once.
            switch (netType) {
                case "NONE":
                    ToastUtils.show(getContext(), "请打开网络连接");
                    break;

                case "2G":  //fall through
                case "3G":
                case "4G":
                    DialogUtil.showConfirmDialog(this, "您当前处于移动网络，分享GIF图片消耗流量较多，是否分享？", "取消", "分享", new DialogUtil.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            callback.onProceed();
                        }
                    });
                    break;

                default:
                    callback.onProceed();
                    break;
            }
        } else {
            callback.onProceed();
        }
    }

    /**
     * The one listener handed to every share executor call. A reported result shows a toast and
     * runs the award log. An error is reported with the post id before its toast.
     */
    BaseShareListener shareListener = new BaseShareListener() {


        @ActionSharePlatform4Award
        @Override
        public void onShareResult(SHARE_MEDIA share_media, Object... params) {

            ToastUtils.show(getContext(), "分享成功");
            onShareSuccess4Log(share_media, dataAllBean);

        }

        @Override
        public void onShareError(SHARE_MEDIA share_media, Throwable throwable, Object... params) {
            // Reporting is wrapped in try so a failure while building or sending the report still
            // leaves the failure toast shown.
            try {
                ErrorInfo errorInfo = new ErrorInfo(getContext(), "分享失败", throwable);
                errorInfo.setExtraInfo(dataAllBean != null ? dataAllBean.getId() : "");
                ErrorReporter.reportPrepared(getContext(), errorInfo);
            } catch (Exception e) {
                e.printStackTrace();
            }

            ToastUtils.show(getContext(), "分享失败");
        }

        @Override
        public void onShareStart(SHARE_MEDIA share_media, Object... params) {

        }
    };


    /**
     * Shows a loading indicator, saves the media to the album through BizUtils, then hands the
     * saved path (params[0], cast to String) to the callback. A failure goes to onShareError
     * instead. The indicator is dismissed on both paths.
     */
    private void downloadMedia(final MediaDTO media, final DownloadCallback callback) {

        LoadingUtil.show(this);
        BizUtils.saveMediaToAlbum(this, media, true, new EventListener() {
            @Override
            public void onNotify(final Object... params) {
                // Callbacks may arrive off the main thread. They run inline on the main looper,
                // otherwise they are posted with runOnUiThread, because the indicator, toasts and
                // share calls touch the UI.
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    LoadingUtil.dismiss();
                    callback.onDownloaded(media, (String) params[0]);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtil.dismiss();
                            callback.onDownloaded(media, (String) params[0]);
                        }
                    });
                }
            }

            @Override
            public void onUpdate(final StringPair pair) {
                if (Looper.getMainLooper() == Looper.myLooper()) {
                    LoadingUtil.dismiss();
                    onShareError(pair);
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            LoadingUtil.dismiss();
                            onShareError(pair);
                        }
                    });
                }
            }
        });




    }


    /**
     * The platform listener is built once, together with the popup. Each show then refreshes the
     * collect action and the video flag for the current page.
     */
    private void showSharePlatforms(DataAllBean dataAllBean) {
        try {
            if (shareDialog == null) {
                shareDialog = new SharePopup(this);
                shareDialog.setOnClickPlatformListener(new SharePopup.PlatformClickListener() {
                    @Override
                    public void onPlatformClick(SHARE_MEDIA media) {
                        // Dispatch by platform. For WEIXIN and QQ, a video is shared as a link
                        // right away, and an image first goes through a permission request.
                        // WEIXIN_CIRCLE shares a link and SINA branches in shareSina. Any other
                        // platform does nothing.
                        if (media == SHARE_MEDIA.WEIXIN) {
                            // The index is read when the platform is tapped, not when the popup
                            // was built, so it follows pages selected since then.
                            if (mediaList.get(currentPosition).isVideo()) {
                                shareWechatVideo();
                            } else {
                                requestPermission(new Object[]{ACTION_SHARE_WECHAT});
                            }

                        } else if (media == SHARE_MEDIA.WEIXIN_CIRCLE) {
                            shareWechatCircle();
                        } else if (media == SHARE_MEDIA.SINA) {
                            shareSina();
                        } else if (media == SHARE_MEDIA.QQ) {
                            if (mediaList.get(currentPosition).isVideo()) {
                                shareQqVideo();
                            } else {
                                requestPermission(new Object[]{ACTION_SHARE_CIRCLE});
                            }
                        }
                    }
                });
            }

            MediaDTO dto = mediaList.get(currentPosition);
            // isCollected reads the liked flag of the post passed in, and execute toggles it
            // through toggleFavorite.
            shareDialog.setCollectAction(new SharePopup.CollectAction<DataAllBean>(dataAllBean) {
                @Override
                public void execute(DataAllBean entity, SharePopup.CollectCallback callback) {
                    toggleFavorite(entity, callback);
                }

                @Override
                public boolean isCollected() {
                    return dataAllBean.isLiked();
                }
            });
            // Anchored to the share view, centered with no offset. The last argument tells the
            // popup whether the current page is a video.
            shareDialog.showPopupWithFavorite(tvShare, Gravity.CENTER, 0, 0, dto.isVideo());


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    // The award logic runs through the aspect bound to this annotation.
    @ActionSharePlatform4Award
    public void onShareSuccess4Log(SHARE_MEDIA share_media, DataAllBean dataAllBean) {
    }

    public BrowseJokePhoto getBrowseJokePhoto() {
        return browseJokePhoto;
    }

    @Override
    public void onPhotoAction(boolean confirmed, Object... data) {
        if (confirmed && data != null) {
            // data[0] is parsed from its string form and compared by unboxing against the ACTION_*
            // codes. Apart from re-enabling save after a refused request, the callback only acts
            // when confirmed is true and data is non-null.
            Integer event = Integer.valueOf(data[0].toString());

            if (event == ACTION_SAVE) {
                savePhoto();
            } else if (event == ACTION_SHARE_WECHAT) {
                // WEIXIN path: a GIF is fetched with downloadOriginal and sent as an emoji, a long
                // picture is saved and sent compressed, and any other image is saved and sent as
                // an image. Each path runs only after shareMediaWithCheck allows it.
                final MediaDTO media = mediaList.get(currentPosition);
                shareMediaWithCheck(media, new ProceedCallback() {
                    @Override
                    public void onProceed() {
                        if (media.isGif()) {
                            downloadOriginal(media, new DownloadCallback() {
                                @Override
                                public void onDownloaded(MediaDTO media, String savedPath) {
                                    shareGifFile(new File(savedPath));
                                }
                            });

                        } else if (media.isLongPic()) {
                            downloadMedia(media, new DownloadCallback() {
                                @Override
                                public void onDownloaded(MediaDTO media, String savedPath) {
                                    shareLongPicFile(new File(savedPath));
                                }
                            });
                        } else {
                            downloadMedia(media, new DownloadCallback() {
                                @Override
                                public void onDownloaded(MediaDTO media, String savedPath) {
                                    shareImageFile(new File(savedPath));
                                }
                            });
                        }
                    }
                });

            } else if (event == ACTION_SHARE_CIRCLE) {
                // QQ path: every media kind ends in saveFile, which shares the downloaded file as
                // a QQ image. Only the download step differs, with downloadOriginal used for GIFs.
                final MediaDTO media = mediaList.get(currentPosition);
                shareMediaWithCheck(media, new ProceedCallback() {
                    @Override
                    public void onProceed() {
                        if (media.isGif()) {
                            downloadOriginal(media, new DownloadCallback() {
                                @Override
                                public void onDownloaded(MediaDTO media, String savedPath) {
                                    saveFile(new File(savedPath));
                                }
                            });

                        } else if (media.isLongPic()) {
                            downloadMedia(media, new DownloadCallback() {
                                @Override
                                public void onDownloaded(MediaDTO media, String savedPath) {
                                    saveFile(new File(savedPath));
                                }
                            });
                        } else {
                            downloadMedia(media, new DownloadCallback() {
                                @Override
                                public void onDownloaded(MediaDTO media, String savedPath) {
                                    saveFile(new File(savedPath));
                                }
                            });
                        }
                    }
                });

            } else if (event == ACTION_DOWNLOAD_VIDEO) {
                // The second array element is the listener the adapter passed in
                // onDownloadRequest.
                PhotoPagerAdapter.OnDownloadPermissionListener l = (PhotoPagerAdapter.OnDownloadPermissionListener) data[1];
                l.onResult(true);
            }
        } else if (!confirmed && data != null && Integer.valueOf(data[0].toString()) == ACTION_SAVE) {
            tvSave.setClickable(true);
        }
    }

    /**
     * Saves the media at currentPosition. Every exit that does not start a save re-enables tvSave,
     * and each save that does start re-enables it through onSavePhotoSuccess or onSaveError.
     */
    private void savePhoto() {
        final MediaDTO media = mediaList.get(currentPosition);


        // Same URL rule as shareMediaWithCheck: the original URL if non-empty, otherwise the WebP
        // URL. When both are empty, the method reports the error and stops.
        if (TextUtils.isEmpty(!TextUtils.isEmpty(media.getOriginalUrl()) ? media.getOriginalUrl() : media.getWebpUrl())) {
            String postId = (dataAllBean != null)?dataAllBean.getId():"";
            ErrorReporter.reportErrorWithExtra(getApplicationContext(),"下载图片时url为空","url为null",postId);
            ToastUtils.showWithDetail(getContext(), "下载失败", "图片url不存在");
            tvSave.setClickable(true);
            return;
        }

        if (media.isGif()) {
            // A GIF is saved from the URL chosen by the rule above. The network rules match shareMediaWithCheck:
            // no network only toasts, mobile data asks first, and anything else saves directly.
            final String url = !TextUtils.isEmpty(media.getOriginalUrl()) ? media.getOriginalUrl() : media.getWebpUrl();
            String netType = NetworkTypeUtils.getNetworkType(getContext());
            switch (netType) {
                case "NONE":
                    ToastUtils.show(getContext(), "请打开网络连接");
                    tvSave.setClickable(true);
                    break;

                case "2G":  //fall through
                case "3G":
                case "4G":
                    // Re-enabled while the dialog is open so that cancelling leaves save usable.
                    // Confirming disables it again until downloadFromUrl finishes.
                    tvSave.setClickable(true);
                    DialogUtil.showConfirmDialog(this, "您当前处于移动网络，保存GIF图片消耗流量较多，是否保存？", "取消", "保存", new DialogUtil.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            tvSave.setClickable(false);
                            downloadFromUrl(url);
                        }
                    });
                    break;

                default:
                    downloadFromUrl(url);
                    break;
            }
        } else {
            // Non-GIF media are saved through saveMediaToAlbum. Both results are moved onto the
            // main thread before they touch views.
            BizUtils.saveMediaToAlbum(this, media, true, new EventListener() {
                @Override
                public void onNotify(final Object... params) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        onSavePhotoSuccess();
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onSavePhotoSuccess();
                            }
                        });
                    }
                }

                @Override
                public void onUpdate(final StringPair pair) {
                    if (Looper.getMainLooper() == Looper.myLooper()) {
                        onSaveError(pair);
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                onSaveError(pair);
                            }
                        });
                    }
                }
            });
        }
    }


    /**
     * Ends a save: re-enables the button, shows a toast, and calls the download-changed hook.
     */
    private void onSavePhotoSuccess() {
        tvSave.setClickable(true);
        ToastUtils.show(getContext(), "已保存至SD卡joke_cdlm下");
        onDownloadChanged(dataAllBean);
    }

    private void onSaveError(StringPair pair) {
        tvSave.setClickable(true);
        ToastUtils.showWithDetail(getContext(), "保存图片失败", pair.getSecond());
    }

    /**
     * Share downloads report failures here. This also makes the save button clickable again.
     */
    private void onShareError(StringPair pair) {
        tvSave.setClickable(true);
        ToastUtils.showWithDetail(getContext(), "分享图片失败", pair.getSecond());
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupSharedElementTransition() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);


            getWindow().setSharedElementEnterTransition(DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.CENTER_CROP, ScalingUtils.ScaleType.FIT_CENTER));
            getWindow().setSharedElementReturnTransition(DraweeTransition.createTransitionSet(ScalingUtils.ScaleType.FIT_CENTER, ScalingUtils.ScaleType.CENTER_CROP));


            ActivityCompat.setEnterSharedElementCallback(this, new SharedElementCallback() {
                @Override
                public void onSharedElementEnd(List<String> sharedElementNames, List<View> sharedElements, List<View> sharedElementSnapshots) {
                    for (View element : sharedElements) {
                        if (element instanceof PhotoDraweeView) {
                            ((PhotoDraweeView) element).setScale(1f, true);
                        }
                    }

                    for (View element : sharedElements) {
                        if (element instanceof SimpleDraweeView) {
                            element.setVisibility(View.VISIBLE);
                        }
                    }

                }

                @Override
                public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
                    sharedElements.clear();
                    sharedElements.put("test", photoAdapter.getCurrentView());
                }
            });
        }
    }

    /**
     * overridePendingTransition, called right after finish, replaces the default exit animation
     * with the zoom pair.
     */
    private void finishWithTransition() {
        finish();
        overridePendingTransition(R.anim.close_enter_zoom_in, R.anim.close_exit_zoom_in);
    }

    @Override
    public void onBackPressed() {

        if (GSYVideoManager.backFromWindowFull(this)) {
            // When GSYVideoManager.backFromWindowFull reports true, the press is consumed here and
            // the activity stays open; nothing below runs.
            return;
        }
        GSYVideoManager.onPause();
        // Hides the current player's top layout and start button before leaving, and only when
        // both views exist.
        if (photoAdapter.getCurrentVideoPlayer() != null) {
            if (photoAdapter.getCurrentVideoPlayer().getmTopLayout() != null && photoAdapter.getCurrentVideoPlayer().getStartButton() != null) {
                photoAdapter.getCurrentVideoPlayer().getmTopLayout().setVisibility(View.INVISIBLE);
                photoAdapter.getCurrentVideoPlayer().getStartButton().setVisibility(View.INVISIBLE);
            }
        }

        super.onBackPressed();

        GSYVideoManager.releaseAllVideos();

        finishWithTransition();

    }

    /**
     * Same close sequence as onBackPressed without the super call. It also guards against a null
     * adapter, so it can run before initView.
     */
    public void closeActivity() {
        if (GSYVideoManager.backFromWindowFull(this)) {
            return;
        }
        GSYVideoManager.onPause();
        if (photoAdapter != null && photoAdapter.getCurrentVideoPlayer() != null) {
            if (photoAdapter.getCurrentVideoPlayer().getmTopLayout() != null && photoAdapter.getCurrentVideoPlayer().getStartButton() != null) {
                photoAdapter.getCurrentVideoPlayer().getmTopLayout().setVisibility(View.INVISIBLE);
                photoAdapter.getCurrentVideoPlayer().getStartButton().setVisibility(View.INVISIBLE);
            }
        }

        GSYVideoManager.releaseAllVideos();
        finishWithTransition();
    }


    private void onCloseClick() {
        finishWithTransition();
    }


    /**
     * Called by shareMediaWithCheck once the URL and network checks allow the share.
     */
    public interface ProceedCallback {
        void onProceed();
    }

    /**
     * Receives the media and the local path it was saved to.
     */
    public interface DownloadCallback {
        void onDownloaded(MediaDTO media, String savedPath);
    }

    /**
     * Saves a GIF from the given URL. Success and failure go straight to the save handlers, which
     * re-enable the button, without a looper check.
     */
    private void downloadFromUrl(String url) {
        ToastUtils.show(getContext(), "下载中...");
        BizUtils.saveGifToAlbum(getApplicationContext(), url, new EventListener() {
            @Override
            public void onNotify(Object... params) {
                onSavePhotoSuccess();
            }

            @Override
            public void onUpdate(StringPair pair) {
                onSaveError(pair);
            }
        });
    }

    /**
     * Downloads a GIF from the original URL, or the WebP URL when the original is empty, and
     * passes params[0] to the callback as the local path. Failure goes through onShareError.
     */
    private void downloadOriginal(final MediaDTO media, final DownloadCallback callback) {
        LoadingUtil.show(this);
        BizUtils.saveGifToAlbum(getApplicationContext(), !TextUtils.isEmpty(media.getOriginalUrl()) ? media.getOriginalUrl() : media.getWebpUrl(), new EventListener() {
            @Override
            public void onNotify(Object... params) {
                LoadingUtil.dismiss();
                callback.onDownloaded(media, (String) params[0]);
            }

            @Override
            public void onUpdate(StringPair pair) {
                LoadingUtil.dismiss();
                onShareError(pair);
            }
        });
    }

    /**
     * Sends a GIF file to WEIXIN as an emoji.
     */
    private void shareGifFile(File file) {
        shareDialog.getShareExecutor().shareEmojiToWeixin(file, shareListener);
    }

    private void shareImageFile(File file) {
        shareDialog.getShareExecutor().shareImageToWeixin(file, shareListener);
    }

    /**
     * Long pictures go through the compressed WEIXIN image path, unlike shareImageFile.
     */
    private void shareLongPicFile(File file) {
        shareDialog.getShareExecutor().shareCompressedImageToWeixin(file, shareListener);
    }


    /**
     * Shares a link built from the post id, with the current media's cover, to WEIXIN_CIRCLE. The
     * text is the content, or the title when the content is empty: content "" and title "T" gives
     * "T".
     */
    private void shareWechatCircle() {
        shareDialog.getShareExecutor().shareWebToWeixinCircle("http://share.example/detail?id=" + dataAllBean.getId(), mediaList.get(currentPosition).getCoverUrl(), !StringUtils.isEmpty(dataAllBean.getContent()) ? dataAllBean.getContent() : dataAllBean.getTitle(), shareListener);
    }


    /**
     * Shares the given file as a QQ image.
     */
    private void saveFile(File file) {
        shareDialog.getShareExecutor().shareImageToQQ(file, shareListener);
    }

    /**
     * GIFs are shared as a link, videos as a link with description, and other images by their
     * original URL.
     */
    private void shareSina() {
        MediaDTO dto = mediaList.get(currentPosition);
        if (dto.isGif()) {   //gif 分享链接
            shareGifLink(dto);
        } else {
            if (dto.isVideo()) {
                shareVideoNoTitle();
            } else {
                shareOriginal(dto);
            }
        }

    }

    private void shareOriginal(MediaDTO dto) {
        shareDialog.getShareExecutor().shareImageUrlToSina(dto.getOriginalUrl(), shareListener);
    }

    private void shareGifLink(MediaDTO dto) {
        // Prefers the title and falls back to the content, the reverse of shareWechatCircle.
        shareDialog.getShareExecutor().shareWebToSina("http://share.example/detail?id=" + dataAllBean.getId(), dto.getCoverUrl(), null, !StringUtils.isEmpty(dataAllBean.getTitle()) ? dataAllBean.getTitle() : dataAllBean.getContent(), shareListener);
    }


    private void shareWechatVideo() {
        MediaDTO dto = mediaList.get(currentPosition);
        // Shares the post link with the video cover, using the title or, if the title is empty,
        // the content.
        shareDialog.getShareExecutor().shareVideoToWeixin("http://share.example/detail?id=" + dataAllBean.getId(), dto.getCoverUrl(), !StringUtils.isEmpty(dataAllBean.getTitle()) ? dataAllBean.getTitle() : dataAllBean.getContent(), shareListener);
    }

    private void shareVideoNoTitle() {
        MediaDTO dto = mediaList.get(currentPosition);
        shareDialog.getShareExecutor().shareWebToSinaWithDescription("http://share.example/detail?id=" + dataAllBean.getId(), dto.getCoverUrl(), null, !StringUtils.isEmpty(dataAllBean.getTitle()) ? dataAllBean.getTitle() : dataAllBean.getContent(), shareListener);
    }

    private void shareQqVideo() {
        MediaDTO dto = mediaList.get(currentPosition);
        // Uses only the post content as the text, with no title fallback.
        shareDialog.getShareExecutor().shareWebToQQ("http://share.example/detail?id=" + dataAllBean.getId(), dto.getCoverUrl(), null, dataAllBean.getContent(), shareListener);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so shares launched from here can report back to their
        // listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A failed login check only shows a toast and calls onCancel. Otherwise the liked flag decides
     * between like and unlike. On success, the flag on the given post is flipped, then onSuccess
     * (add) or onDone (remove) is called. Any error calls onFailure.
     */
    private void toggleFavorite(final DataAllBean dataAllBean, final SharePopup.CollectCallback callback) {
        if (BizUtils.checkLoginOrRedirect(this)) {
            // The like manager is created on first use and reused for later toggles.
            if (favoriteHelper == null) {
                favoriteHelper = new ArticleLikeManager();
            }

            if (!dataAllBean.isLiked()) {
                favoriteHelper.like(dataAllBean.getId(), new ArticleLikeManager.LikeCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(getContext(), "添加收藏成功");
                        dataAllBean.setLiked(true);
                        onLikeAdded(dataAllBean);
                        callback.onSuccess();
                    }


                    @Override
                    public void onError(StringPair error) {
                        ToastUtils.showWithDetail(getContext(), "添加收藏失败", error.getSecond());
                        callback.onFailure();
                    }
                });
            } else {
                favoriteHelper.unlike(dataAllBean.getId(), new ArticleLikeManager.UnlikeCallback() {
                    @Override
                    public void onSuccess() {
                        ToastUtils.show(getContext(), "取消收藏成功");
                        dataAllBean.setLiked(false);
                        onLikeRemoved(dataAllBean);
                        callback.onDone();
                    }


                    @Override
                    public void onError(StringPair error) {
                        ToastUtils.showWithDetail(getContext(), "取消收藏失败", error.getSecond());
                        callback.onFailure();
                    }
                });
            }
        } else {
            ToastUtils.show(getContext(), "请先登录");
            callback.onCancel();
        }
    }

    private void resetState() {


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases any remaining video players when the activity is destroyed.
        GSYVideoManager.releaseAllVideos();


        // When the post's media entry at the opening page is a long picture, its WebP URI is
        // evicted from Fresco's memory cache. Any exception here is only printed, so the rest of
        // onDestroy still runs.
        try {
            if (dataAllBean != null) {
                List<MediaDTO> dtoList = dataAllBean.getMediaDTOList();
                if (dtoList != null && dtoList.get(photoPosition).isLongPic()) {
                    Uri uri = Uri.parse(dataAllBean.getMediaDTOList().get(photoPosition).getWebpUrl());
                    if (uri != null) {
                        Fresco.getImagePipeline().evictFromMemoryCache(uri);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Unregisters the adapter's subscription from the event bus when there is one.
        if (photoAdapter != null && photoAdapter.getDisposable() != null) {
            Disposable disposable = photoAdapter.getDisposable();
            EventBus.getInstance().unregister(disposable);
        }

    }

    /**
     * The null check on tvSave skips the update before the views are bound. Save, share and the
     * counter always change together.
     */
    public void showBottomBar() {
        if (tvSave != null) {
            tvSave.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            tvPageNumber.setVisibility(View.VISIBLE);
        }
    }

    public void hideBottomBar() {
        if (tvSave != null) {
            tvSave.setVisibility(View.GONE);
            tvShare.setVisibility(View.GONE);
            tvPageNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void inject() {

    }

    /**
     * The origin code read from the launching intent, 0 when absent.
     */
    public int getEnterOrigin() {
        return enterOrigin;
    }

    public DataAllBean getDataAllBean() {
        return dataAllBean;
    }

    /**
     * This screen has no presenter.
     */
    @Override
    public MvpPresenter getPresenter() {
        return null;
    }


}
