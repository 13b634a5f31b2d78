/*
 * Drives the Mine tab of MainActivity, reached through mineTab, which starts the activity and taps
 * the tab. It covers the profile card and balances, logging in and out, banner routes, the update
 * check, cache size and clearing, the mobile-data switch, the market link, and which entries send
 * a guest to LoginActivity. next() reads started intents in order, skipping the permission
 * requests MainActivity makes. Tests that change the feature flag, the seeded version or the
 * stored switch value restore it in finally, because those singletons and seeds outlive a single
 * test.
 */
package com.melvabex.pidou.module.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.h5.NoticeActivity;
import com.melvabex.pidou.module.accept_apprentice_rewards.AcceptApprenticeRewardsActivity;
import com.melvabex.pidou.module.feedback.FeedBackActivity;
import com.melvabex.pidou.module.income_detail.view.MyIncomeActivity;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.joke_detail.JokeDetailTest;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.my_commet.view.MyCommentActivity;
import com.melvabex.pidou.module.my_favorite.view.MyFavoriteActivity;
import com.melvabex.pidou.module.my_upvote.view.MyUpvoteActivity;
import com.melvabex.pidou.module.update_user.view.UpdateUserInfoActivity;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class UserInfoFragmentTest {

    private static MainActivity mineTab() {
        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_mine).performClick();
        // Idling lets the tab switch finish, so the Mine views exist before callers look them up.
        Screens.idle();
        return main;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static void click(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Screens.idle();
    }

    /** The next screen started, past the permission request MainActivity makes. */
    private static Intent next() {
        Intent intent = Screens.nextStarted();
        // Recurses past each permission request and returns null once nothing is left. For
        // example, a queue of [permission request, LoginActivity] returns the LoginActivity
        // intent.
        return intent != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(intent.getAction()) ? next() : intent;
    }

    private static String started() {
        // Needs an explicit intent, since getComponent is null for implicit ones; implicit starts
        // such as the market link go through next() instead.
        return next().getComponent().getClassName();
    }

    /** The card shows the server's nickname, counts and (feature on) the coin and cash balances. */
    @Test
    public void profileCardAndBalances() {
        boolean feature = ConfigManager.getInstance().getConfig().isShowMasterApprentice();
        // Forces the master-apprentice feature on so the balances row shows; the original value is
        // restored in finally.
        ConfigManager.getInstance().setShowMasterApprentice(true);
        try {
            String phone = Screens.newPhone();
            UserInfo user = Screens.signUp(phone, "secret12");
            user.setNickName("旧名字");
            // The local nickname now differs from the server's. The wait at 335 passes only when
            // the card shows the server's value: "皮友" plus the phone after its seventh character,
            // for example "1234" from "13800001234".
            UserManager.getInstance().saveUserInfo(user); // the server still has the first name
            MainActivity main = mineTab();
            Screens.waitUntil(() -> text(main, R.id.tv_nickname).equals("皮友" + phone.substring(7)));
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_logined).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.ll_unLogin).getVisibility());
            assertEquals("0", text(main, R.id.tv_myCommentCount));
            assertEquals(View.VISIBLE, main.findViewById(R.id.ll_ll_apprentice_icon_money).getVisibility());
            // A newly signed-up user's cash balance, formatted with two decimals.
            assertEquals("1.00", text(main, R.id.tv_smallMoney));
        } finally {
            ConfigManager.getInstance().setShowMasterApprentice(feature);
        }
    }

    /** A guest sees the log-in view and reaches LoginActivity; logging out brings the guest view back. */
    @Test
    public void logInAndLogOut() {
        // Logs out first, so the guest view shows whatever earlier tests left behind.
        UserManager.getInstance().logout();
        MainActivity guest = mineTab();
        assertEquals(View.VISIBLE, guest.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.GONE, guest.findViewById(R.id.tv_exit).getVisibility());
        click(guest, R.id.tv_login);
        assertEquals(LoginActivity.class.getName(), started());

        Screens.signUp(Screens.newPhone(), "secret12");
        MainActivity main = mineTab();
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_exit).getVisibility());
        click(main, R.id.tv_exit);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要退出?", dialog.getContentView().getText().toString());
        // Confirming runs the logout; idling lets the view swap back to the guest layout before
        // the checks.
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.idle();
        assertFalse(UserManager.getInstance().isLoggedIn());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_unLogin).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_logined).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.tv_exit).getVisibility());
    }

    /** Banners: the server's banners show; a plain route opens its screen, a login route sends a guest to log in, the notice route its page. */
    @Test
    public void bannersOpenTheirRoutes() {
        // With manifest checking on, starting an activity the manifest does not declare throws, so
        // a bad route fails the test.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // a route not in the manifest fails, as on a device
        JokeDetailTest.guest();
        MainActivity main = mineTab();
        ViewGroup banner = main.findViewById(R.id.banner);
        Screens.waitUntil(() -> banner.getVisibility() == View.VISIBLE);
        // The banner's first child is its pager. Its pages are added after data arrives, so each
        // tap waits for the page it needs.
        ViewGroup pager = (ViewGroup) banner.getChildAt(0);
        Screens.waitUntil(() -> pager.getChildCount() > 0);
        pager.getChildAt(0).performClick();
        assertEquals(FeedBackActivity.class.getName(), started());
        Screens.waitUntil(() -> pager.getChildCount() > 1);
        // The second page's route requires login, so as a guest it starts LoginActivity.
        pager.getChildAt(1).performClick();
        assertEquals(LoginActivity.class.getName(), started());

        // The pages turn every 2 seconds; the third (the notice) is tapped once it is the current page.
        Screens.waitUntil(() -> ((ViewPager) pager).getCurrentItem() == 2);
        // Pages sit side by side, one page width apart, so the page at index 2 starts at 2 ×
        // width. With a width of 480, that is left 960. Only that page is tapped.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == 2 * pager.getWidth()) {
                pager.getChildAt(i).performClick();
            }
        }
        // Starts the notice screen from the intent the tap produced, then checks that its WebView
        // loaded the server's notice page.
        NoticeActivity notice = Screens.start(NoticeActivity.class, next());
        assertEquals(PidouServer.baseUrl() + "f/notice.html", shadowOf((WebView) notice.findViewById(R.id.pwv_notice)).getLastLoadedUrl());
    }

    /** Checking for an update: the server's version 9 is this one; a version 10 is offered in a dialog. */
    @Test
    public void manualUpdateCheck() {
        MainActivity main = mineTab();
        click(main, R.id.ll_update);
        Screens.waitUntil(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject version = PidouServer.seed("version");
        // The seed is edited in place, so a deep copy is kept and its keys are written back in
        // finally.
        JsonObject before = version.deepCopy();
        try {
            // A versionCode above the app's own makes the check offer an upgrade instead of the
            // up-to-date toast.
            version.addProperty("versionCode", 10);
            version.addProperty("versionName", "1.0.1");
            version.addProperty("downLoadUrl", PidouServer.baseUrl() + "f/pidou-1.0.1.apk");
            version.addProperty("description", "修复问题");
            click(main, R.id.ll_update);
            // Waits for a MaterialDialog that is showing, since an earlier dialog may still be the
            // latest one.
            Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
            assertEquals("是否升级版本到1.0.1?\n更新内容:\n修复问题",
                    ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        } finally {
            for (String key : before.keySet()) {
                version.add(key, before.get(key));
            }
        }
    }

    /** The size of the cache directories shows, and clearing empties them. */
    @Test
    public void cacheSizeAndClear() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cache-size.bin");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // 3 × 1024 × 1024 = 3,145,728 zero bytes, enough for the size to show in MB.
            out.write(new byte[3 * 1024 * 1024]);
        }
        MainActivity main = mineTab();
        Screens.waitUntil(() -> text(main, R.id.tv_cacheSize).endsWith("MB"));
        click(main, R.id.ll_clearCache);
        assertFalse(file.exists());
        // After clearing, the size must end in "B" but not "MB". "KB" also passes, so only a
        // megabyte-scale size fails.
        Screens.waitUntil(() -> text(main, R.id.tv_cacheSize).endsWith("B") && !text(main, R.id.tv_cacheSize).endsWith("MB"));
    }

    /** The switch, labelled by what it stores (on mobile data, play without asking first), shows the stored value and stores a change. */
    @Test
    public void mobileDataPlaySwitch() {
        // The stored switch value is read first and written back in finally.
        boolean before = BizUtils.isHideNoWifiPlayVideo();
        try {
            MainActivity main = mineTab();
            CompoundButton button = main.findViewById(R.id.sbtn_wifiPlayVideo);
            // The switch's label is the first child of the switch's parent.
            assertEquals("非WiFi播放视频不再提示", ((TextView) ((ViewGroup) button.getParent()).getChildAt(0)).getText().toString());
            assertEquals(before, button.isChecked());
            // A click must flip the stored value, not just the on-screen state.
            button.performClick();
            assertEquals(!before, BizUtils.isHideNoWifiPlayVideo());
        } finally {
            BizUtils.setHideNoWifiPlayVideo(before);
        }
    }

    /** Rating opens the market page of the app. */
    @Test
    public void rateInAMarket() {
        MainActivity main = mineTab();
        click(main, R.id.ll_market);
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The market link names the app's package id.
        assertEquals("market://details?id=com.melvabex.pidou", intent.getDataString());
    }

    /** Each entry opens its screen; the login-only ones send a guest to LoginActivity. */
    @Test
    public void navigationAndTheLoginGate() {
        boolean feature = ConfigManager.getInstance().getConfig().isShowMasterApprentice();
        ConfigManager.getInstance().setShowMasterApprentice(true);
        try {
            UserManager.getInstance().logout();
            MainActivity guest = mineTab();
            // Every one of these entries must send a guest to LoginActivity.
            int[] gated = {R.id.rl_my_comment, R.id.rl_my_favorite, R.id.rl_my_digg, R.id.iv_master_img, R.id.sdv_avatar, R.id.ll_msg};
            for (int id : gated) {
                click(guest, id);
                assertEquals(LoginActivity.class.getName(), started());
            }
            // For a guest this returns false and starts an intent marked is_from_task_enter.
            assertFalse(BizUtils.checkLoginForTask(guest));
            Intent task = next();
            assertTrue(task.getBooleanExtra("is_from_task_enter", false));

            Screens.signUp(Screens.newPhone(), "secret12");
            MainActivity main = mineTab();
            // Pairs each view id with the activity its click must start; the id is unboxed from
            // Integer when clicked.
            Object[][] routes = {
                    {R.id.rl_my_comment, MyCommentActivity.class}, {R.id.rl_my_favorite, MyFavoriteActivity.class},
                    {R.id.rl_my_digg, MyUpvoteActivity.class}, {R.id.ll_feedback, FeedBackActivity.class},
                    {R.id.tv_gold, MyIncomeActivity.class}, {R.id.iv_master_img, AcceptApprenticeRewardsActivity.class},
                    {R.id.sdv_avatar, UpdateUserInfoActivity.class}, {R.id.tv_nickname, UpdateUserInfoActivity.class},
            };
            for (Object[] r : routes) {
                click(main, (Integer) r[0]);
                assertEquals(((Class<?>) r[1]).getName(), started());
            }
            // The cash balance opens MyIncomeActivity flagged to show the cash view.
            click(main, R.id.tv_smallMoney);
            Intent money = next();
            assertEquals(MyIncomeActivity.class.getName(), money.getComponent().getClassName());
            assertTrue(money.getBooleanExtra("is_switch_smallmoney", false));
            // For a logged-in user this returns true and starts nothing, so next() is null.
            assertTrue(BizUtils.checkLoginOrRedirect(main));
            assertEquals(null, next());
        } finally {
            ConfigManager.getInstance().setShowMasterApprentice(feature);
        }
    }
}
