/*
 * Registration screen where RegisterPresenter handles the server calls for a phone number,
 * verification code and password. Asking for a code first checks whether the phone is already
 * registered and requests the code only when it is not. Leaving the phone field with 11 characters
 * runs the same check without sending a code. Submission validates the fields locally, then
 * registers and on success opens LoginActivity for auto login. When the soft keyboard would cover
 * tvOk, llLogin slides up by a once-computed offset and slides back shortly after the keyboard
 * hides.
 */
package com.melvabex.pidou.module.register.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nineoldandroids.animation.ObjectAnimator;
import com.melvabex.pidou.R;
import com.melvabex.pidou.base.BaseSGActivity;
import com.melvabex.pidou.module.joke_detail.view.SoftKeyBoardListener;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.register.presenter.RegisterPresenter;

import common.base.MvpPresenter;
import common.utils.LoadingUtil;
import common.utils.ScreenUtils;
import common.utils.ToastUtils;
import common.utils.Logger;
import common.utils.DensityUtil;
import common.utils.DialogUtil;
import common.utils.InputUtil;
import common.utils.StringUtils;
import common.model.StringPair;
import common.ui.Topbar;

/**
 * Description :注册
 */

public class RegisterActivity extends BaseSGActivity implements RegisterView {

    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.iv_clear_phoneNumber)
    ImageView ivClearPhoneNumber;
    @BindView(R.id.et_verifyCode)
    EditText etVerifyCode;
    @BindView(R.id.tv_reSend)
    TextView tvReSend;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_see_password)
    ImageView ivSeePassword;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;


    private int topbarHeight;    //TopBar的高度，初值为0
    private boolean keyboardVisible;    //键盘是否可见
    /**
     * Set on the first keyboard show so offset is computed only once; later shows reuse it even if
     * the keyboard height changes.
     */
    private boolean offsetComputed;
    /**
     * Screen-space bottom of tvOk. It is measured on every keyboard show but fed to computeOffset
     * only the first time.
     */
    private int tvOkBottom;
    /**
     * Pixels llLogin moves up while the keyboard is visible; 0 means tvOk was not covered and no
     * animation runs.
     */
    private int offset;

    /**
     * Hands the base class a new RegisterPresenter; the casts of getMvpPresenter() below rely on
     * it being this type.
     */
    @Override
    public MvpPresenter getPresenter() {
        return createPresenter();
    }

    @Override
    public void onDetachView() {

    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

    }


    @Override
    public void initData() {

        // Shows the clear icon only while InputUtil reports the phone field valid.
        InputUtil.watchInput(new InputUtil.ValidityListener() {

            @Override
            public void onValidityChanged(boolean valid) {
                ivClearPhoneNumber.setVisibility(valid ? View.VISIBLE : View.GONE);
            }
        }, etPhoneNumber);

        // tvOk follows InputUtil's validity over all three fields together.
        InputUtil.watchInput(new InputUtil.ValidityListener() {

            @Override
            public void onValidityChanged(boolean valid) {
                tvOk.setEnabled(valid);
            }
        }, etPhoneNumber, etPassword, etVerifyCode);

        etPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//失去焦点时检查手机号是否已注册
                if (hasFocus == false) {
                    String phoneNumber = etPhoneNumber.getText().toString().trim();
                    // Only an 11-character trimmed number is checked, and with sendCode false. No
                    // loading dialog opens and no code is sent, so only an already-registered
                    // result produces visible output.
                    if (phoneNumber.length() == 11) {
                        ((RegisterPresenter) getMvpPresenter()).checkPhone(phoneNumber, false);
                    }
                }
            }
        });
        // Prefills from the "phone_number" extra; a missing extra gives null, which the EditText
        // shows as empty text.
        etPhoneNumber.setText(getIntent().getStringExtra("phone_number"));


        getTopbar().setOnClickTopbarRightListener(new Topbar.OnTopbarRightClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });


        // Runs after the first layout, when the topbar has a real height, then removes itself. It
        // pushes llLogin below the topbar by top margin, and llLogin's params must be
        // FrameLayout.LayoutParams for the cast to succeed.
        tvOk.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                tvOk.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                topbarHeight = getTopbar().getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLogin.getLayoutParams();
                layoutParams.topMargin = topbarHeight;
                llLogin.setLayoutParams(layoutParams);
            }
        });

        SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.SoftKeyBoardChangeListener() {

            @Override
            public void onKeyBoardShown(int keyboardHeight) {
                keyboardVisible = true;
                //得到tvOk位置
                Rect rect = new Rect();
                tvOk.getGlobalVisibleRect(rect);
                tvOkBottom = rect.bottom;
                Logger.debug("tvOkBottom高度:" + tvOkBottom);

                //根据屏幕高度和键盘的位置判断登录按钮是否被键盘覆盖
                if (!offsetComputed) {
                    // The keyboard top is screen height minus keyboard height. Example: with a
                    // 1920 px screen and an 800 px keyboard the top is 1120; a tvOkBottom of 1200
                    // gives 80 plus 30 dp, which is 170 px at density 3.
                    offset = computeOffset(tvOkBottom, ScreenUtils.getScreenHeight(getContext()) - keyboardHeight);
                    offsetComputed = true;
                }
                // Translation moves llLogin visually without changing its margins, and it stays
                // shifted until onKeyBoardHidden animates it back.
                if (offset > 0) {
                    animateLoginUp();
                }
            }

            @Override
            public void onKeyBoardHidden(int h) {
                keyboardVisible = false;
                // When offset is 0 nothing was shifted, so no reset is scheduled.
                if (offset > 0) {
                    //延时300ms，期间键盘重新弹出则不复位

                    llLogin.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!keyboardVisible) {
                                animateLoginDown();
                            }
                        }
                    }, 300);
                }
            }
        });

    }


    @OnClick(R.id.iv_clear_phoneNumber)
    public void onIvClearPhoneNumberClicked() {
        etPhoneNumber.setText(null);
    }

    /**
     * Empty input, or input failing StringUtils.isPhoneNumber, toasts and stops. Otherwise the
     * loading dialog opens and stays until it is dismissed by showPhoneChecked's registered
     * branch, showCodeSent, showSendCodeError or showCheckPhoneError.
     */
    @OnClick(R.id.tv_reSend)
    public void onTvReSendClicked() {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getContext(), "手机号不能为空");
            return;
        }
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(getContext(), "请填写正确的手机号");
            return;
        }
        LoadingUtil.show(this);
        ((RegisterPresenter) getMvpPresenter()).checkPhone(phoneNumber, true);
    }

    /**
     * Checks, in order, that the phone is present, the phone format, that the code is present, and
     * that the trimmed password is 6 to 16 characters inclusive. The first failure toasts and
     * nothing is sent. For example, "  abc12  " trims to 5 characters and is rejected, while
     * "abc123" passes.
     */
    @OnClick(R.id.tv_ok)
    public void onTvRegisterClicked() {
        String phoneNumber = etPhoneNumber.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show(getContext(), "手机号不能为空");
            return;
        }
        if (!StringUtils.isPhoneNumber(phoneNumber)) {
            ToastUtils.show(getContext(), "请填写正确的手机号");
            return;
        }
        String verifyCode = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.show(getContext(), "验证码不能为空");
            return;
        }
        String password = etPassword.getText().toString().trim();
        if (password.length() >= 6 && password.length() <= 16) {
            LoadingUtil.show(this);
            ((RegisterPresenter) getMvpPresenter()).register(phoneNumber, password, verifyCode);
        } else {
            ToastUtils.show(getContext(), "请填写6-16位密码");
        }
    }

    @Override
    public void showCodeSent() {
        LoadingUtil.dismiss();
        // The cooldown starts only after the server accepted the request.
        countDownTimer.start();
        ToastUtils.show(getContext(), "验证码发送成功");
    }

    @Override
    public void showSendCodeError(StringPair failure) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "发送验证码失败:" + failure.getSecond());
    }

    @Override
    public void showRegistered(String phoneNumber, String password) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "注册成功");
        // Login gets is_auto_login plus the credentials, with the password under the key
        // "passwrod". finish() then removes this screen from the back stack.
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("is_auto_login", true);
        intent.putExtra("phone_number", phoneNumber);
        intent.putExtra("passwrod", password);
        startActivity(intent);
        finish();
    }

    @Override
    public void showRegisterError(StringPair failure) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "注册失败:" + failure.getSecond());
    }

    /**
     * Runs 60 s in 1 s ticks. The label shows seconds left by integer division, so 59400 ms shows
     * 59, and resend is enabled again on finish.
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
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }


    /**
     * If the phone is registered, loading is dismissed and a confirm dialog offers to go to login
     * with this phone. If it is not registered and sendCode is true, requestCode follows and the
     * loading dialog stays up for showCodeSent or showSendCodeError. With sendCode false, as from
     * the focus check, nothing happens.
     */
    @Override
    public void showPhoneChecked(boolean registered, final String phoneNumber, boolean sendCode) {

        if (registered) {
            LoadingUtil.dismiss();
            DialogUtil.showConfirmDialog(this, "提醒", "您输入的手机号已注册", "取消", "去登录", new DialogUtil.DialogCallback() {
                @Override
                public void onConfirm() {
                    navigateToLoginWithPhone(phoneNumber);
                }
            });
        } else {
            if (sendCode) {
                ((RegisterPresenter) getMvpPresenter()).requestCode(phoneNumber);
            }
        }
    }

    /**
     * Unlike showRegistered, this leaves the register screen open underneath.
     */
    private void navigateToLoginWithPhone(String phoneNumber) {
        Intent intent = new Intent(this, LoginActivity.class);
        intent.putExtra("phone_number", phoneNumber);
        startActivity(intent);
    }

    @Override
    public void showCheckPhoneError(StringPair failure) {
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "检查手机号失败:" + failure.getSecond());
    }

    /**
     * The selected state of ivSeePassword tracks whether the password is shown in plain text. The
     * cursor goes back to the end after each swap.
     */
    @OnClick(R.id.iv_see_password)
    public void onClickSeePassword() {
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
     * Both inputs are screen y coordinates in pixels. The result is how far llLogin must rise so
     * tvOk ends 30 dp above the keyboard top, or 0 when tvOk already ends at or above it.
     */
    private int computeOffset(int tvLoginBottom, int keyBoardTop) {
        if (tvLoginBottom > keyBoardTop) {
            return tvLoginBottom - keyBoardTop + DensityUtil.dp2px(this, 30f);
        }
        return 0;
    }

    private void resetLoginMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLogin.getLayoutParams();
        layoutParams.topMargin = topbarHeight;
        llLogin.setLayoutParams(layoutParams);
    }

    private void shiftLoginMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLogin.getLayoutParams();
        layoutParams.topMargin = topbarHeight - offset;
        llLogin.setLayoutParams(layoutParams);
    }


    /**
     * Animates translationY to -offset over 200 ms with the nineoldandroids ObjectAnimator;
     * animateLoginDown returns it to 0 the same way.
     */
    private void animateLoginUp() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLogin, "translationY", new float[]{-offset});
        animator.setDuration(200);
        animator.start();
    }

    private void animateLoginDown() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLogin, "translationY", new float[]{0.0F});
        animator.setDuration(200);
        animator.start();
    }

    public RegisterPresenter createPresenter() {
        return new RegisterPresenter();
    }

    @Override
    public void parseIntent(Bundle bundle) {

    }
}
