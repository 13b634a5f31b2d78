/*
 * Shows the account tab: login state, avatar and nickname, comment/favorite/upvote counts, coin
 * and cash balances, a video-on-Wi-Fi switch, cache size and a banner carousel, with click entries
 * into other screens. User actions go to UserInfoPresenter, and its results come back through the
 * UserInfoView methods implemented here. refreshData is the central refresh path, run from
 * onResume while visible and from onHiddenChanged when shown. It first redraws from local state,
 * then refetches the profile when logged in and loads banners until one load has succeeded. Every
 * profile redraw reads the user from UserManager, not from the callback argument.
 */
package com.melvabex.pidou.module.userinfo.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.kyleduo.switchbutton.SwitchButton;
import com.liulishuo.filedownloader.FileDownloader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.BindingWeChatResponse;
import com.melvabex.pidou.base.BaseFragment;
import com.melvabex.pidou.bean.BannerBean;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.db.entity.VersionInfo;
import com.melvabex.pidou.errorreport.ErrorReporter;
import com.melvabex.pidou.module.accept_apprentice_rewards.AcceptApprenticeRewardsActivity;
import com.melvabex.pidou.module.feedback.FeedBackActivity;
import com.melvabex.pidou.module.income_detail.view.MyIncomeActivity;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.my_commet.view.MyCommentActivity;
import com.melvabex.pidou.module.my_favorite.view.MyFavoriteActivity;
import com.melvabex.pidou.module.my_upvote.view.MyUpvoteActivity;
import com.melvabex.pidou.module.update_user.view.UpdateUserInfoActivity;
import com.melvabex.pidou.module.userinfo.presenter.UserInfoPresenter;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.weiget.AppUpgrader;
import com.melvabex.pidou.weiget.RetainingDataSourceSupplier;

import common.base.MvpPresenter;
import common.utils.CacheUtil;
import common.utils.CollectionUtils;
import common.utils.DialogUtil;
import common.utils.FileUtil;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.MarketUtil;
import common.utils.ScreenUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;
import common.model.StringPair;

import java.io.File;
import java.util.List;

