/*
 * Login screen that collects phone and password and passes them to LoginPresenter, then reacts to
 * its callbacks. When the phone field loses focus, the screen checks whether the number is
 * registered and offers registration if it is not. When the keyboard would cover the login button,
 * the form slides up and slides back after the keyboard hides. A RegisterSuccessEvent subscription
 * closes the screen, and onRelease disposes it.
 */
package com.melvabex.pidou.module.login.view;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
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
import com.melvabex.pidou.base.BaseSGReturnUserInfoActivity;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.event.RegisterSuccessEvent;
import com.melvabex.pidou.module.joke_detail.view.SoftKeyBoardListener;
import com.melvabex.pidou.module.login.presenter.LoginPresenter;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.regist_resetpwd.view.FindPwdActivity;
import com.melvabex.pidou.module.register.view.RegisterActivity;

import common.base.MvpPresenter;
import common.utils.DensityUtil;
import common.utils.DialogUtil;
import common.utils.EventBus;
import common.utils.InputUtil;
import common.utils.LoadingUtil;
import common.utils.Logger;
import common.utils.ScreenUtils;
import common.utils.ToastUtils;
import common.model.StringPair;

import io.reactivex.disposables.Disposable;

public class LoginActivity extends BaseSGReturnUserInfoActivity implements LoginView {

    private static final String TAG = "LoginActivity";

