/*
 * Drives the task tab screen: an avatar with coin and cash balances, a horizontal row of daily
 * sign-in rewards, a treasure box and an expandable list of ad-viewing tasks. Cached user data
 * from UserManager is drawn first. The SignTreasurePresenter is then asked for fresh user info and
 * sign-in and box state, and it answers through TaskView callbacks such as showTreasureBox,
 * showGoldCount and the error methods. refreshAll is the shared reload path, run on resume, when
 * the fragment is shown again, after a sign-in or box reward, and on reload taps. The dataLoaded
 * flag decides whether a failure swaps in the error view or only shows a toast.
 */
package com.melvabex.pidou.module.task.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.wangjie.shadowviewhelper.ShadowProperty;
import com.wangjie.shadowviewhelper.ShadowViewDrawable;
import com.melvabex.pidou.R;
import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.base.BaseFragment;
import com.melvabex.pidou.bean.Ad;
import com.melvabex.pidou.bean.Task;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.event.InviteCodeSuccessEvent;
import com.melvabex.pidou.module.accept_apprentice_rewards.AcceptApprenticeRewardsActivity;
import com.melvabex.pidou.module.ad.AdInfoManager;
import com.melvabex.pidou.module.income_detail.view.MyIncomeActivity;
import com.melvabex.pidou.module.input_invite_code.view.InputInviteCodeActivity;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.question.QuestionActivity;
import com.melvabex.pidou.module.red_convertible.view.RedConvertibleActivity;
import com.melvabex.pidou.module.task.sign.SignTreasurePresenter;
import com.melvabex.pidou.module.task.view.adapter.AdAdapter;
import com.melvabex.pidou.module.task.view.adapter.SignInAdapter;
import com.melvabex.pidou.module.update_user.view.UpdateUserInfoActivity;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.utils.InviteShareHelper;
import com.melvabex.pidou.utils.TaskRewardHelper;
import com.melvabex.pidou.weiget.TreasureBox;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.ui.ReMeasureExpandableListView;
import common.ui.datacontent.DataContentCallbacks;
import common.utils.CollectionUtils;
import common.utils.DensityUtil;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.EventBus;
import common.utils.ScreenUtils;
import common.utils.SpUtils;
import common.utils.StringUtils;
import common.utils.ToastUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class TaskFragment extends BaseFragment implements TaskView {
    private static final String TAG = "TaskFragment";
    private static final int REQUEST_CODE = 1000;
    @BindView(R.id.sdv_avatar)
    SimpleDraweeView sdvAvatar;
    @BindView(R.id.sv_root)
    ScrollView svRoot;
    @BindView(R.id.rv_signIn)
    RecyclerView rvSignIn;
    @BindView(R.id.treasureBox)
    TreasureBox treasureBox;
    @BindView(R.id.tv_gold)
    TextView tvGold;
    @BindView(R.id.tv_smallMoney)
    TextView tvSmallMoney;
    @BindView(R.id.elv_ad)
    ReMeasureExpandableListView elv_ad;
    @BindView(R.id.viewholder)
    View viewholder;
    @BindView(R.id.ll_taskCard)
    LinearLayout llTaskCard;
    @BindView(R.id.ll_gold)
    LinearLayout llGold;
    @BindView(R.id.ll_smallMoney)
    LinearLayout llSmallMoney;
    @BindView(R.id.tv_signIn)
    TextView tvSignIn;
    @BindView(R.id.rl_inputInviteCode)
    RelativeLayout rlInputInviteCode;
    /**
     * Set once any presenter callback succeeds; after that, load failures only show a toast and no
     * longer replace the screen with the error view.
     */
    private boolean dataLoaded;
    @BindView(R.id.iv_newFeature132_01)
    ImageView ivNewFeature132_01;
    @BindView(R.id.iv_newFeature132_02)
    ImageView ivNewFeature132_02;
    @BindView(R.id.iv_newFeature132_03)
    ImageView ivNewFeature132_03;

    private SignInAdapter signInAdapter;
    private UserInfo userInfo;
    private List<Ad> adList;
    private AdAdapter adAdapter;
    private InviteShareHelper shareHelper;
    private Disposable subscription;

    /**
     * Builds a new presenter on every call. The private request methods below cast
     * getCachedPresenter() to SignTreasurePresenter, so that cast relies on this type.
     */
    public SignTreasurePresenter createPresenter() {
        return new SignTreasurePresenter();
    }

    @Override
    public MvpPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        // The adapters and the ad list are created here rather than in initView because initView
        // attaches signInAdapter and initData attaches adAdapter, so this must run before either.
        signInAdapter = new SignInAdapter(new ArrayList<>());
        adList = new ArrayList<>();
        adAdapter = new AdAdapter(adList);
    }

    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
        setupTaskCardShadow();
        rvSignIn.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        rvSignIn.setAdapter(signInAdapter);

        // Re-reads the same id that ButterKnife already bound, so the field refers to the same
        // TreasureBox view.
        treasureBox = (TreasureBox) rootView.findViewById(R.id.treasureBox);
        treasureBox.setiOpenTreasureBoxListener(new TreasureBox.OpenTreasureBoxListener() {

            @Override
            public void onCalibrate() {
                // The box asks for a recalibration, so the sign-in and box state is fetched again
                // from the presenter.
                requestOpenTreasureBox();
            }

            @Override
            public void onOpenSuccess(int goldCoin) {
                LoadingUtil.dismiss();
                showOpenBoxDialog(goldCoin);
                // A reward changes the balances and the box state, so everything is reloaded after
                // the dialog is shown.
                refreshAll();
            }

            @Override
            public void onOpenError(StringPair err,boolean alreadyOpened) {
                LoadingUtil.dismiss();
                ToastUtils.showToast(getContext(), err.getSecond());
            }
        });
    }

    @Override
    public void initData() {
        // Makes the placeholder view one full screen tall.
        viewholder.getLayoutParams().height = ScreenUtils.getScreenHeight(getContext());
        adAdapter.setOnExecuteTaskListener(new AdAdapter.TaskExecuteListener() {
            @Override
            public void onExecuteTask(Ad taskDetail) {
                // Both home-type ads only switch MainActivity to its home tab, while every other
                // type string is handed to AdInfoManager. These strings must match the types built
                // in refreshAdList.
                if (taskDetail.getAdType().equals("HOME_READ")) {
                    ((MainActivity) hostActivity()).showHomeTab();
                } else if (taskDetail.getAdType().equals("HOME_AD")) {
                    ((MainActivity) hostActivity()).showHomeTab();
                } else {
                    AdInfoManager.getInstance().openAd(hostActivity(), taskDetail.getAdType());
                }

            }
        });

        setOnClickReloadListener(new DataContentCallbacks.OnClickReloadListener() {
            @Override
            public void onClickReload(View view) {
                refreshAll();
            }
        });
        elv_ad.setAdapter(adAdapter);
        elv_ad.setDividerHeight(1);
        refreshAdList();

        // Subscribes only when there is no live subscription, so repeated initData calls do not
        // stack listeners on the event bus.
        if (subscription == null || subscription.isDisposed()) {
            EventBus.getInstance().subscibe(new EventBus.RxBusCallback<InviteCodeSuccessEvent>() {
                @Override
                public void onSubscribe(Disposable d) {
                    subscription = d;
                }

                @Override
                public void onEvent(InviteCodeSuccessEvent event) {
                    // The handler cancels its own subscription, so only the first
                    // InviteCodeSuccessEvent switches to the Mine tab. A later initData call is
                    // needed to listen again.
                    EventBus.getInstance().unsubscribe(subscription);
                    ((MainActivity) hostActivity()).showMineTab();
                }
            });
        }
        // The loading state stays until markDataLoaded calls showContent, or until an error
        // callback calls showError while dataLoaded is still false.
        showLoading();
    }

    private void handleTask(Task task) {
        TaskRewardHelper.handleTask(hostActivity(), task, new TaskRewardHelper.TaskCallback() {
            @Override
            public void onDefaultAction() {
                getActivity();
            }

            @Override
            public void onInviteAction(boolean share) {
                //进入到收徒红包界面
                startActivity(new Intent(getContext(), AcceptApprenticeRewardsActivity.class).putExtra("is_share", share));
            }

            @Override
            public void onInviteCodeWritten() {
                //进入到填写邀请码界面
                startActivity(new Intent(getContext(), InputInviteCodeActivity.class));
            }

            @Override
            public void onIncomeShown() {
                //获取收入数据并分享
                requestStorage(new Object[0]);
            }

            @Override
            public void onLoginChecked() {

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Fragments switched with show and hide do not get onResume, so this covers returning
            // to the tab.
            refreshAll();
        }
    }

    private void refreshAll() {
        // Any leftover loading indicator is dismissed. The cached user data is drawn at once, then
        // user info and sign-in state are requested, and the ad list is rebuilt only if it is
        // still empty.
        LoadingUtil.dismiss();
        refreshUserInfo();
        requestUserInfo();
        requestOpenTreasureBox();
        refreshAdList();
    }

    private void refreshUserInfo() {
        // Reads the locally held user, which may be null when nobody is logged in. In that case
        // the default avatar and "?" placeholders are shown.
        userInfo = UserManager.getInstance().getUserInfo();
        if (userInfo != null) {
            BizUtils.loadAvatar(sdvAvatar, userInfo.getHeadPic());
        } else {
            sdvAvatar.setImageResource(R.drawable.unlogin_avatar);
        }

        if (userInfo != null) {
            tvGold.setText(String.valueOf(userInfo.getCoin()));
            tvSmallMoney.setText(StringUtils.formatDecimal(userInfo.getCash(), 2));
            // The invite-code entry is shown only to users without a master. When userInfo is null
            // its visibility is left as it was.
            rlInputInviteCode.setVisibility(userInfo.getHasMaster() ? View.GONE : View.VISIBLE);
        } else {
            showGuestInfo();
        }

        // Each badge stays visible until its preference flag is stored as true. A missing flag
        // reads as false, so badges show by default. Nothing in this class sets these flags.
        boolean newFeatureShow = SpUtils.getInstance().getBoolean("isShowedNewFeature132_01", false);
        ivNewFeature132_01.setVisibility(newFeatureShow ? View.GONE : View.VISIBLE);
        boolean newFeatureShow_02 = SpUtils.getInstance().getBoolean("isShowedNewFeature132_02", false);
        ivNewFeature132_02.setVisibility(newFeatureShow_02 ? View.GONE : View.VISIBLE);
        boolean newFeatureShow_03 = SpUtils.getInstance().getBoolean("isShowedNewFeature132_03", false);
        ivNewFeature132_03.setVisibility(newFeatureShow_03 ? View.GONE : View.VISIBLE);
    }

    private void showGuestInfo() {
        tvGold.setText("?");
        tvSmallMoney.setText("?");
    }

    private void requestUserInfo() {
        // Guests skip the network refresh because there is no account to fetch. Sign-in info below
        // is requested for guests too.
        if (UserManager.getInstance().isLoggedIn()) {
            ((SignTreasurePresenter) getCachedPresenter()).refreshUserInfo();
        }
    }

    private void requestOpenTreasureBox() {
        ((SignTreasurePresenter) getCachedPresenter()).loadSignInfo();
    }

    private void setupTaskCardShadow() {
        ShadowProperty builder = new ShadowProperty().setShadowColor(0x77FFB109)
                .setShadowRadius(DensityUtil.dp2px(getContext(), 3.0F))
                .setShadowSide(4353);
        ShadowViewDrawable drawable = new ShadowViewDrawable(builder, Color.WHITE,
                DensityUtil.dp2px(getContext(), 10.0F), DensityUtil.dp2px(getContext(), 10.0F));
        // The custom drawable replaces the card background, with padding values converted from dp
        // so the look is the same at every screen density.
        ViewCompat.setBackground(llTaskCard, drawable);
        // Only the task card gets a software layer, so the rest of the view tree keeps its default
        // layer type.
        ViewCompat.setLayerType(llTaskCard, ViewCompat.LAYER_TYPE_SOFTWARE, null);

    }

    @OnClick(R.id.sdv_avatar)
    public void onClickAvatar() {
        if (BizUtils.checkLoginOrRedirect(hostActivity())) {
            startActivity(new Intent(getContext(), UpdateUserInfoActivity.class));
        }
    }

    @OnClick(R.id.ll_smallMoney)
    public void onClickSmallMoney() {
        if (BizUtils.checkLoginOrRedirect(hostActivity())) {
            Intent intent = new Intent(getContext(), MyIncomeActivity.class);
            intent.putExtra("is_switch_smallmoney", true);
            startActivity(intent);
        }
    }

    @OnClick(R.id.ll_gold)
    public void onClickGold() {
        if (BizUtils.checkLoginOrRedirect(hostActivity())) {
            startActivity(new Intent(getContext(), MyIncomeActivity.class));
        }
    }

    @OnClick(R.id.tv_signIn)
    public void onClickSignIn() {
        // Sign-in uses checkLoginForTask rather than the checkLoginOrRedirect gate used by the
        // other buttons.
        if (BizUtils.checkLoginForTask(hostActivity())) {
            // The loading indicator is dismissed in showGoldCount or showSignInResult.
            LoadingUtil.show(hostActivity());
            ((SignTreasurePresenter) getCachedPresenter()).signIn();
        }
    }

    @OnClick(R.id.ll_invite)
    public void onInviteClicked() {
        if (BizUtils.checkLoginOrRedirect(hostActivity())) {
            startActivity(new Intent(getContext(), AcceptApprenticeRewardsActivity.class));
        }
    }

    @OnClick(R.id.ll_inputInviteCode)
    public void onLlInputInviteCodeClicked() {
        if (BizUtils.checkLoginOrRedirect(hostActivity())) {
            startActivity(new Intent(getContext(), InputInviteCodeActivity.class)
                    .putExtra("is_by_master_login", true));
        }
    }

    @OnClick(R.id.ll_conversionWithdraw)
    public void onLlConversionWithdrawClicked() {
        if (BizUtils.checkLoginOrRedirect(hostActivity())) {
            startActivity(new Intent(getContext(), RedConvertibleActivity.class));
        }
    }

    @OnClick(R.id.ll_incomeDetail)
    public void onLlIncomeDetailClicked() {
        if (BizUtils.checkLoginOrRedirect(hostActivity())) {
            startActivity(new Intent(getContext(), MyIncomeActivity.class));
        }
    }

    @OnClick(R.id.ll_issue)
    public void onLlssueClicked() {
        // The help screen opens with no login check.
        startActivity(new Intent(getContext(), QuestionActivity.class));
    }

    @Override
    public void showUserInfo(UserInfo userInfo) {
        // Only the avatar comes from the argument. refreshUserInfo then reads the user again from
        // UserManager to fill in the balances and badges.
        BizUtils.loadAvatar(sdvAvatar, userInfo.getHeadPic());
        refreshUserInfo();
    }

    @Override
    public void showError(StringPair err) {
        Logger.error("获取用户信息失败--->" + TAG);
        ToastUtils.showToast(getContext(), err.getSecond());
        // The failure is also reported to the analytics service, together with the server message.
        MobclickAgent.reportError(getContext(), TAG + ",获取用户信息失败:" + err.getSecond());
        if (!dataLoaded) {
            showError();
        }
    }

    @Override
    public void showGoldCount(Integer goldCoin) {
        LoadingUtil.dismiss();
        // This is the successful sign-in path. It closes the loader opened in onClickSignIn, shows
        // the reward, and reloads balances and sign state.
        showSignInSuccessDialog(goldCoin);
        refreshAll();
    }

    @Override
    public void showSignInResult(StringPair msg, boolean isSuccess) {
        LoadingUtil.dismiss();
        ToastUtils.showToast(getContext(), msg.getSecond());
        if (isSuccess) {
            // A successful result only reloads the sign-in and box state, not the user balances.
            requestOpenTreasureBox();
        }
    }

    @Override
    public void showTasks(List<Task> novices, List<Task> limited, boolean hasNewNovice, boolean hasNewLimited) {
        // The task lists are not displayed here. A successful response only counts as loaded
        // content.
        markDataLoaded();
    }

    private void markDataLoaded() {
        dataLoaded = true;
        showContent();
    }

    private void doNothing() {

    }

    @Override
    public void showTaskListError(StringPair errorMsg) {
        Logger.error("获取任务列表失败--->" + TAG);
        ToastUtils.showToast(getContext(), errorMsg.getSecond());
        if (!dataLoaded) {
            showError();
        }
    }

    @Override
    public void showTreasureBox(boolean isLogged, SignTreasureBoxResponse info) {
        // The list held by the adapter is changed in place, so this depends on getItems returning
        // the adapter's own backing list rather than a copy.
        List<Integer> signCoinList = signInAdapter.getItems();

        signCoinList.clear();
        signCoinList.addAll(info.getSignCoinList());
        signInAdapter.setCheckedDays(info.getSignDays());
        signInAdapter.notifyDataSetChanged();

        if (info.isHasSignToday()) {
            // Shows tomorrow's reward from the list. The index is the number of days signed, which
            // wraps to 0 once the cycle is complete. For example, with 7 entries and 3 days signed
            // it shows entry 3, the fourth day; with 7 days signed it shows entry 0.
            tvSignIn.setText("明日签到可领" + info.getSignCoinList().get(info.getSignDays() == info.getSignCoinList().size() ? 0 : info.getSignDays()) + "金币");
            tvSignIn.setEnabled(false);
        } else {
            tvSignIn.setText("签到");
            tvSignIn.setEnabled(true);
        }

        treasureBox.updateBoxState(isLogged, info);

        ((MainActivity) hostActivity()).showSignTreasure(isLogged, info);
        markDataLoaded();
    }

    @Override
    public void showSignInfoError(StringPair errorMsg) {
        Logger.error("获取签到和宝箱信息失败--->" + TAG + "`");

        ToastUtils.showToast(getContext(), errorMsg.getSecond());
        if (!dataLoaded) {
            showError();
        }
    }

    private void showSignInSuccessDialog(int reward) {
        final Dialog dlg = new Dialog(hostActivity(), R.style.dialog);
        Window window = hostActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Sets the host window alpha to fully opaque before the dialog opens.
        lp.alpha = 1f;
        window.setAttributes(lp);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_sign_in_success, null);
        TextView tv_reward = (TextView) view.findViewById(R.id.tv_reward);
        tv_reward.setText("恭喜您获得" + reward + "金币");
        // A tap anywhere on the dialog content closes it, and a tap outside closes it as well.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
    }

    private void showOpenBoxDialog(int reward) {
        final Dialog dlg = new Dialog(hostActivity(), R.style.dialog);
        Window window = hostActivity().getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 1f;
        window.setAttributes(lp);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_open_box_success, null);
        TextView tv_reward = (TextView) view.findViewById(R.id.tv_reward);
        tv_reward.setText("恭喜您获得" + reward + "金币");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        dlg.setCanceledOnTouchOutside(true);
        dlg.setContentView(view);
        dlg.show();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task;
    }

    @Override
    public void release() {

    }

    @Override
    public void onStorageResult(boolean authorized, Object... extras) {
        // The base class gets an empty extras array whatever was passed in.
        super.onStorageResult(authorized, new Object[0]);
        try {
            // Sharing needs the WeChat client. Without it, only a toast asks the user to install
            // it. The SHOW_INCOME task is marked complete only after the share is started.
            if (UMShareAPI.get(hostActivity()).isInstall(hostActivity(), SHARE_MEDIA.WEIXIN)) {
                if (shareHelper == null) {
                    shareHelper = new InviteShareHelper();
                }
                shareHelper.fetchAndShareInvite(hostActivity());
                TaskRewardHelper.completeTask(hostActivity(), "SHOW_INCOME");

            } else {
                ToastUtils.showToast(hostActivity(), "请安装微信客户端");
            }
        } catch (Exception e) {
            // Any failure while checking or sharing is printed and not rethrown, so the fragment
            // continues as before.
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareHelper != null) {
            // The helper exists only if a share was started, so saved images are cleaned up only
            // in that case.
            shareHelper.deleteSavedImages(getContext());
        }

        // Cancels the invite-code subscription if the event never arrived, so the callback cannot
        // touch the activity after this fragment is gone.
        if (subscription != null && !subscription.isDisposed()) {
            EventBus.getInstance().unsubscribe(subscription);
        }
    }

    /**
     * Exposes the bound box view to callers outside the fragment.
     */
    public TreasureBox getTreasureBox() {
        return treasureBox;
    }


    // The ad entries are only built once, while the list is still empty
    @SuppressLint("WrongConstant")
    private void refreshAdList() {
        // The HOME_READ entry is always added, so once built the list is never empty, and later
        // calls only notify the adapter. For example, with all three config flags false the list
        // holds one entry; with all true it holds four in a fixed order.
        if (CollectionUtils.isEmpty(adList)) {
            adList.clear();
            Config config = ConfigManager.getInstance().getConfig();
            // Each config flag adds one optional entry. Its type string is what the execute
            // listener in initData dispatches on.
            if (config.getShowTaskFirstAdTag()) {
                Ad ad = new Ad("浏览赚金币", "点击“去领取”，跳转至浏览器页面，点击查看下方广告，三次就可以获得奖励哦", "TASK_AD_1");
                adList.add(ad);
            }
            if (config.getShowTaskSecAdTag()) {
                Ad ad = new Ad("浏览送金币", "点击“去领取”，跳转至浏览器页面，点击查看下方广告，三次就可以获得奖励哦", "TASK_AD_2");
                adList.add(ad);
            }
            if (config.getShowListAdTag()) {
                Ad ad = new Ad("阅读赚金币", "点击“去阅读”，跳转至首页，找到内容右下方的金币，点击即可跳转至浏览器页面，点击查看下方广告，三次就可以获得奖励哦", "HOME_AD");
                adList.add(ad);
            }
            Ad ad = new Ad("阅读送金币", "点击“去阅读”，跳转至首页，认真浏览内容1分钟，即可获得10金币", "HOME_READ");
            adList.add(ad);
        }
        // Runs even when nothing was rebuilt, so the adapter redraws on every refresh.
        adAdapter.notifyDataSetChanged();
    }
}