public class UserInfoFragment extends BaseFragment implements UserInfoView {
    private static final String TAG = "UserInfoFragment";

    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.ll_unLogin)
    LinearLayout llUnLogin;
    @BindView(R.id.ll_logined)
    LinearLayout llLogined;
    @BindView(R.id.tv_exit)
    TextView tvExit;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_cacheSize)
    TextView tvCacheSize;
    @BindView(R.id.sbtn_wifiPlayVideo)
    SwitchButton sbtnWifiPlayVideo;
    @BindView(R.id.sbtn_award_toast)
    SwitchButton sbtnAwardToast;
    @BindView(R.id.ll_switchAward)
    LinearLayout llSwitchAward;
    @BindView(R.id.tv_myCommentCount)
    TextView tvMyCommentCount;
    @BindView(R.id.tv_myFavoriteCount)
    TextView tvMyFavoriteCount;
    @BindView(R.id.tv_myUpvoteCount)
    TextView tvMyUpvoteCount;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_smallMoney)
    TextView tvSmallMoney;
    @BindView(R.id.tv_smallMoney_text)
    TextView tvSmallMoneyText;
    @BindView(R.id.tv_gold_text)
    TextView tvGoldText;
    @BindView(R.id.banner)
    Banner banner;
    /**
     * Spacer whose height initData sets to the full screen height.
     */
    @BindView(R.id.viewholder)
    View viewholder;
    @BindView(R.id.ll_ll_apprentice_icon_money)
    LinearLayout llLlApprenticeIconMoney;
    @BindView(R.id.iv_master_img)
    ImageView ivMasterImg;
    @BindView(R.id.masterDivider)
    View masterDivider;
    /**
     * Holds the last list given to showBanners. The carousel click handler indexes into it by
     * position, and it stays null until the first successful load.
     */
    private List<BannerBean> banners;
    private boolean bannerLoaded;
    @BindView(R.id.tv_my_comment)
    TextView tvMyComment;
    @BindView(R.id.tv_my_favorite)
    TextView tvMyFavorite;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.ll_update)
    LinearLayout llUpdate;
    @BindView(R.id.ll_clearCache)
    LinearLayout llClearCache;
    @BindView(R.id.rl_my_comment)
    RelativeLayout rlMyComment;

    /**
     * Each call builds a new UserInfoPresenter through createPresenter. The rest of this class
     * reaches the presenter through getMvpPresenter and casts it to UserInfoPresenter.
     */
    @Override
    public MvpPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void initView() {
        // The @BindView fields stay null until this bind runs, so any code that reads them has to
        // run after it.
        ButterKnife.bind(this, rootView);

    }

    @Override
    public void initData() {
        // Tells the host activity that the user tab is current. The cast throws if the host is not
        // MainActivity; the catch reports that and lets the rest of the setup continue.
        try {
            ((MainActivity) getMvpHostActivity()).setCurrentFragmentName("FRAGMENT_NAME_USERINFO");
        } catch (Exception e) {
            e.printStackTrace();
            ErrorReporter.reportException(getContext(), "更新主页当前fragment名称时失败", e);
        }


        viewholder.getLayoutParams().height = ScreenUtils.getScreenHeight(getContext());
        // The version label is a fixed string, not read from the installed package.
        tvVersion.setText("v1.0.0");

        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Clicks are ignored while no banner list is held. Otherwise the position is used
                // directly as an index into banners.
                if (!CollectionUtils.isEmpty(banners)) {
                    openBanner(banners.get(position));
                }
            }
        });

        // Every toggle writes the preference at once; refreshWifiSwitch later reads it back on
        // each refresh.
        sbtnWifiPlayVideo.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                BizUtils.setHideNoWifiPlayVideo(isChecked);
            }
        });

    }

    /**
     * The size comes back asynchronously as a ready-made string and is shown as is.
     */
    private void refreshCacheSize() {
        CacheUtil.getCacheSize(getContext(), new CacheUtil.CacheCallback() {
            @Override
            public void onCacheSize(String result) {
                tvCacheSize.setText(result);
            }
        });

    }

    /**
     * Starts the screen named by the banner's route, used as a class name inside this app's
     * package. The notice route gets the URL and title extras and skips the login check. Any other
     * route that needs login stops when checkLoginOrRedirect returns false. Any exception, such as
     * an unknown class, becomes a toast, and the toast call has its own try so a failure there is
     * only printed.
     */
    private void openBanner(BannerBean bean) {
        try {
            Intent intent = new Intent();
            intent.setClassName("com.melvabex.pidou", bean.getRoute());
            if ("com.melvabex.gold.h5.NoticeActivity".equals(bean.getRoute())) {
                intent.putExtra("ad_url", bean.getWebView());
                intent.putExtra("ad_title", "公告");
            } else {
                if (bean.isNeedLogin()) {
                    boolean login = BizUtils.checkLoginOrRedirect(getMvpHostActivity());
                    if (!login) {
                        return;
                    }
                }
            }
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ToastUtils.showToast(getContext(), "跳转失败", e.getMessage());
            } catch (Exception innerE) {
                innerE.printStackTrace();
            }
        }
    }

    public UserInfoPresenter createPresenter() {
        return new UserInfoPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hidden tabs skip the refresh here; they refresh in onHiddenChanged when they become
        // visible.
        if (isVisible()) {
            refreshData();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so this branch repeats the tab-name
        // update and the refresh that the other entry paths perform.
        if (!hidden) {
            try {
                ((MainActivity) getMvpHostActivity()).setCurrentFragmentName("FRAGMENT_NAME_USERINFO");
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.reportException(getContext(), "更新主页当前fragment名称时失败", e);
            }
            refreshData();
        }
    }

    /**
     * The order matters: local views are redrawn first without the money animation, so a later
     * showUserInfo can animate any cash increase against the amount shown here.
     */
    private void refreshData() {
        LoadingUtil.dismiss();
        refreshCacheSize();
        refreshWifiSwitch();
        refreshUserViews();

        // Runs only while logged in; the result arrives at showUserInfo or showUserInfoError.
        if (UserManager.getInstance().isLoggedIn()) {
            ((UserInfoPresenter) getMvpPresenter()).refreshUserInfo();
        }
        // showBanners sets bannerLoaded, even for an empty list. showBannersError clears it on
        // failure, so a failed load is retried on the next refresh.
        if (!bannerLoaded) {
            ((UserInfoPresenter) getMvpPresenter()).loadBanners();
        }
    }

    private void refreshWifiSwitch() {
        sbtnWifiPlayVideo.setChecked(BizUtils.isHideNoWifiPlayVideo());
    }

    @Override
    public void showVersionInfo(final VersionInfo versionInfo) {
        LoadingUtil.dismiss();
        // The server code is checked against the literal 9. For example, code 9 shows the
        // up-to-date toast, while code 10 takes the update path.
        if (9 >= versionInfo.getVersionCode()) {
            ToastUtils.showToast(getContext(), "已经是最新版本");
        } else {
            final String downloadUrl = versionInfo.getDownLoadUrl();
            // Joins the app's external "apk" directory with the file name FileUtil derives from
            // the URL. The same URL therefore always maps to the same path, which the in-progress
            // check below relies on.
            final String apkPath = getContext().getExternalFilesDir("apk") + File.separator
                    + FileUtil.getFileName(downloadUrl);
            // FileDownloader has to be set up before its state is queried through BizUtils or
            // getImpl.
            FileDownloader.setup(getContext());
            if (BizUtils.isFileDownloadUsable(downloadUrl, apkPath)) {
                ToastUtils.showToast(getContext(), "已经在更新了..");
                return;
            }
            final String message = "\n更新内容:\n" + versionInfo.getDescription();
            // A normal update offers Cancel and Upgrade; a forced update goes to a dialog that
            // offers only Upgrade.
            if (!versionInfo.isForcedUpdate()) {
                DialogUtil.showConfirmDialog(getMvpHostActivity(), "是否升级版本到" + versionInfo.getVersionName() + "?" + message, "取消", "升级", new DialogUtil.DialogCallback() {
                    @Override
                    public void onConfirm() {
                        AppUpgrader appUpgrader = new AppUpgrader(getMvpHostActivity());
                        appUpgrader.startUpgrade(downloadUrl, apkPath);
                    }
                });
            } else {
                showForceUpdateDialog(versionInfo, downloadUrl, apkPath, message);
            }
            // This runs as soon as a dialog has been shown, not after the user answers it.
            FileDownloader.getImpl().clearAllTaskData();
        }
    }

    /**
     * AppUpgrader is built in forced mode here. When its dismiss listener reports forceUpdate,
     * this method calls itself with the same arguments and shows the dialog again.
     */
    private void showForceUpdateDialog(final VersionInfo versionInfo, final String downloadUrl, final String apkPath, final String message) {
        DialogUtil.showConfirmDialog(getMvpHostActivity(), "您的版本太旧,请升级到版本" + versionInfo.getVersionName() + message, "升级", false, new DialogUtil.DialogCallback() {
            @Override
            public void onConfirm() {
                AppUpgrader appUpgrader = new AppUpgrader(getMvpHostActivity(), true);
                appUpgrader.setOnUpgradeDialogDismissListener(new AppUpgrader.UpgradeDismissListener() {
                    @Override
                    public void onUpgradeDialogDismiss(boolean forceUpdate) {
                        if (forceUpdate) {//重新弹出强制升级对话框
                            showForceUpdateDialog(versionInfo, downloadUrl, apkPath, message);
                        }
                    }
                });
                appUpgrader.startUpgrade(downloadUrl, apkPath);
            }
        });
    }

    @Override
    public void showVersionError(StringPair stringPair) {
        LoadingUtil.dismiss();
        // Debug builds prefix the server message with context; release builds show only the
        // server's message.
        if (Logger.isDebug) {
            ToastUtils.showToast(getContext(), "获取版本信息失败:" + stringPair.getSecond());
        } else {
            ToastUtils.showToast(getContext(), stringPair.getSecond());
        }
    }

    @Override
    public void showBindingWeChatResult(BindingWeChatResponse bindingWeChatResponse) {
        // Refetches the profile so the views pick up the new binding. isHasWechat chooses which
        // toast to show: false means the bind just succeeded, true means an account was already
        // bound.
        LoadingUtil.dismiss();
        ((UserInfoPresenter) getMvpPresenter()).refreshUserInfo();
        if (!bindingWeChatResponse.isHasWechat()) {
            ToastUtils.showToast(getContext(), "绑定微信成功");
        } else {
            ToastUtils.showToast(getContext(), "已经绑定过微信了");
        }
    }

    @Override
    public void showBindWeChatError(StringPair stringPair) {
        LoadingUtil.dismiss();
        ToastUtils.showToast(getContext(), "绑定微信失败:" + stringPair.getSecond());
    }

    @Override
    public void showUserInfo(UserInfo data) {
        updateUserViews(true);
    }

    @Override
    public void showUserInfoError(StringPair error) {
        Logger.debug("获取用户信息失败");
        ErrorReporter.reportError(getContext(), "获取用户信息失败", error.getSecond());
    }

    @Override
    public void showBanners(List<BannerBean> banners) {
        this.banners = banners;
        if (!CollectionUtils.isEmpty(banners)) {
            // The carousel passes each BannerBean as the path object, which is why displayImage
            // casts it back to read the thumbnail URL.
            banner.setImageLoader(new ImageLoaderInterface<SimpleDraweeView>() {
                @Override
                public void displayImage(Context context, Object path, SimpleDraweeView simpleDraweeView) {
                    // Each image fetches through a RetainingDataSourceSupplier wrapped around the
                    // pipeline's full-fetch supplier, with animated images kept from autoplaying.
                    RetainingDataSourceSupplier supplier = new RetainingDataSourceSupplier<>();
                    ImageRequest request = ImageRequest.fromUri(UriUtil.parseUriOrNull(((BannerBean) path).getThumbUrl()));
                    supplier.setSupplier(Fresco.getImagePipeline()
                            .getDataSourceSupplier(request, null, ImageRequest.RequestLevel.FULL_FETCH));
                    PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                    builder.setDataSourceSupplier(supplier);
                    builder.setAutoPlayAnimations(false);
                    simpleDraweeView.setController(builder.build());
                }

                @Override
                public SimpleDraweeView createImageView(Context context) {
                    final SimpleDraweeView draweeView = new SimpleDraweeView(context);
                    // Keeps a fixed 81:15 aspect ratio against the screen width; a 1080 px wide
                    // screen gives 1080 × 15 / 81 = 200 px.
                    final int height = (int) (ScreenUtils.getScreenWidth(context) * (15f / 81f));
                    draweeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height));
                    return draweeView;
                }
            });
            banner.setImages(banners);
            banner.start();
            banner.setVisibility(View.VISIBLE);
        } else {
            banner.setVisibility(View.GONE);
        }
        // Set after both branches, so an empty list also counts as loaded and is not requested
        // again.
        bannerLoaded = true;
    }

    @Override
    public void showBannersError(StringPair error) {
        // The previous banners list is left as is; only the carousel is hidden.
        bannerLoaded = false;
        banner.setVisibility(View.GONE);
        final boolean debugEnabled = Logger.isDebug;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {

    }

    @Override
    public void release() {

    }


    /**
     * Redraws from local state with no money animation.
     */
    public void refreshUserViews() {
        updateUserViews(false);
    }

    /**
     * UserManager's user decides which layout shows: a non-null user fills the logged-in views,
     * and null resets them to the unlogged defaults. The coin and cash block depends separately on
     * the config flag. When that flag is off, the block is hidden and its texts are left
     * untouched.
     */
    public void updateUserViews(boolean moneyChanged) {
        UserInfo userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            llUnLogin.setVisibility(View.GONE);
            llLogined.setVisibility(View.VISIBLE);
            tvExit.setVisibility(View.VISIBLE);
            final String avatar = userInfo.getHeadPic();
            // BizUtils fills the nickname itself, so it is not taken from userInfo here.
            BizUtils.setNickNameText(tvNickname);
            BizUtils.loadAvatar(sdvAvatar, avatar);
            tvMyCommentCount.setText(String.valueOf(userInfo.getCommentNum()));
            tvMyFavoriteCount.setText(String.valueOf(userInfo.getLikeNum()));
            tvMyUpvoteCount.setText(String.valueOf(userInfo.getUpvoteNum()));
        } else {
            llUnLogin.setVisibility(View.VISIBLE);
            llLogined.setVisibility(View.GONE);
            tvExit.setVisibility(View.GONE);
            tvNickname.setText(null);
            sdvAvatar.setImageResource(R.drawable.unlogin_avatar);

            tvMyCommentCount.setText("0");
            tvMyFavoriteCount.setText("0");
            tvMyUpvoteCount.setText("0");
        }


        if (ConfigManager.getInstance().getConfig().isShowMasterApprentice()) {
            llLlApprenticeIconMoney.setVisibility(View.VISIBLE);
            ivMasterImg.setVisibility(View.VISIBLE);
            masterDivider.setVisibility(View.VISIBLE);
            if (userInfo != null) {
                tvGold.setText(String.valueOf(userInfo.getCoin()));
                // animateMoney parses the label's current text as the previous amount. For
                // example, a logged-out "0" followed by a login with cash 3.5 plays the animation.
                if (moneyChanged) {
                    ((UserInfoPresenter) getMvpPresenter()).animateMoney(userInfo.getCash(), tvSmallMoney);
                } else {
                    tvSmallMoney.setText(StringUtils.formatDouble(userInfo.getCash(), 2));
                }
            } else {
                tvGold.setText("0");
                // Plain "0" parses as a double, so a later animateMoney call can compare against
                // it.
                tvSmallMoney.setText("0");
            }
        } else {
            llLlApprenticeIconMoney.setVisibility(View.GONE);
            ivMasterImg.setVisibility(View.GONE);
            masterDivider.setVisibility(View.GONE);
        }

    }


    private void showLogoutDialog() {
        // After logout, the views are redrawn from whatever UserManager holds, with no server
        // refresh.
        DialogUtil.showConfirmDialog(getMvpHostActivity(), "确定要退出?", "取消", "确定", new DialogUtil.DialogCallback() {
            @Override
            public void onConfirm() {
                ((UserInfoPresenter) getMvpPresenter()).logout();
                refreshUserViews();
            }
        });
    }

    private void gotoLogin() {
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    private void gotoFeedback() {
        startActivity(new Intent(getContext(), FeedBackActivity.class));
    }

    @OnClick(R.id.sdv_avatar)
    public void onSdvAvatarClicked() {
        // The profile editor opens from the avatar only when checkLoginOrRedirect returns true.
        boolean login = BizUtils.checkLoginOrRedirect(getMvpHostActivity());
        if (!login) {
            return;
        }
        startActivity(new Intent(getContext(), UpdateUserInfoActivity.class));
    }

    @OnClick({R.id.tv_nickname})
    public void onTvNickNameClicked() {
        startActivity(new Intent(getContext(), UpdateUserInfoActivity.class));
    }

    @OnClick({R.id.ll_unLogin, R.id.tv_login})
    public void onLlUnLoginClicked() {
        gotoLogin();
    }

    @OnClick(2131296727)
    public void gotoMyCommentActivity() {
        // The comments list opens only when checkLoginOrRedirect returns true.
        boolean login = BizUtils.checkLoginOrRedirect(getMvpHostActivity());
        if (!login) {
            return;
        }
        startActivity(new Intent(getContext(), MyCommentActivity.class));
    }

    @OnClick(2131296613)
    public void onClickmarket() {
        // The installed store list is only logged. The store page then opens for this app's
        // package name whatever the list holds.
        List<String> installedMarkets = MarketUtil.getInstalledMarkets(getContext());
        for (String market : installedMarkets) {
            Logger.info("已安装的市场:" + market);
        }
        MarketUtil.openMarket(getMvpHostActivity(), "com.melvabex.pidou");
    }

    @OnClick(R.id.ll_feedback)
    public void onLlFeedbackClicked() {
        gotoFeedback();
    }

    @OnClick(R.id.ll_update)
    public void onLlUpdateClicked() {
        // This loading indicator is dismissed by showVersionInfo on success or by showVersionError on
        // failure.
        LoadingUtil.show(getMvpHostActivity());
        ((UserInfoPresenter) getMvpPresenter()).checkVersion();
    }

    @OnClick(R.id.tv_exit)
    public void onViewClicked() {
        showLogoutDialog();
    }

    @OnClick(2131296729)
    public void gotoMyFavoriteActivity() {
        // The favorites list opens only when checkLoginOrRedirect returns true.
        boolean login = BizUtils.checkLoginOrRedirect(getMvpHostActivity());
        if (!login) {
            return;
        }
        startActivity(new Intent(getContext(), MyFavoriteActivity.class));
    }

    @OnClick(2131296728)
    public void gotoMyUpvoteActivity() {
        // The upvotes list opens only when checkLoginOrRedirect returns true.
        boolean login = BizUtils.checkLoginOrRedirect(getMvpHostActivity());
        if (!login) {
            return;
        }
        startActivity(new Intent(getContext(), MyUpvoteActivity.class));
    }


    @OnClick(R.id.ll_clearCache)
    public void clearCache() {
        CacheUtil.clearCache(getContext());
        // The size is queried again right after clearing so the label shows the new total.
        refreshCacheSize();
    }

    @OnClick({R.id.tv_gold_text, R.id.tv_gold})
    public void onTvGoldTextClicked() {
        // Both the gold label and its value open the income screen without extras.
        startActivity(new Intent(getContext(), MyIncomeActivity.class));
    }

    @OnClick({R.id.tv_smallMoney_text, R.id.tv_smallMoney})
    public void onTvSmallMoneyTextClicked() {
        // Opens the same income screen as the gold entry, with is_switch_smallmoney set to true.
        Intent intent = new Intent(getContext(), MyIncomeActivity.class);
        intent.putExtra("is_switch_smallmoney", true);
        startActivity(intent);
    }

    @OnClick(2131296529)
    public void onClickMaster() {
        // The apprentice rewards screen opens only when checkLoginOrRedirect returns true.
        boolean login = BizUtils.checkLoginOrRedirect(getMvpHostActivity());
        if (!login) {
            return;
        }
        startActivity(new Intent(getContext(), AcceptApprenticeRewardsActivity.class));
    }
}
