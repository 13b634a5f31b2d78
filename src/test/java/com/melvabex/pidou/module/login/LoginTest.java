/*
 * Robolectric tests of the login, registration and password-reset screens against a test server.
 * PidouServer.verifyCode returns the code the server sent to a phone, so tests can type it in.
 * Every phone number comes from Screens.newPhone, which keeps accounts from different tests apart.
 * Each test starts as a guest, types into fields through text(), clicks, then waits for a toast, a
 * dialog, a finished screen or a started intent.
 */
package com.melvabex.pidou.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.regist_resetpwd.view.FindPwdActivity;
import com.melvabex.pidou.module.regist_resetpwd.view.abst.SetPasswordActivity;
import com.melvabex.pidou.module.register.view.RegisterActivity;
import com.melvabex.pidou.user.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.PidouServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void guest() {
        Screens.signUp(Screens.newPhone(), "unused12"); // opens the DB
        // Logging out after the throwaway sign-up leaves every test starting with no user.
        UserManager.getInstance().logout();
    }

    /** Register with the code the server sent; the app then logs in by itself (is_auto_login). */
    @Test
    public void registerWithTheServersCode() {
        String phone = Screens.newPhone();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_regist).performClick();
        Intent toRegister = Screens.nextStarted();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        RegisterActivity register = Screens.start(RegisterActivity.class, toRegister);
        text(register, R.id.et_phoneNumber, phone);
        // Asks the server to send a code, which the test then reads back from PidouServer.
        register.findViewById(R.id.tv_reSend).performClick();
        Screens.waitUntil(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        text(register, R.id.et_verifyCode, PidouServer.verifyCode(phone));
        text(register, R.id.et_password, "secret12");
        register.findViewById(R.id.tv_ok).performClick();
        Screens.waitUntil(() -> "注册成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful registration finishes the screen and starts LoginActivity with an intent
        // that asks it to log in by itself.
        assertTrue(register.isFinishing());
        Intent auto = Screens.nextStarted();
        assertEquals(LoginActivity.class.getName(), auto.getComponent().getClassName());

        // Logs out so the auto-login intent has to sign the new user in again.
        UserManager.getInstance().logout();
        ActivityController<LoginActivity> again = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        // Delivers that intent to a fresh login screen through onNewIntent. The screen then logs
        // in and finishes without any typing.
        again.newIntent(auto);
        Screens.waitUntil(() -> again.get().isFinishing());
        assertEquals(phone, UserManager.getInstance().getUserInfo().getMobile());
    }

    /** Phone and password log the app in and close the screen. */
    @Test
    public void logInWithPhoneAndPassword() {
        String phone = Screens.newPhone();
        String id = Screens.signUp(phone, "secret12").getId();
        UserManager.getInstance().logout();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        text(login, R.id.et_phoneNumber, phone);
        text(login, R.id.et_password, "secret12");
        login.findViewById(R.id.tv_ok).performClick();
        Screens.waitUntil(login::isFinishing);
        // The signed-in user is the one created above.
        assertEquals(id, UserManager.getInstance().getUserId());
    }

    /** Login rules: empty fields, phone and password format, show password, a wrong password, clear phone, an unregistered phone. */
    @Test
    public void loginChecksAndTheirMessages() {
        String phone = Screens.newPhone();
        Screens.signUp(phone, "secret12");
        UserManager.getInstance().logout();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        // Each row holds a phone, a password and the expected toast. The rows cover both empty
        // fields, a 10-digit phone, and passwords of 5 and 17 characters, just outside the 6-16
        // range.
        String[][] cases = {
                {"", "secret12", "手机号不能为空"},
                {phone, "", "密码不能为空"},
                {"1391234567", "secret12", "请填写正确的手机号"},
                {phone, "12345", "请填写6-16位密码"},
                {phone, "12345678901234567", "请填写6-16位密码"},
        };
        for (String[] c : cases) {
            text(login, R.id.et_phoneNumber, c[0]);
            text(login, R.id.et_password, c[1]);
            login.findViewById(R.id.tv_ok).performClick();
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            Screens.idle(); // ButterKnife takes one click a frame
        }
        text(login, R.id.et_phoneNumber, phone);
        text(login, R.id.et_password, "wrong123");
        EditText password = login.findViewById(R.id.et_password);
        // The first tap on the eye shows the password as plain text, and the second hides it
        // again.
        login.findViewById(R.id.iv_see_password).performClick();
        Screens.idle();
        assertTrue(password.getTransformationMethod() instanceof HideReturnsTransformationMethod);
        login.findViewById(R.id.iv_see_password).performClick();
        Screens.idle();
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
        login.findViewById(R.id.tv_ok).performClick();
        // A well-formed but wrong password reaches the server and fails there, so no user is
        // logged in.
        Screens.waitUntil(() -> "登录失败:密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());

        String stranger = Screens.newPhone();
        EditText field = login.findViewById(R.id.et_phoneNumber);
        // The clear icon is visible while the phone field has text and goes away once the field is
        // emptied.
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_clear_phoneNumber).getVisibility());
        login.findViewById(R.id.iv_clear_phoneNumber).performClick();
        Screens.idle();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, login.findViewById(R.id.iv_clear_phoneNumber).getVisibility());
        // Typing an unknown phone and then moving focus to the password field triggers the
        // registered-phone check, which shows a dialog.
        field.requestFocus();
        field.setText(stranger);
        login.findViewById(R.id.et_password).requestFocus();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("您输入的手机号还未注册", dialog.getContentView().getText().toString());
        // The dialog's positive button opens registration with the typed phone passed on in
        // "phone_number".
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent toRegister = Screens.nextStarted();
        assertEquals(RegisterActivity.class.getName(), toRegister.getComponent().getClassName());
        assertEquals(stranger, toRegister.getStringExtra("phone_number"));
    }

    /** Forgotten password: check the phone, the code sent, the new password logs in. */
    @Test
    public void resetAForgottenPassword() {
        String phone = Screens.newPhone();
        Screens.signUp(phone, "secret12");
        UserManager.getInstance().logout();
        LoginActivity login = Screens.start(LoginActivity.class, new Intent());
        text(login, R.id.et_phoneNumber, phone);
        // The phone typed on the login screen goes with the forgot-password screen, so Next can
        // check it right away.
        login.findViewById(R.id.tv_forgetPassword).performClick();
        FindPwdActivity find = Screens.start(FindPwdActivity.class, Screens.nextStarted());
        find.findViewById(R.id.tv_next).performClick();
        final Intent[] next = new Intent[1];
        // The next screen starts only after the server has checked the phone, so the test waits
        // for the intent.
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null);
        assertEquals(SetPasswordActivity.class.getName(), next[0].getComponent().getClassName());
        SetPasswordActivity set = Screens.start(SetPasswordActivity.class, next[0]);
        // The code screen names the phone the code was sent to.
        assertEquals("已向手机" + phone + "发送验证码", ((TextView) set.findViewById(R.id.tv_phone)).getText().toString());
        text(set, R.id.et_verifyCode, PidouServer.verifyCode(phone));
        text(set, R.id.et_password, "newpass1");
        set.findViewById(R.id.tv_ok).performClick();
        Screens.waitUntil(() -> "重置密码成功".equals(ShadowToast.getTextOfLatestToast()));
        // A successful reset returns to the login screen.
        assertEquals(LoginActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());

        LoginActivity again = Screens.start(LoginActivity.class, new Intent());
        text(again, R.id.et_phoneNumber, phone);
        text(again, R.id.et_password, "newpass1");
        // Only the new password is typed, so a successful login proves the reset took effect.
        again.findViewById(R.id.tv_ok).performClick();
        Screens.waitUntil(again::isFinishing);
        assertTrue(UserManager.getInstance().isLoggedIn());
    }

    /** Password reset rule: an unknown phone stops at the first step. */
    @Test
    public void findPasswordOfAnUnknownPhone() {
        Intent intent = new Intent().putExtra("phone_number", Screens.newPhone());
        FindPwdActivity find = Screens.start(FindPwdActivity.class, intent);
        find.findViewById(R.id.tv_next).performClick();
        Screens.waitUntil(() -> "手机号不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An unknown phone is rejected before any next screen is started.
        assertNull(Screens.nextStarted());
    }

    /** Register rules: the 60 s resend countdown, empty code, short password, a wrong code, an already registered phone; the top bar's close icon leaves. */
    @Test
    public void verifyCodeCountdownAndRegisterErrors() {
        String phone = Screens.newPhone();
        RegisterActivity register = Screens.start(RegisterActivity.class, new Intent().putExtra("phone_number", phone));
        TextView resend = register.findViewById(R.id.tv_reSend);
        resend.performClick();
        // The button is disabled while the countdown runs. Right after sending it reads 59 seconds
        // left.
        Screens.waitUntil(() -> !resend.isEnabled());
        assertEquals("重新发送(59)", resend.getText().toString());
        // Advances the main looper's clock 61 s, past the 60 s countdown, which re-enables the
        // button and restores its label.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(resend.isEnabled());
        assertEquals("重新发送", resend.getText().toString());

        text(register, R.id.et_password, "secret12");
        register.findViewById(R.id.tv_ok).performClick();
        Screens.idle();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        text(register, R.id.et_verifyCode, PidouServer.verifyCode(phone));
        text(register, R.id.et_password, "12345");
        register.findViewById(R.id.tv_ok).performClick();
        Screens.idle();
        assertEquals("请填写6-16位密码", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the server's one: "111111" if the server sent "000000",
        // otherwise "000000".
        text(register, R.id.et_verifyCode, "000000".equals(PidouServer.verifyCode(phone)) ? "111111" : "000000");
        text(register, R.id.et_password, "secret12");
        register.findViewById(R.id.tv_ok).performClick();
        Screens.waitUntil(() -> "注册失败:验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        String taken = Screens.newPhone();
        Screens.signUp(taken, "secret12");
        UserManager.getInstance().logout();
        text(register, R.id.et_phoneNumber, taken);
        // Requesting a code for an already registered phone shows a dialog instead of sending one.
        register.findViewById(R.id.tv_reSend).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("您输入的手机号已注册", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        // The top bar's right-hand close icon finishes registration.
        Screens.tap(register.getTopbar().getIv_right());
        assertTrue(register.isFinishing());
    }

    /**
     * Sets a field's text directly, which runs its text watchers much as typing would.
     */
    private static void text(android.app.Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }
}
