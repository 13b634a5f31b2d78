/*
 * Lets the user invite others with an invite code. It fetches the code and shows it, then wires
 * three buttons: a web share, an image share through SharePresenter after a storage permission
 * result, and opening QRCodeActivity. Both share paths refuse to start while inviteCode is still
 * empty, because the code arrives asynchronously. A successful share, reported either by the share
 * callback or by the sharing flag seen in onResume, shows a toast. It completes the SHARE_INVITE
 * task only when the host intent carries is_share set to true. Images saved for sharing are
 * deleted when the view is destroyed.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mellaro.share_login.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseFragment;
import com.melvabex.pidou.module.accept_apprentice_rewards.QRCodeActivity;
import com.melvabex.pidou.module.accept_apprentice_rewards.presenter.SharePresenter;
import com.melvabex.pidou.module.accept_apprentice_rewards.view.ApprenticeRewardsView;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.TaskRewardHelper;

import common.base.MvpPresenter;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.ToastUtils;
import common.model.StringPair;

public class InviteFragment extends BaseFragment implements ApprenticeRewardsView {

    public final String tag = "InviteFragment";
    @BindView(R.id.weixin)
    TextView weixin;
    @BindView(R.id.pyq)
    TextView pyq;
    @BindView(R.id.face)
    TextView face;
    @BindView(R.id.invitation_code)
    TextView invitationCode;
    @BindView(R.id.tv_butter)
    TextView tvButter;
    private SharePresenter sharePresenter;
    /**
     * Stays null until the fetch succeeds with a non-empty code. The share handlers use
     * TextUtils.isEmpty, which catches both null and empty.
     */
    private String inviteCode;
    private ShareHelper shareHelper;

    @Override
    public void restoreState(Bundle savedInstanceState) {
        sharePresenter = new SharePresenter(this);
    }


    @Override
    public void initView() {
        ButterKnife.bind(this, rootView);
    }

    @Override
    public void initData() {

        // Html.fromHtml turns the font tags into spans, so parts of the sentence appear in two
        // colours.
        tvButter.setText(Html.fromHtml("<font color =\'#222222\'>徒弟有效阅读将向您</font><font color =\'#ffc600\'>进贡金币，</font><font color =\'#222222\'>让您的</font><font color =\'#ffc600\'>金币暴涨，</font><font color =\'#222222\'>收徒越多您的收入就越高，</font><font color =\'#222222\'>收徒</font><font color =\'#ffc600\'>无上限</font>"));

        // The callback may arrive after a share click; until then, sharing shows a failure toast.
        // On failure, the error is shown only when Logger.isDebug is set.
        UserManager.getInstance().getInviteCode(new UserManager.InviteCodeCallback() {
            @Override
            public void onSuccess(String inviteCode) {
                if (!TextUtils.isEmpty(inviteCode)) {//成功获取到邀请码
                    InviteFragment.this.inviteCode = inviteCode;
                    invitationCode.setText("您的邀请码 " + inviteCode);
                } else {
                    invitationCode.setText("暂无邀请码");
                }
            }

            @Override
            public void onFailure(StringPair error) {
                if(Logger.isDebug){
                    ToastUtils.show(hostActivity(), "获取邀请码失败:" + error.getSecond());
                }
            }
        });

        // The null check keeps one ShareHelper, with its thumb, title and description already set,
        // across repeated initData calls.
        if (shareHelper == null) {
            shareHelper = new ShareHelper(hostActivity());
            shareHelper.setDefaultThumb(R.drawable.share_logo);
            shareHelper.setTitle("看段子趣图就能赚钱啦，看的越多，赚的越多，快来试试吧");
            shareHelper.setDescription("让阅读更具价值");
        }
        weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToWeChat();
            }
        });

        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(inviteCode)) {
                    ToastUtils.show(hostActivity(), "获取邀请码失败,无法分享");
                    return;
                }
                // The image share itself is started only from onStorageResult, and only when that
                // reports a granted result.
                requestStorage();
            }
        });
        face.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), QRCodeActivity.class));
            }
        });
    }

    private void shareToWeChat() {
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.show(hostActivity(), "获取邀请码失败,无法分享");
            return;
        }
        // The invite code becomes the value of the share URL's ref query parameter, so the URL is
        // rebuilt before every share.
        shareHelper.setUrl("http://share.example/activity?ref=" + inviteCode);
        shareHelper.shareWeb(SHARE_MEDIA.WEIXIN, new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {

            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                onInviteSuccess();
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                ToastUtils.show(hostActivity(), "邀请失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                ToastUtils.show(hostActivity(), "取消邀请");
            }

        });
    }

    @Override
    public void onStorageResult(boolean result, Object... args) {
        super.onStorageResult(result);
        if (result) {
            sharePresenter.shareFromActivity(hostActivity(), inviteCode);
        } else {
            ToastUtils.show(hostActivity(), "请授予读写SD卡权限后再邀请");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.debug(tag,"onResume()");
        LoadingUtil.dismiss();
        // A sharing flag still set when the fragment resumes is counted as a finished share. The
        // flag is then cleared so the same share is not counted again on the next resume.
        if (shareHelper != null && shareHelper.isSharing()) {
            onInviteSuccess();
            shareHelper.setSharing(false);
        }
    }

    private void onInviteSuccess() {
        ToastUtils.show(hostActivity(), "邀请成功");
        // The reward task is completed only when the host activity was started with is_share set
        // to true. Without that extra, a successful invite only shows the toast.
        if (hostActivity().getIntent().getBooleanExtra("is_share", false)) {
            TaskRewardHelper.completeTask(hostActivity(), "SHARE_INVITE");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Logger.debug(tag,"onDestroyView()");
        // Removes the images that the image share path saved, so they live only as long as this
        // fragment's view.
        sharePresenter.deleteSavedImages(getContext());
    }

    @Override
    public void release() {

    }

    @Override
    public MvpPresenter getPresenter() {
        // This fragment has no MVP presenter; SharePresenter is held separately in sharePresenter.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_invite_accept_apprentice;
    }


}
