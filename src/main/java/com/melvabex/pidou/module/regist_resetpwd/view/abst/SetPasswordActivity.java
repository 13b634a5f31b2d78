/*
 * Screen where the user types the verification code sent to the phone from the "phone_number"
 * extra plus a new password, then submits both through ResetPwdPresenter. tvOk is enabled only
 * while InputUtil reports both fields valid. A 60-second CountDownTimer disables the resend button
 * as soon as data is shown and again after each accepted resend. Presenter results come back
 * through the RegisterView callbacks, which dismiss the loading indicator and toast the outcome. A
 * successful reset opens LoginActivity carrying the phone and password, and onDestroy cancels the
 * timer so its ticks stop touching the views.
 */
package com.melvabex.pidou.module.regist_resetpwd.view.abst;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.regist_resetpwd.presenter.ResetPwdPresenter;
import com.melvabex.pidou.module.regist_resetpwd.view.contract.RegisterView;

import common.base.MvpPresenter;
import common.utils.LoadingUtil;
import common.utils.ToastUtils;
import common.utils.InputUtil;
import common.model.StringPair;

/**
 * Description :重置密码 or 注册
 */

public class SetPasswordActivity extends BaseSGActivity implements RegisterView {
    protected String phoneNumber;

    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.et_verifyCode)
    protected EditText etVerifyCode;
    @BindView(R.id.tv_reSend)
    TextView tvReSend;
    @BindView(R.id.et_password)
    protected EditText etPassword;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_see_password)
    ImageView ivSeePassword;

    /**
     * Hands the base class a new ResetPwdPresenter from createPresenter; requestVerifyCode and
     * submitReset cast getMvpPresenter() back to that type.
     */
    @Override
    public MvpPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void parseIntent(Bundle bundle) {
        // Read from the launching intent rather than the passed bundle; phoneNumber stays null
        // when the extra is missing.
        phoneNumber = getIntent().getStringExtra("phone_number");
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_set_password);
        ButterKnife.bind(this);

        // One listener covers both fields: InputUtil reports validity over etVerifyCode and
        // etPassword together, and tvOk follows it.
        InputUtil.watchInput(new InputUtil.ValidityListener() {
            @Override
            public void onValidityChanged(boolean valid) {
                tvOk.setEnabled(valid);
            }
        }, etVerifyCode, etPassword);
    }

    @Override
    public void initData() {
        tvPhone.setText("已向手机" + phoneNumber + "发送验证码");
        // Resend stays disabled for the first 60 seconds after the screen is filled in.
        countDownTimer.start();
    }

    /**
     * Both buttons share this handler and are told apart by view id. tv_ok submits the trimmed
     * code and password, tv_reSend asks for a new code, and any other id is ignored. The
     * no-argument overload below handles the password eye.
     */
    @OnClick({R.id.tv_ok, R.id.tv_reSend})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.tv_ok) {
            if (id == R.id.tv_reSend) {
                requestVerifyCode(phoneNumber);
            }

        } else {
            submitReset(phoneNumber, etVerifyCode.getText().toString().trim(), etPassword.getText().toString().trim());

        }
    }

    @Override
    public void onVerifySuccess() {
        LoadingUtil.dismiss();
        // The cooldown restarts only after the server accepted the resend; on error the button is
        // left as it is.
        countDownTimer.start();
        ToastUtils.show(getContext(), "验证码发送成功");
    }

    @Override
    public void onVerifyError(StringPair error) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "发送验证码失败:" + error.getSecond());
    }

    /**
     * Counts 60000 ms in 1000 ms steps. Each tick shows whole seconds left by integer division, so
     * 59400 ms left shows 59, and onFinish enables resend again.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        @Override
        public void onTick(long mss) {
            tvReSend.setEnabled(false);
            tvReSend.setText("重新发送(" + mss / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tvReSend.setEnabled(true);
            tvReSend.setText("重新发送");
        }
    };

    @Override
    public void onRegisterError(StringPair error) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "重置密码失败:" + error.getSecond());
    }

    /**
     * Sets the flag REGISTED_OR_RESETPWD and passes the password under the key "passwrod". This
     * activity is not finished, so it stays on the back stack.
     */
    protected void navigateToLogin(String phone, String password) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("REGISTED_OR_RESETPWD", true);
        intent.putExtra("phone_number", phone);
        intent.putExtra("passwrod", password);
        startActivity(intent);
    }


    /**
     * ivSeePassword's selected state records whether the password is shown. Unselected switches
     * etPassword to plain text, selected masks it again, and both paths put the cursor back at the
     * end after swapping the transformation.
     */
    @OnClick(R.id.iv_see_password)
    public void onViewClicked() {
        if (!ivSeePassword.isSelected()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            ivSeePassword.setSelected(true);
            InputUtil.moveCursorToEnd(etPassword);

        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod.getInstance());
            ivSeePassword.setSelected(false);
            InputUtil.moveCursorToEnd(etPassword);
        }
    }

    /**
     * The cast assumes getMvpPresenter() returns the ResetPwdPresenter built by createPresenter.
     */
    public void requestVerifyCode(String phoneNumber) {
        ((ResetPwdPresenter) getMvpPresenter()).requestCode(phoneNumber);
    }

    /**
     * No checks happen here; the presenter receives the trimmed values as typed.
     */
    public void submitReset(String phoneNumber, String verifyCode, String password) {
        ((ResetPwdPresenter) getMvpPresenter()).validateAndSubmit(getContext(), phoneNumber, verifyCode, password);
    }


    @Override
    public void onResetSuccess(String phoneNumber, String password) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "重置密码成功");
        navigateToLogin(phoneNumber, password);
    }

    public ResetPwdPresenter createPresenter() {
        return new ResetPwdPresenter();
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
