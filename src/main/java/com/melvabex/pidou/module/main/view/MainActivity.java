package com.melvabex.pidou.module.main.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jaeger.library.StatusBarUtil;
import com.liulishuo.filedownloader.FileDownloader;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.umeng.socialize.UMShareAPI;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.db.entity.VersionInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.module.home.view.HomeFragment;
import com.melvabex.pidou.module.main.presenter.MainPresenter;
import com.melvabex.pidou.module.message.view.MessageFragment;
import com.melvabex.pidou.module.task.view.TaskFragment;
import com.melvabex.pidou.module.userinfo.view.UserInfoFragment;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.weiget.AppUpgrader;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.utils.DialogUtil;
import common.utils.FileUtil;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.util.PhoneUtils;
import common.utils.ScreenUtils2;
import common.utils.ToastUtils;

import java.io.File;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class MainActivity extends BaseSGActivity implements MainView {
    private static final int TIMEOUT_MS=1000;
    private static final String TAG = "MainActivity";
    public static final String FRAGMENT_HOME = "FRAGMENT_NAME_HOME";
    public static final String FRAGMENT_TOPIC = "FRAGMENT_NAME_TOPIC";
    public static final String FRAGMENT_TASK = "FRAGMENT_NAME_TASK";
    public static final String FRAGMENT_MESSAGE = "FRAGMENT_NAME_MESSAGE";
    public static final String FRAGMENT_USERINFO = "FRAGMENT_NAME_USERINFO";
    @BindView(R.id.fl_main_realcontent)
    FrameLayout flMainRealcontent;
    @BindView(R.id.view_divider)
    View viewDivider;
    @BindView(R.id.iv_home)
    ImageView ivHome;
    @BindView(R.id.tv_home)
    TextView tvHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.iv_msg)
    ImageView ivMsg;
    @BindView(R.id.tv_msg)
    TextView tvMsg;
    @BindView(R.id.ll_msg)
    LinearLayout llMsg;
    @BindView(R.id.iv_mine)
    ImageView ivMine;
    @BindView(R.id.tv_mine)
    TextView tvMine;
    @BindView(R.id.ll_mine)
    LinearLayout llMine;
    @BindView(R.id.ll_task)
    LinearLayout llTask;
    @BindView(R.id.ll_main)
    LinearLayout ll_main;
    private PopupWindow popupWindow;
    private View tabView;
    private Badge msgBadge, guiTaskBadge;
    private long lastBackPressTime;
    @BindView(R.id.ll_guiTask)
    LinearLayout llGuiTask;
    private HomeFragment homeFragment;
    private TaskFragment taskFragment;
    private MessageFragment messageFragment;
    private UserInfoFragment userInfoFragment;
    private String currentFragmentName = FRAGMENT_HOME;
    private boolean needLoadImei;
    private boolean immersiveEnabled;

    @Override
    public MvpPresenter getPresenter() {
        // Returns a fresh presenter on each call; the instance used by the other methods comes
        // from getCachedPresenter.
        return createPresenter();
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A new intent carrying is_by_master_login switches to the mine tab on this existing
        // instance.
        if (intent.getBooleanExtra("is_by_master_login",false)){
            showMineTab();
        }
    }
    @Override
    public void initViews() {
        try {
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
            ll_main.setBackgroundResource(R.color.white);
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (null == homeFragment) {
                homeFragment = new HomeFragment();
            }
            // Home is the first fragment added and is marked selected, matching the default of
            // currentFragmentName.
            transaction.add(R.id.fl_main_realcontent, homeFragment).commitAllowingStateLoss();
            llHome.setSelected(true);
            //小红点
            msgBadge = new QBadgeView(this).setBadgeGravity(8388661).setShowShadow(false).setGravityOffset(3.0f, 0, true);
            msgBadge.bindTarget(ivMsg);
            setHomeStatusBar();
        } catch (Exception e) {
            e.printStackTrace();
            //上报异常
            ErrorReporter.reportException(getApplicationContext(), TAG+"的initViews方法异常", e);
        }
    }
    @Override
    public void initValues() {
        try {
            ((MainPresenter) getCachedPresenter()).checkVersion();
            //也确保一把,初始化设备
            checkImei();
        } catch (Exception e) {
            e.printStackTrace();
            //上报异常
            ErrorReporter.reportException(getApplicationContext(), TAG+"的initValues方法异常", e);
        }
        // This sits outside the try so the task tab visibility is still set when the version check
        // or the IMEI step throws.
        if (ConfigManager.getInstance().getConfig().isShowMasterApprentice()){
            llTask.setVisibility(View.VISIBLE);
        }else {
            llTask.setVisibility(View.GONE);
        }
        setHomeStatusBar();
    }
    public void checkImei(){
        // With a cached IMEI the device is registered now. Otherwise the permission request ends
        // in onPhoneStateResult, which registers it either way.
        if (!TextUtils.isEmpty(ScreenUtils2.getImei())){
            ((MainPresenter) getCachedPresenter()).initDevice();
        }else {
            requestPhoneStatePermission();
        }
    }

    //更新未读消息状态
    public void refreshUnreadStatus() {
        UserManager.getInstance().updateUserInfoFromNet(new UserManager.UserInfoCallback() {
            @Override
            public void onSuccess(UserInfo userInfo) {
                // Either kind of unread notification shows the dot; the dot is hidden only when
                // both flags are clear.
                if (userInfo.getHasNewSystemNotify() || userInfo.getHasNewInteractNotify()) {
                    showMessageDot();
                } else {
                    hideMessageDot();
                }
            }
            @Override
            public void onFailure(StringPair error) {
                // Errors reach the user only when Logger.isDebug is set.
                if (Logger.isDebug) {
                    ToastUtils.show(getContext(), "获取未读消息失败:" + error.getSecond());
                }
            }
        });
    }
    public void showMessageDot() {
        msgBadge.setBadgeNumber(-1);
    }

    public void hideMessageDot() {
        msgBadge.setBadgeNumber(0);
    }
    public MainPresenter createPresenter() {
        return new MainPresenter();
    }
    private void exitApp() {
        finish();
    }
    @Override
    protected void onResume() {
        super.onResume();
        try {
            if (needLoadImei){
                // This is one-shot: the flag is cleared before the lookup, so an empty IMEI is not
                // retried on every resume.
                needLoadImei=false;
                String IMEI= PhoneUtils.getImei(getContext());
                Logger.log("获取imei:"+IMEI);
                // An empty IMEI skips device registration here.
                if (!TextUtils.isEmpty(IMEI)){
                    ScreenUtils2.setImei(IMEI);
                    ((MainPresenter) getCachedPresenter()).initDevice();
                }
            }
            refreshUnreadStatus();
        } catch (Exception e) {
            e.printStackTrace();
            //上报异常
            ErrorReporter.reportException(getApplicationContext(), TAG+"的onResume方法异常", e);
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
        // A PopupWindow still showing when the activity is destroyed would leak its window, so it
        // is dismissed here.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded so UMShareAPI flows started from this activity receive them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When GSYVideoManager.backFromWindowFull(this) returns true, the press is consumed
            // and the exit timer is left untouched.
            if (GSYVideoManager.backFromWindowFull(this)) {
                return true;
            }
            // Pressing back twice within 2000 ms exits. Example: the first press at 10000 ms shows
            // the toast. A second press at 11500 (a gap of 1500) exits. A press at 12500 (a gap of
            // 2500) shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.show(getContext(), "再按一次退出");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                exitApp();
            }
            // Back is always consumed here, so super never finishes the activity on a back press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void showVersionUpdate(VersionInfo versionInfo) {
        LoadingUtil.dismiss();
        // Server codes of 9 or lower end here with no prompt: 9 returns, 10 carries on.
        if (9 >= versionInfo.getVersionCode()) {
            return;
        }
        String downloadUrl = versionInfo.getDownLoadUrl();
        // The save path is the app's external "apk" files dir plus the file name taken from the
        // URL, so the same URL always maps to the same file.
        String downloadSaveUrl = getContext().getExternalFilesDir("apk") + File.separator + FileUtil.getFileName(downloadUrl);
        FileDownloader.setup(getContext());
        // If a usable file already sits at the save path, this ends with no dialog.
        boolean noNeedDownload = BizUtils.isFileDownloadUsable(downloadUrl, downloadSaveUrl);
        if (noNeedDownload) {
            return;
        }
        String content ="\n更新内容:\n" + versionInfo.getDescription();
        // Optional updates offer cancel or upgrade; forced ones only get the single-button dialog.
        if (!versionInfo.isForcedUpdate()) {
            DialogUtil.showConfirmDialog(this, "是否升级版本到" + versionInfo.getVersionName() + "?" + content,
                    "取消", "升级", new DialogUtil.DialogCallback() {
                        @Override
                        public void onConfirm() {
                            new AppUpgrader(MainActivity.this).startUpgrade(downloadUrl, downloadSaveUrl);
                        }
                    });
        } else {
            showUpgradeDialog(versionInfo, downloadUrl, downloadSaveUrl, content);
        }
        FileDownloader.getImpl().clearAllTaskData();
    }
    private void showUpgradeDialog(final VersionInfo versionInfo, final String downloadUrl, final String downloadSaveUrl, final String content) {
        DialogUtil.showSingleButtonDialog(this, "您的版本太旧,"+"请升级到版本" + versionInfo.getVersionName() + content,
                "升级", false, new DialogUtil.DialogCallback() {
            @Override
            public void onConfirm() {
                AppUpgrader appUpgrader = new AppUpgrader(MainActivity.this, true);
                appUpgrader.setOnUpgradeDialogDismissListener(new AppUpgrader.UpgradeDismissListener() {
                    @Override
                    public void onUpgradeDialogDismiss(boolean forceUpdate) {
                        if (forceUpdate) {
                            // Dismissing the upgrader with forceUpdate true reopens this dialog,
                            // so a forced update cannot be skipped by closing it.
                            showUpgradeDialog(versionInfo, downloadUrl, downloadSaveUrl, content);
                        }
                    }
                });
                appUpgrader.startUpgrade(downloadUrl, downloadSaveUrl);
            }
        });
    }

    @Override
    public void showLoadError(StringPair error) {
        if (Logger.isDebug) {
            ToastUtils.showDetail(getContext(), "获取版本信息失败", error.getSecond());
        }
    }
    @Override
    public void showUnreadError(StringPair error) {

    }
    @Override
    public void restoreState(Bundle savedState) {
    }

    @Override
    public void release() {

    }

    @Override
    public void showSignTreasure(boolean hasSign, SignTreasureBoxResponse signTreasureBoxInfo) {
        if (!hasSign){
            showTreasureBadge();
        }else {
            // After signing, the badge stays while today's sign-in is still open or a treasure can
            // be opened; a null response hides it.
            boolean showBadge= signTreasureBoxInfo!=null&&(!signTreasureBoxInfo.isHasSignToday() ||signTreasureBoxInfo.isCanOpenTreasures());
            if (showBadge){
                showTreasureBadge();
            }else {
                hideTreasureBadge();
            }
        }
    }

    @Override
    public void onPhoneStateResult(boolean success, Object... objects) {
        // Device registration runs even when the permission is refused, only without a stored
        // IMEI.
        if (success){
            String IMEI= PhoneUtils.getImei(this);
            ScreenUtils2.setImei(IMEI);
        }
        ((MainPresenter) getCachedPresenter()).initDevice();
    }

    @OnClick({R.id.ll_home, R.id.ll_mine, R.id.ll_msg,R.id.ll_task})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_home:
                showHomeTab();
                break;
            case R.id.ll_task://搞事分
                // Tapping the tab already on screen does nothing. Fragments are created once and
                // afterwards only shown or hidden, so their state survives tab switches.
                if (null != taskFragment && taskFragment.isVisible()) {
                    return;
                }
                // hideAllFragments commits its own transaction and clears every tab's selection
                // before the new tab is selected.
                hideAllFragments();
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (null == taskFragment) {
                    taskFragment = new TaskFragment();
                    transaction.add(R.id.fl_main_realcontent, taskFragment).commitAllowingStateLoss();
                } else {
                    transaction.show(taskFragment).commitAllowingStateLoss();
                }
                llTask.setSelected(true);
                llGuiTask.setSelected(true);
                refreshUnreadStatus();
                stopVideo();
                setTaskStatusBar();
                break;
            case R.id.ll_msg:
                // The message tab needs a login; when this check returns false, the current tab
                // stays as it was.
                if (!BizUtils.checkLoginOrRedirect(this)) {
                    return;
                }
                if (null != messageFragment && messageFragment.isVisible()) {
                    return;
                }
                hideAllFragments();
                FragmentTransaction messageTransaction = getSupportFragmentManager().beginTransaction();
                if (null == messageFragment) {
                    messageFragment = new MessageFragment();
                    messageTransaction.add(R.id.fl_main_realcontent, messageFragment).commitAllowingStateLoss();
                } else {
                    messageTransaction.show(messageFragment).commitAllowingStateLoss();
                }
                llMsg.setSelected(true);
                stopVideo();
                setMessageStatusBar();
                break;
            case R.id.ll_mine:
                showMineTab();
                break;
        }

    }
    // 更新首页
    public void showHomeTab() {
        // Re-tapping home while it is visible refreshes it instead of switching.
        if (null != homeFragment && homeFragment.isVisible()) {
            homeFragment.refresh();
            return;
        }
        hideAllFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == homeFragment) {
            homeFragment = new HomeFragment();
            transaction.add(R.id.fl_main_realcontent, homeFragment).commitAllowingStateLoss();
        } else {
            transaction.show(homeFragment).commitAllowingStateLoss();
        }
        llHome.setSelected(true);
        refreshUnreadStatus();
        setHomeStatusBar();
    }

    public void showMineTab() {
        if (null != userInfoFragment && userInfoFragment.isVisible()) {
            return;
        }
        hideAllFragments();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (null == userInfoFragment) {
            userInfoFragment = new UserInfoFragment();
            transaction.add(R.id.fl_main_realcontent, userInfoFragment).commitAllowingStateLoss();
        } else {
            transaction.show(userInfoFragment).commitAllowingStateLoss();
        }
        llMine.setSelected(true);
        refreshUnreadStatus();
        stopVideo();
        setMineStatusBar();
    }

    private void stopVideo() {
        try {
            // Exceptions from GSYVideoManager.releaseAllVideos() are printed and swallowed so tab
            // switching continues.
            GSYVideoManager.releaseAllVideos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void hideAllFragments() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The isAdded checks keep hide() away from fragments that were created but never attached.
        if (null != homeFragment && homeFragment.isAdded()) {
            transaction.hide(homeFragment);
        }
        if (null != taskFragment && taskFragment.isAdded()) {
            transaction.hide(taskFragment);
        }

        if (null != messageFragment && messageFragment.isAdded()) {
            transaction.hide(messageFragment);
        }
        if (null != userInfoFragment && userInfoFragment.isAdded()) {
            transaction.hide(userInfoFragment);
        }
        transaction.commitAllowingStateLoss();
        llHome.setSelected(false);
        llTask.setSelected(false);
        // llGuiTask is cleared along with llTask because the task case selects both.
        llGuiTask.setSelected(false);
        llMsg.setSelected(false);
        llMine.setSelected(false);
    }

    /**
     * currentFragmentName changes only through this setter; the tab methods here leave it alone.
     */
    public void setCurrentFragmentName(String currentFragmentName) {
        this.currentFragmentName = currentFragmentName;
    }

    public String getCurrentFragmentName() {
        return currentFragmentName;
    }
    /**
     * 福利提示:显示搞事任务小红点
     */
    private void showTreasureBadge() {
        // The badge is built and attached to llGuiTask once, then reused.
        if (null==guiTaskBadge){
            guiTaskBadge = new QBadgeView(this);
            guiTaskBadge.setBadgeGravity(8388661).setShowShadow(false).setGravityOffset(3.0f, 0, true).bindTarget(llGuiTask);
        }
        guiTaskBadge.setBadgeNumber(-1);
    }
    /**
     * 福利提示:关闭搞事任务小红点
     */
    private void hideTreasureBadge() {
        // Only an existing badge whose number is not already 0 is cleared.
        if (guiTaskBadge!=null&&guiTaskBadge.getBadgeNumber()!=0){
            guiTaskBadge.setBadgeNumber(0);
        }
    }

    @Override
    protected boolean enableSwipeBack() {
        return false;
    }

    @Override
    protected boolean customStatusBar() {
        return true;
    }

    /**
     * 还原状态栏
     */
    private void restoreStatusBar(){
        // The immersiveEnabled flag makes this method and setImmersiveStatusBar act only when the
        // state actually changes.
        if (immersiveEnabled){
            StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
            StatusBarUtil.setDarkMode(this);
            immersiveEnabled=false;
        }
    }
    /**
     * 设置为沉浸式状态栏
     */
    public void setImmersiveStatusBar(){
        if (!immersiveEnabled){
            // Below Android M a gray color replaces white, the same split used by the home and
            // message status bars.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                StatusBarUtil.setColor(this, Color.WHITE, 0);
            }else {
                StatusBarUtil.setColor(this, getResources().getColor(R.color.hui_f4), 0);
            }
            StatusBarUtil.setLightMode(this);
            immersiveEnabled=true;
        }
    }

    private void setHomeStatusBar(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            StatusBarUtil.setColor(this, getResources().getColor(R.color.home_title_bg), 0);
        }else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.hui_f4), 0);
        }
        StatusBarUtil.setLightMode(this);
    }

    private void setTaskStatusBar(){
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }

    private void setMessageStatusBar(){
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
            StatusBarUtil.setColor(this, getResources().getColor(R.color.white), 0);
        }else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.hui_f4), 0);
        }
        StatusBarUtil.setLightMode(this);
    }

    private void setMineStatusBar(){
        StatusBarUtil.setTranslucentForImageViewInFragment(this, 0, null);
        StatusBarUtil.setLightMode(this);
    }
}
