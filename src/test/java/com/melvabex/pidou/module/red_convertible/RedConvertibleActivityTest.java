/*
 * Checks the coupon exchange screen against the test server for a new user whose cash on the
 * server starts at 1.0. A 1元 WeChat withdrawal first asks for and saves the WeChat id, then
 * confirms and empties the balance. Larger coupons are refused on the device against the cached
 * cash; when that cached cash is raised, the server refuses them instead and the balance stays the
 * same. The helpers open the screen once all four coupons are laid out, tap by child index, and
 * read the user back from the server.
 */
package com.melvabex.pidou.module.red_convertible;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.red_convertible.view.RedConvertibleActivity;
import com.melvabex.pidou.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedConvertibleActivityTest {

    private static RedConvertibleActivity open() {
        RedConvertibleActivity screen = Screens.start(RedConvertibleActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedConvertibleActivity.class));
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_redConver);
        // Four laid-out children mean the coupon list has arrived; tap() then relies on the child
        // index matching coupon order.
        Screens.waitUntil(() -> grid.getChildCount() == 4);
        return screen;
    }

    /** Coupons in server order: 1元 and 5元 WeChat cash, 10元 and 30元 phone credit. */
    private static void tap(RedConvertibleActivity screen, int position) {
        // getChildAt counts laid-out views, so the index matches the coupon's position only while
        // the grid is unscrolled with all four coupons shown.
        RecyclerView grid = (RecyclerView) screen.findViewById(R.id.rv_redConver);
        grid.getChildAt(position).performClick();
        Screens.idle();
    }

    /**
     * Fetches the user fresh from the server rather than the cached copy, so cash and WeChat show
     * what was stored.
     */
    private static UserInfo onServer(UserInfo user) {
        return ApiClient.getInstance().getApi().getUserInfo(user.getId()).blockingFirst().getData();
    }

    /** The first WeChat withdrawal asks for the WeChat id, saves it, then confirms and submits the withdrawal. */
    @Test
    public void withdrawWithinTheBalance() {
        Screens.quiet();
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        RedConvertibleActivity screen = open();
        assertEquals("1元", ((TextView) ((RecyclerView) screen.findViewById(R.id.rv_redConver)).getChildAt(0).findViewById(R.id.tv_redPacketMoney)).getText().toString());
        tap(screen, 0);
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The first dialog takes the WeChat id; the confirmation appears only after the id has
        // been saved.
        ask.getInputEditText().setText("wx-pidou");
        ask.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != ask);
        assertEquals("wx-pidou", onServer(user).getWeChat());
        MaterialDialog confirm = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认提现1元到微信账户wx-pidou?", confirm.getContentView().getText().toString());
        confirm.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitUntil(() -> "提交申请成功".equals(ShadowToast.getTextOfLatestToast()));
        // The 1元 withdrawal takes the whole 1.0 balance.
        assertEquals(0.0, onServer(user).getCash(), 0.001);
    }

    /** Balance rules: beyond the cached cash nothing is sent; an equal amount is offered; the server refuses beyond its own balance. */
    @Test
    public void balanceChecks() {
        Screens.quiet();
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        RedConvertibleActivity screen = open();
        // 5元 and 10元 both exceed the cached 1.0, so each only toasts and nothing reaches the
        // server.
        tap(screen, 1);
        assertEquals("余额不足,不能提现", ShadowToast.getTextOfLatestToast());
        tap(screen, 2);
        assertEquals("余额不足,不能提现", ShadowToast.getTextOfLatestToast());
        assertEquals(1.0, onServer(user).getCash(), 0.001);

        // Clearing the toasts lets the null check below show that tapping 1元 raised none.
        ShadowToast.reset();
        // The id is set both in the cache and on the server, so no WeChat prompt comes first and
        // the confirmation shows directly.
        UserManager.getInstance().getUserInfo().setWeChat("wx-pidou");
        ApiClient.getInstance().getApi().saveWeChat(ApiClient.multipartBody(user.getId()), ApiClient.multipartBody("wx-pidou")).blockingFirst();
        tap(screen, 0);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("确认提现1元到微信账户wx-pidou?", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // A stale cached balance lets the request through; the server's own check refuses it.
        UserManager.getInstance().getUserInfo().setCash(100);
        // 10元 is phone credit, so it is confirmed against the user's mobile number rather than
        // WeChat.
        tap(screen, 2);
        MaterialDialog recharge = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确认充值10元话费到" + user.getMobile() + "?", recharge.getContentView().getText().toString());
        recharge.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitUntil(() -> "提现失败:余额不足".equals(ShadowToast.getTextOfLatestToast()));
        tap(screen, 1);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Two toasts since the reset are the 10元 refusal and then the 5元 refusal, and the server's
        // cash stays at 1.0.
        Screens.waitUntil(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("提现失败:余额不足", ShadowToast.getTextOfLatestToast());
        assertEquals(1.0, onServer(user).getCash(), 0.001);
    }
}
