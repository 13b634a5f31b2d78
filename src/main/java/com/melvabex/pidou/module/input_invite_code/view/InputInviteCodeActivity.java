/*
 * Screen where the user types an invite code. Taps on the ok button pass the trimmed code to
 * InviteCodePresenter, and its callbacks close the loading dialog. On success the screen posts an
 * InviteCodeSuccessEvent and finishes; on error it re-enables the button and shows the server's
 * message.
 */
package com.melvabex.pidou.module.input_invite_code.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGReturnUserInfoActivity;
import com.melvabex.pidou.event.InviteCodeSuccessEvent;
import com.melvabex.pidou.module.input_invite_code.presenter.InviteCodePresenter;

import common.base.MvpPresenter;
import common.model.StringPair;
import common.utils.EventBus;
import common.utils.InputUtil;
import common.utils.LoadingUtil;
import common.utils.SpUtils;
import common.utils.ToastUtils;

/**
 * 输入邀请码页面
 */

public class InputInviteCodeActivity extends BaseSGReturnUserInfoActivity implements InviteCodeView {

    private InviteCodePresenter presenter;
    @BindView(R.id.et_inviteCode)
    EditText etInviteCode;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    @Override
    public void initData(Bundle savedInstanceState) {
        // The presenter is built here and not through createPresenter, which returns null.
        presenter = new InviteCodePresenter(this);
    }

    @Override
    protected boolean isOptionEnabled() {
        return false;
    }

    @Override
    public MvpPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_new_input_invite_code);
        // Binding must follow setContentView so the bound views already exist.
        ButterKnife.bind(this);
    }

    @Override
    public void initEvent() {

        // Keeps the ok button enabled only while the watched input counts as valid.
        InputUtil.watch(new InputUtil.ValidityListener() {
            @Override
            public void onValidityChanged(boolean all) {
                tvOk.setEnabled(all);
            }
        }, etInviteCode);
        // Writes the flag each time events are set up, not only on the first visit.
        SpUtils.getInstance().put("isShowedNewFeature132_03",true);

    }

    @Override
    public void loadData() {

    }

    @Override
    public void onSuccess(Object result) {
        LoadingUtil.dismiss();
        ToastUtils.show(this,"恭喜您，拜师成功");
        EventBus.getInstance().post(new InviteCodeSuccessEvent());
        this.finish();
    }

    @Override
    public void onError(StringPair error) {
        LoadingUtil.dismiss();
        // Re-enabled because onViewClicked disabled it, so the user can retry.
        tvOk.setEnabled(true);
        ToastUtils.show(this,error.getSecond());
    }

    @OnClick(R.id.tv_ok)
    public void onViewClicked() {
        String inviteCode = etInviteCode.getText().toString().trim();
        if (TextUtils.isEmpty(inviteCode)) {
            ToastUtils.show(this, "邀请码不能为空");
            return;
        }
        // Disabled until a callback arrives, blocking a second submit for the same request.
        tvOk.setEnabled(false);
        LoadingUtil.show(this);
        presenter.submitInviteCode(inviteCode);
    }
}
