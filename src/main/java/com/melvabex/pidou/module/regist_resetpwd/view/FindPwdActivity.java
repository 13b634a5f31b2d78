/*
 * Screen where a user enters a phone number to start password recovery. Tapping Next checks the
 * number's format locally, shows a loading indicator and asks the presenter whether the number
 * exists. onPhoneChecked either requests a verification code or stops with a toast. When the code
 * is sent, SetPasswordActivity opens with the trimmed number. The loading indicator stays up
 * across both requests and is dismissed in each callback that ends the flow.
 */
package com.melvabex.pidou.module.regist_resetpwd.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.module.regist_resetpwd.presenter.FindPwdPresenter;
import com.melvabex.pidou.module.regist_resetpwd.view.abst.SetPasswordActivity;
import com.melvabex.pidou.module.regist_resetpwd.view.contract.PhoneCheckView;

import common.base.MvpPresenter;
import common.utils.LoadingUtil;
import common.utils.ToastUtils;
import common.utils.InputUtil;
import common.util.PhoneUtils;
import common.model.StringPair;

public class FindPwdActivity extends BaseSGActivity implements PhoneCheckView {
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.iv_clear_phoneNumber)
    ImageView ivClearPhoneNumber;
    @BindView(R.id.tv_next)
    TextView tvNext;


    @Override
    public MvpPresenter getPresenter() {
        // Returns a new FindPwdPresenter on every call.
        return createPresenter();
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_request_verify_code);
        ButterKnife.bind(this);

        // Fills the field from the "phone_number" extra, and sets the Next button and clear icon
        // to match whether a number was passed.
        String phoneNumber = getIntent().getStringExtra("phone_number");
        if (TextUtils.isEmpty(phoneNumber)) {
            ivClearPhoneNumber.setVisibility(View.GONE);
            tvNext.setEnabled(false);
        } else {
            ivClearPhoneNumber.setVisibility(View.VISIBLE);
            tvNext.setEnabled(true);
        }
        etPhoneNumber.setText(phoneNumber);
    }

    @Override
    public void parseIntent(Bundle extras) {

    }

    @Override
    public void addInputListener() {
        // InputUtil decides what counts as valid input; the button's enabled state and the clear
        // icon follow that decision together.
        InputUtil.watch(new InputUtil.OnInputStateListener() {
            @Override
            public void onInputStateChanged(boolean valid) {
                tvNext.setEnabled(valid);
                ivClearPhoneNumber.setVisibility(valid ? View.VISIBLE : View.GONE);
            }
        },etPhoneNumber);
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
        // The trimmed text must pass PhoneUtils.isPhoneNumber before any network request is made.
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (!PhoneUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(getContext(), "请填写正确的手机号");
            return;
        }
        // This indicator is dismissed by whichever callback ends the flow, not here.
        LoadingUtil.show(this);
        ((FindPwdPresenter) getCurrentPresenter()).checkPhoneExists(phoneNumber);
    }

    @Override
    public void onVerifySuccess() {
        LoadingUtil.dismiss();
        Intent intent = new Intent(this, SetPasswordActivity.class);
        // The number is read from the field again and trimmed, then passed on to the password
        // screen.
        intent.putExtra("phone_number", etPhoneNumber.getText().toString().trim());
        startActivity(intent);
    }

    /**
     * Second step of the flow, called only from onPhoneChecked when the number exists, so the
     * loading indicator is still showing.
     */
    protected void requestVerifyCode() {
        String phoneNumber =etPhoneNumber.getText().toString().trim();
        ((FindPwdPresenter) getCurrentPresenter()).sendVerifyCode(phoneNumber);
    }

    @Override
    public void onVerifyError(StringPair message) {
        LoadingUtil.dismiss();
        // The second element of the pair supplies the text shown after the prefix.
        ToastUtils.show(getContext(), "发送验证码失败:" + message.getSecond());
    }

    @Override
    public void onPhoneCheckError(StringPair message) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "检查手机号失败:" + message.getSecond());
    }

    @Override
    public void onPhoneChecked(boolean exists) {
        // When the number exists, the loading indicator is left up because another request
        // follows.
        if (exists) {
            requestVerifyCode();
        } else {
            LoadingUtil.dismiss();
            ToastUtils.show(getContext(), "手机号不存在");
        }
    }



    @Override
    public void onDetachView() {
    }

    public FindPwdPresenter createPresenter() {
        return new FindPwdPresenter();
    }

    @OnClick(R.id.iv_clear_phoneNumber)
    public void onClearPhoneNumber() {
        etPhoneNumber.setText(null);
    }
}