    /**
     * Read from the "is_from_task_enter" extra. It decides whether success also starts
     * MainActivity.
     */
    private boolean isByMasterLogin;
    @BindView(R.id.et_phoneNumber)
    EditText etPhoneNumber;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.tv_regist)
    TextView tvRegist;
    @BindView(R.id.tv_forgetPassword)
    TextView tvForgetPassword;
    @BindView(R.id.et_password)
    EditText etPassword;
    @BindView(R.id.iv_clear_phoneNumber)
    ImageView ivClearPhoneNumber;
    @BindView(R.id.iv_see_password)
    ImageView ivSeePassword;
    @BindView(R.id.iv_redpacke)
    ImageView ivRedpacke;
    @BindView(R.id.ll_login)
    LinearLayout llLogin;

    /**
     * Screen-space bottom of the login button, re-read each time the keyboard shows.
     */
    private int tvOkBottom;
    /**
     * Top margin applied after the first layout, equal to the title bar height.
     */
    private int loginTopMargin;

    /**
     * Read by the delayed hide runnable, so a keyboard that reappears within 300 ms cancels the
     * slide-down.
     */
    private boolean keyboardVisible;
    /**
     * Pixels the form is lifted. It is 0 when the button is not covered, and then no animation
     * runs.
     */
    private int keyboardOffset;
    /**
     * Makes the offset computed only on the first keyboard show. Later shows reuse it even if the
     * keyboard height differs.
     */
    private boolean offsetComputed;

    @Override
    public MvpPresenter createPresenter() {
        // getPresenter() is cast back to LoginPresenter elsewhere, so this must return that type.
        return newPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Defaults to false when the extra is absent.
        isByMasterLogin = getIntent().getBooleanExtra("is_from_task_enter", false);
    }

    @Override
    public void initContentView() {
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Auto-login runs only when both the "phone_number" and "passwrod" extras are non-empty
        // and "is_auto_login" is true. The fields are filled and doLogin applies the same
        // validation as a button press.
        if (intent != null) {
            String phoneNumber = intent.getStringExtra("phone_number");
            String password = intent.getStringExtra("passwrod");
            boolean isAuthLogin = intent.getBooleanExtra("is_auto_login", false);
            if (!TextUtils.isEmpty(phoneNumber) && !TextUtils.isEmpty(password)) {
                if (isAuthLogin) {
                    etPhoneNumber.setText(phoneNumber);
                    etPassword.setText(password);
                    doLogin();
                }
            }
        }
    }

    @Override
    public void initViews() {
        // 清楚按钮
        InputUtil.watch(new InputUtil.ValidityListener() {
            @Override
            public void onValidityChanged(boolean hasText) {
                // The clear icon is shown only while the phone field has text.
                ivClearPhoneNumber.setVisibility(hasText ? View.VISIBLE : View.GONE);
            }
        }, etPhoneNumber);

        //控制按钮
        InputUtil.watch(new InputUtil.ValidityListener() {
            @Override
            public void onValidityChanged(boolean enabled) {
                // The login button's enabled state follows the watcher over both fields together.
                tvOk.setEnabled(enabled);
            }
        }, etPhoneNumber, etPassword);

        etPhoneNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The registration check fires only on focus loss with exactly 11 characters after
                // trimming. For example, " 13800000000 " qualifies and a 10-digit entry does not.
                if (!hasFocus) {
                    String phone = etPhoneNumber.getText().toString().trim();
                    if (phone.length() == 11) {
                        ((LoginPresenter) getPresenter()).checkPhoneRegistered(phone);
                    }
                }
            }
        });

        // 注册成功的事件
        EventBus.getInstance().subscribe(new EventBus.RxBusCallback<RegisterSuccessEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                // The Disposable is kept so onRelease can unsubscribe.
                eventSubscription = d;
            }

            @Override
            public void onEvent(RegisterSuccessEvent event) {
                // A successful registration elsewhere closes this login screen.
                finish();
            }
        }, true);

        tvOk.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed on the first call, so the margin is set once, after layout has given the
                // title bar a real height.
                tvOk.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The title bar height becomes the form's top margin, stored in loginTopMargin.
                final int statusBarHeight = getTitleBar().getHeight();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLogin.getLayoutParams();
                loginTopMargin = statusBarHeight;
                layoutParams.topMargin = statusBarHeight;
                llLogin.setLayoutParams(layoutParams);
            }
        });
        SoftKeyBoardListener.attach(this, new SoftKeyBoardListener.SoftKeyBoardChangeListener() {
            @Override
            public void onKeyBoardShown(int height) {
                // Each show records the button's current bottom edge in screen coordinates.
                keyboardVisible = true;
                Rect rect = new Rect();
                tvOk.getGlobalVisibleRect(rect);
                tvOkBottom = rect.bottom;
                Logger.debug("tvOkBottom高度:" + tvOkBottom);

                if (!offsetComputed) {
                    // The keyboard's top edge is screen height minus keyboard height. For example,
                    // 1920 - 800 = 1120; a button bottom of 1200 gives an offset of 80px plus
                    // 30dp.
                    keyboardOffset = computeKeyboardOffset(tvOkBottom, ScreenUtils.getScreenHeight(getContext()) - height);
                    offsetComputed = true;
                }

                // Lifts the form only when the button would be hidden.
                if (keyboardOffset > 0) {
                    animateLoginUp();
                }
            }

            @Override
            public void onKeyBoardHidden(int height) {
                keyboardVisible = false;
                if (keyboardOffset > 0) {
                    // Waits 300 ms and slides down only if the keyboard has not come back, which
                    // avoids bouncing on quick hide/show.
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

        // 是否输出师徒信息
        boolean isShowMasterApprentice = ConfigManager.getInstance().getConfig().isShowMasterApprentice();
        // A config flag selects the register label and whether the red-packet image shows.
        tvRegist.setText(isShowMasterApprentice ? "注册即送1元红包" : "注册");
        ivRedpacke.setVisibility(isShowMasterApprentice ? View.VISIBLE : View.GONE);
    }

    private void resetLoginMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLogin.getLayoutParams();
        layoutParams.topMargin = loginTopMargin;
        llLogin.setLayoutParams(layoutParams);
    }


    private void shiftLoginMargin() {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) llLogin.getLayoutParams();
        layoutParams.topMargin = loginTopMargin - keyboardOffset;
        llLogin.setLayoutParams(layoutParams);
    }


    private void animateLoginUp() {
        // Animates translationY to -keyboardOffset over 200 ms. The layout margin is untouched, so
        // only the drawn position moves.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLogin, "translationY", new float[]{-keyboardOffset});
        animator.setDuration(200);
        animator.start();
    }


    private void animateLoginDown() {
        // Returns translationY to 0, undoing animateLoginUp.
        ObjectAnimator animator = ObjectAnimator.ofFloat(llLogin, "translationY", new float[]{0.0F});
        animator.setDuration(200);
        animator.start();
    }

    /**
     * Called with the button bottom and the keyboard's top edge. It returns their overlap plus a
     * 30dp gap, or 0 when the button is above the keyboard.
     */
    private int computeKeyboardOffset(int height, int keyboardHeight) {
        if (height > keyboardHeight) {
            return height - keyboardHeight + DensityUtil.dp2px(this, 30.0F);
        }
        return 0;
    }

    public LoginPresenter newPresenter() {
        return new LoginPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private Disposable eventSubscription;

    @Override
    public void onRelease() {
        // Disposes the subscription captured in onSubscribe.
        EventBus.getInstance().unsubscribe(eventSubscription);
    }

    @Override
    public void onLoginSuccess(UserInfo userInfo) {
        // Closes the loading indicator shown by LoginPresenter.login.
        LoadingUtil.dismiss();
        // Opened from the Task tab ("is_from_task_enter"), success also starts MainActivity with
        // "is_by_master_login", which switches it to Mine. In every case this screen closes.
        if (isByMasterLogin) {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("is_by_master_login", true);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void onLoginFailed(StringPair error) {
        // The second part of the error pair is appended as the message.
        LoadingUtil.dismiss();
        ToastUtils.show(getContext(), "登录失败:" + error.getSecond());
    }

    @Override
    public void onPhoneCheckResult(boolean isRegistered, final String phone) {
        // Registered numbers get no feedback. For an unregistered number, confirming the dialog
        // opens registration with that number.
        if (!isRegistered) {
            DialogUtil.showConfirmDialog(this, "提醒", "您输入的手机号还未注册", "取消", "去注册", new DialogUtil.DialogCallback() {
                @Override
                public void onConfirm() {
                    goRegister(phone);
                }
            });
        }
    }

    @Override
    public void onCheckPhoneFailed(StringPair error) {
        // Failures are shown only when Logger.isDebug is set; otherwise they are silent.
        if (Logger.isDebug) {
            ToastUtils.show(getContext(), "检查手机号是否存在[失败]");
        }
    }

    /**
     * 点击登录
     *
     */
    @OnClick(R.id.tv_ok)
    public void onClickLogin() {
        doLogin();
    }

    private void doLogin() {
        // Both values are trimmed, so leading or trailing spaces in the password are neither
        // validated nor sent.
        String phone = etPhoneNumber.getText().toString().trim();
        String pwd = etPassword.getText().toString().trim();
        ((LoginPresenter) getPresenter()).login(LoginActivity.this, phone, pwd);
    }

    /**
     * 忘记密码
     *
     */
    @OnClick(R.id.tv_forgetPassword)
    public void forgetPassword() {
        Intent intent = new Intent(LoginActivity.this, FindPwdActivity.class);
        // Passes the phone text untrimmed, unlike doLogin.
        intent.putExtra("phone_number", etPhoneNumber.getText().toString());
        startActivity(intent);
    }

    private void goRegister(String phone) {
        Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
        // phone is null when reached from the register button, so no number is prefilled then.
        intent.putExtra("phone_number", phone);
        startActivity(intent);
    }

    /**
     * 清除手机号
     *
     */
    @OnClick(R.id.iv_clear_phoneNumber)
    public void onIvClearPhoneNumberClicked() {
        etPhoneNumber.setText(null);
    }

    /**
     * 看见密码事件
     *
     */
    @OnClick(R.id.iv_see_password)
    public void onClickSeePassword() {
        // The icon's selected state records whether the password is shown. Each branch flips the
        // transformation and the state together, then moves the cursor to the end.
        if (!ivSeePassword.isSelected()) {
            etPassword.setTransformationMethod(HideReturnsTransformationMethod
                    .getInstance());
            ivSeePassword.setSelected(true);
            InputUtil.moveCursorToEnd(etPassword);
        } else {
            etPassword.setTransformationMethod(PasswordTransformationMethod
                    .getInstance());
            ivSeePassword.setSelected(false);
            InputUtil.moveCursorToEnd(etPassword);
        }
    }

    /**
     * 去注册
     *
     */
    @OnClick(R.id.tv_regist)
    public void onClickRegist() {
        goRegister(null);
    }
}
