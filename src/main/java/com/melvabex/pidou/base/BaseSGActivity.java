package com.melvabex.pidou.base;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.utils.AppStateHolder;
import com.melvabex.pidou.utils.ImageCompressor;
import com.melvabex.pidou.utils.UmengInitializer;
import com.melvabex.pidou.utils.photo.FrescoHelper;
import com.melvabex.pidou.utils.photo.callback.FileCallback;
import com.melvabex.pidou.utils.photo.callback.StringCallback;

import common.base.BaseActivity;
import common.base.MvpPresenter;
import common.base.MvpView;
import common.ui.Topbar;
import common.utils.ApkInstaller;
import common.utils.DelayUtils;
import common.utils.FileNameUtils;
import common.utils.FileUriUtils;
import common.utils.LoadingUtil;
import common.utils.Logger;

import io.reactivex.ObservableEmitter;

import java.io.File;

/**
 * Base of the app's MVP activities, the twin of BaseSGListActivity: services, page statistics and
 * the foreground flag.
 * <p>
 * The screens name their steps in several ways; each default step below calls the hooks of its
 * phase, once each, in this order:
 * <ul>
 * <li>restoreState: readExtras, initBundle, parseIntent (each given the saved state);</li>
 * <li>initView: initContentView, initLayout, setupViews(saved state), initViews, initTitle (the
 * first that a screen overrides sets its layout);</li>
 * <li>after initData: the top bar (hidden when shouldShowTitleBar is false, its right option when
 * isOptionEnabled is false, then setupTopbar),
 * inject, initListener, initListeners, initEvent, initEvents, setListeners, addInputListener,
 * initValues, loadData, afterInit;</li>
 * <li>release: onRelease, releaseResources, onDetachView.</li>
 * </ul>
 * The presenter comes from createPresenter, else initPresenter.
 */
public abstract class BaseSGActivity<V extends MvpView, P extends MvpPresenter<V>> extends BaseActivity<V, P> {
    private static final int REQUEST_ALBUM = 9001;
    private static final int REQUEST_CAMERA = 9002;
    private static final String KEY_CAMERA_FILE = "cameraFile";

    private Bundle savedState;
    private File cameraFile;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Before super.onCreate, because the hooks it runs may already use the database.
        initServices();
        savedState = savedInstanceState;
        if (savedInstanceState != null) {
            cameraFile = (File) savedInstanceState.getSerializable(KEY_CAMERA_FILE);
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_CAMERA_FILE, cameraFile);
    }

    @Override
    protected void onStart() {
        super.onStart();
        PushAgent.getInstance(this).onAppStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(getClass().getName());
        MobclickAgent.onResume(this);
        if (ApkInstaller.isAppForeground(this) && !AppStateHolder.getInstance().isEnabled()) {
            AppStateHolder.getInstance().setEnabled(true);
            Logger.info("app状态:前台");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getName());
        MobclickAgent.onPause(this);
        checkBackground();
    }

    @Override
    protected void onStop() {
        super.onStop();
        checkBackground();
    }

    private void checkBackground() {
        if (!ApkInstaller.isAppForeground(this) && AppStateHolder.getInstance().isEnabled()) {
            AppStateHolder.getInstance().setEnabled(false);
            Logger.info("app状态:后台");
        }
    }

    private void initServices() {
        DbManager dbManager = DbManager.getInstance();
        if (!dbManager.isInitialized()) {
            dbManager.init(this);
        }
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(this, FrescoHelper.getPipelineConfig(this,
                    (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE)));
        }
        if (!UmengInitializer.getInstance().isInitialized()) {
            try {
                UmengInitializer.getInstance().init(getApplication());
            } catch (Exception e) {
                MobclickAgent.reportError(getContext(), e.getMessage());
            }
        }
    }

    // ---- presenter

    /**
     * The presenter in use, else a new one from createPresenter or initPresenter.
     */
    @Override
    public P getPresenter() {
        P presenter = getCachedPresenter();
        if (presenter == null) {
            presenter = createPresenter();
        }
        return presenter != null ? presenter : initPresenter();
    }

    public P createPresenter() {
        return null;
    }

    public P initPresenter() {
        return null;
    }

    public P getCurrentPresenter() {
        return getCachedPresenter();
    }

    public P getMvpPresenter() {
        return getCachedPresenter();
    }

    public P presenter() {
        return getCachedPresenter();
    }

    // ---- lifecycle steps and their hooks

    @Override
    public void restoreState(Bundle savedInstanceState) {
        readExtras(savedInstanceState);
        initBundle(savedInstanceState);
        parseIntent(savedInstanceState);
    }

    @Override
    public void initView() {
        initContentView();
        initLayout();
        setupViews(savedState);
        initViews();
        initTitle();
    }

    @Override
    public void initData() {
    }

    /**
     * The screens' initData(Bundle) makes the adapters and lists that their initView binds.
     */
    @Override
    protected boolean isDataBeforeView() {
        return true;
    }

    @Override
    public void afterCreate() {
        Topbar topbar = getTopbar();
        if (topbar != null) {
            if (!shouldShowTitleBar()) {
                topbar.setVisibility(View.GONE);
            }
            if (!isOptionEnabled()) {
                topbar.getIv_right().setVisibility(View.GONE);
            }
        }
        setupTopbar();
        inject();
        initListener();
        initListeners();
        initEvent();
        initEvents();
        setListeners();
        addInputListener();
        initValues();
        loadData();
        afterInit();
    }

    @Override
    public void release() {
        onRelease();
        releaseResources();
        onDetachView();
    }

    public void readExtras(Bundle savedInstanceState) {
    }

    public void initBundle(Bundle savedInstanceState) {
    }

    public void parseIntent(Bundle savedInstanceState) {
    }

    public void initContentView() {
    }

    public void initLayout() {
    }

    public void setupViews(Bundle savedInstanceState) {
    }

    public void initViews() {
    }

    public void initTitle() {
    }

    public void setupTopbar() {
    }

    public void inject() {
    }

    public void initListener() {
    }

    public void initListeners() {
    }

    public void initEvent() {
    }

    public void initEvents() {
    }

    public void setListeners() {
    }

    public void addInputListener() {
    }

    public void initValues() {
    }

    public void loadData() {
    }

    public void afterInit() {
    }

    public void onRelease() {
    }

    public void releaseResources() {
    }

    public void onDetachView() {
    }

    /**
     * For screens that load when they come into view: loads now, the activity being visible.
     */
    public void lazyLoad() {
        onLazyLoad(true);
    }

    public void onLazyLoad(boolean userVisible, Object... params) {
    }

    // ---- flags

    protected boolean shouldShowTitleBar() {
        return true;
    }

    /**
     * True when the screen sets its status bar itself; the base then leaves it alone.
     */
    protected boolean customStatusBar() {
        return false;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return !customStatusBar();
    }

    /**
     * No swipe-back is built in; these only report the screen's wish.
     */
    protected boolean enableSwipeBack() {
        return isSwipeEnabled();
    }

    protected boolean isSwipeBackEnabled() {
        return enableSwipeBack();
    }

    /**
     * False hides the top bar's right option.
     */
    protected boolean isOptionEnabled() {
        return true;
    }

    // ---- view helpers

    public Topbar getTitleBar() {
        return getTopbar();
    }

    public void showLoadingView() {
        showLoading();
    }

    public void showContentView() {
        showContent();
    }

    public void showErrorView() {
        showError();
    }

    public void hideLoading() {
        LoadingUtil.dismiss();
    }

    // ---- permissions

    public void requestPhoneStatePermission() {
        requestPhoneState();
    }

    public void checkPermissions(String[] permissions) {
        requestAll(permissions);
    }

    public void requestPermission(Object... args) {
        requestStorage(args);
    }

    @Override
    public void onStorageResult(boolean result, Object... args) {
        onPhotoAction(result, args);
        onPermissionResult(result, args);
    }

    public void onPhotoAction(boolean granted, Object... args) {
    }

    public void onPermissionResult(boolean granted, Object... args) {
    }

    /**
     * The camera for PhotoHelper.takePhoto, once the CAMERA permission is held.
     */
    @Override
    public void onCameraResult(boolean granted, Object... args) {
        if (granted) {
            getPhotoHelper().openCamera(this);
        }
    }

    // ---- photos

    public PhotoHelper getPhotoHelper() {
        return new PhotoHelper();
    }

    /**
     * A photo picked from the album or taken with the camera goes, by its path, to the activity's
     * StringCallback.onResult.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || !(this instanceof StringCallback)) {
            return;
        }
        if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
            ((StringCallback) this).onResult(FileUriUtils.getFilePath(this, data.getData()));
        } else if (requestCode == REQUEST_CAMERA) {
            ((StringCallback) this).onResult(cameraFile.getPath());
        }
    }

    /**
     * Picks, takes and prepares photos for this activity.
     */
    public class PhotoHelper {

        public void openAlbum(Activity activity) {
            activity.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_ALBUM);
        }

        /**
         * Asks for the CAMERA permission first (the manifest declares it); onCameraResult opens the
         * camera.
         */
        public void takePhoto(Activity activity) {
            requestCamera();
        }

        private void openCamera(Activity activity) {
            cameraFile = new File(activity.getExternalCacheDir(), FileNameUtils.createTimeName() + ".jpg");
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, FileUriUtils.getUriForFile(activity, cameraFile.getPath()));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CAMERA);
        }

        /**
         * Scales the image down and recompresses it into the cache, off the main thread; the
         * callback gets the new file on the main thread.
         */
        public void processImage(final File image, final FileCallback callback) {
            DelayUtils.execute(new DelayUtils.DelayCallback<File>() {
                @Override
                public void subscribe(ObservableEmitter<File> emitter) {
                    ImageCompressor.CompressOptions options = new ImageCompressor.CompressOptions();
                    options.sourceUri = Uri.fromFile(image);
                    options.outputFile = new File(getCacheDir(), FileNameUtils.createTimeName() + ".jpg");
                    new ImageCompressor().compress(BaseSGActivity.this, options);
                    emitter.onNext(options.outputFile);
                }

                @Override
                public void onNext(File file) {
                    callback.onFile(file);
                }
            });
        }

        /**
         * A camera photo is used as it was written.
         */
        public void handlePhoto(File photo, FileCallback callback) {
            callback.onFile(photo);
        }
    }
}
