/*
 * Exercises the Task tab of MainActivity under Robolectric against the server that ApiClient
 * reaches. Helpers set up either a guest (database initialised, user logged out) or a newly
 * signed-up user, and open the tab from the splash intent. Tests then click sign-in, the treasure
 * box, ad tasks and shortcuts, and check the header, dialogs, toasts, started intents and the
 * coins stored on the server. Some tests skip the network by handing a hand-built
 * SignTreasureBoxResponse straight to TaskFragment or TreasureBox. They then drive the countdown
 * by advancing the main looper a second at a time.
 */
package com.melvabex.pidou.module.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.home.HomeScreens;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.user.UserManager;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.melvabex.pidou.api.response.SignTreasureBoxResponse;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.AdInfo;
import com.melvabex.pidou.module.accept_apprentice_rewards.AcceptApprenticeRewardsActivity;
import com.melvabex.pidou.module.ad.AdInfoManager;
import com.melvabex.pidou.module.income_detail.view.MyIncomeActivity;
import com.melvabex.pidou.module.input_invite_code.view.InputInviteCodeActivity;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.question.QuestionActivity;
import com.melvabex.pidou.module.red_convertible.view.RedConvertibleActivity;
import com.melvabex.pidou.module.task.view.TaskFragment;
import com.melvabex.pidou.module.update_user.view.UpdateUserInfoActivity;
import com.melvabex.pidou.weiget.TreasureBox;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaskFragmentTest {

    @Before
    public void pauseFrames() {
        // The treasure box pulses forever; unpaused, every frame would move the clock and idle() never ends.
        // (Robolectric resets the switch after each test.)
        ShadowChoreographer.setPaused(true);
    }

    /** From the launcher to the main screen, then the Task tab. */
    static MainActivity openTaskTab() {
        // The Task button must be visible before it is clicked.
        MainActivity main = Screens.start(MainActivity.class, HomeScreens.splash());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_task).getVisibility());
        main.findViewById(R.id.ll_task).performClick();
        Screens.idle();
        return main;
    }

    static void guest() {
        // Waits for pending requests before logging out, so a late answer cannot change the
        // account afterwards.
        Screens.quiet();
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        UserManager.getInstance().logout();
    }

    /** A new account, logged in once the earlier requests have settled. */
    static UserInfo user() {
        Screens.quiet();
        // Each call signs up a new phone number, so two calls make two separate accounts and leave
        // the second logged in.
        return Screens.signUp(Screens.newPhone(), "secret12");
    }

    static UserInfo onServer(UserInfo user) {
        // A blocking read from the server, so assertions check the stored coins rather than what
        // the screen shows.
        return ApiClient.getInstance().getApi().getUserInfo(user.getId()).blockingFirst().getData();
    }

    static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    /** The wallet header shows the server's coins and cash; a guest sees "?". */
    @Test
    public void walletHeaderShowsTheServersBalance() {
        guest();
        MainActivity main = openTaskTab();
        // The sign-in label appearing shows that the tab has loaded its state.
        Screens.waitUntil(() -> Screens.texts(main).contains("签到"));
        assertEquals("?", text(main, R.id.tv_gold));
        assertEquals("?", text(main, R.id.tv_smallMoney));

        user();
        // A new MainActivity is opened so that the tab loads the logged-in user's balance: 1.00
        // cash and 0 coins for a new account.
        MainActivity again = openTaskTab();
        Screens.waitUntil(() -> "1.00".equals(text(again, R.id.tv_smallMoney)));
        assertEquals("0", text(again, R.id.tv_gold));
    }

    /** Signing in gives the day's coins, on the server and in the header, once a day. */
    @Test
    public void dailySignInAddsCoins() {
        UserInfo user = user();
        MainActivity main = openTaskTab();
        // The button reads the sign-in label only once the day's sign-in status has arrived.
        Screens.waitUntil(() -> "签到".equals(text(main, R.id.tv_signIn)));
        main.findViewById(R.id.tv_signIn).performClick();
        Screens.waitUntil(() -> "10".equals(text(main, R.id.tv_gold)));
        assertEquals("恭喜您获得10金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward)).getText().toString());
        // A second sign-in on the same day only shows a toast. The server keeps 10 coins.
        main.findViewById(R.id.tv_signIn).performClick();
        Screens.waitUntil(() -> "您已经签到".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, onServer(user).getCoin());
        // The button then shows tomorrow's reward of 20 and is disabled.
        Screens.waitUntil(() -> "明日签到可领20金币".equals(text(main, R.id.tv_signIn)));
        assertFalse(main.findViewById(R.id.tv_signIn).isEnabled());
    }

    /** The box gives coins and then counts down to its next opening. */
    @Test
    public void treasureBoxOpensAndCountsDown() {
        UserInfo user = user();
        MainActivity main = openTaskTab();
        // The box becomes clickable once its state has loaded.
        Screens.waitUntil(() -> main.findViewById(R.id.iv_openBox).isClickable());
        main.findViewById(R.id.iv_openBox).performClick();
        Screens.waitUntil(() -> "50".equals(text(main, R.id.tv_gold)));
        assertEquals("恭喜您获得50金币", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_reward)).getText().toString());
        assertEquals(50, onServer(user).getCoin());
        // After opening, the countdown starts near four hours. With seconds already passing it
        // reads 239 minutes and some seconds, so only the prefix is checked.
        Screens.waitUntil(() -> main.findViewById(R.id.ll_boxCountdown).getVisibility() == View.VISIBLE
                && text(main, R.id.tv_boxCountdown).startsWith("239:"));
        assertEquals(View.GONE, main.findViewById(R.id.iv_openBox).getVisibility());
    }

    /** A browse task opens the ad page in the browser; the third visit of the day earns the coins. */
    @Test
    public void browseTaskEarnsCoinsOnTheThirdVisit() {
        UserInfo user = user();
        MainActivity main = openTaskTab();
        // Group 0 is the browse task. Once expanded, child row 1 holds its do-task button.
        ExpandableListView list = (ExpandableListView) main.findViewById(R.id.elv_ad);
        Screens.waitUntil(() -> list.getChildCount() > 0);
        assertEquals("浏览赚金币", ((TextView) list.getChildAt(0).findViewById(R.id.tv_taskName)).getText().toString());
        list.expandGroup(0);
        Screens.idle();
        // Each of the three clicks starts a VIEW intent on the ad page, and the label does not
        // change before the third.
        for (int i = 0; i < 3; i++) {
            TextView doTask = (TextView) list.getChildAt(1).findViewById(R.id.tv_doTask);
            assertEquals("去领取", doTask.getText().toString());
            doTask.performClick();
            Intent browser = Screens.nextStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://pd2.adhost.example/feed", browser.getDataString());
        }
        // The server's coin count reaching 30 shows that the third visit paid.
        Screens.waitUntil(() -> onServer(user).getCoin() == 30);
        // Switching to Home and back makes the tab read the task's state again, after which it
        // shows the task as claimed.
        main.findViewById(R.id.ll_home).performClick();
        Screens.idle();
        main.findViewById(R.id.ll_task).performClick();
        Screens.waitUntil(() -> list.getChildAt(1) != null
                && "已领取".equals(((TextView) list.getChildAt(1).findViewById(R.id.tv_doTask)).getText().toString()));
    }

    /** Each shortcut opens its screen (login first for a guest, except the FAQ); the entry of a screen once seen loses its "new" dot. */
    @Test
    public void shortcutsOpenTheirScreens() {
        guest();
        MainActivity guest = openTaskTab();
        // As a guest, invite leads to login, while the FAQ entry opens directly.
        assertEquals(LoginActivity.class.getName(), clickAndGet(guest, R.id.ll_invite).getComponent().getClassName());
        assertEquals(QuestionActivity.class.getName(), clickAndGet(guest, R.id.question).getComponent().getClassName());

        user();
        MainActivity main = openTaskTab();
        // ids and screens are parallel arrays, so ids[i] must start screens[i]. Both the gold
        // entry and the income-detail entry lead to MyIncomeActivity.
        int[] ids = {R.id.sdv_avatar, R.id.ll_gold, R.id.ll_invite, R.id.rl_inputInviteCode, R.id.rl_conversionWithdraw, R.id.rl_incomeDetail, R.id.question};
        Class<?>[] screens = {UpdateUserInfoActivity.class, MyIncomeActivity.class, AcceptApprenticeRewardsActivity.class,
                InputInviteCodeActivity.class, RedConvertibleActivity.class, MyIncomeActivity.class, QuestionActivity.class};
        // These three entries start out with a visible "new" dot.
        int[] entries = {R.id.rl_inputInviteCode, R.id.rl_conversionWithdraw, R.id.rl_incomeDetail};
        for (int entry : entries) {
            assertEquals(View.VISIBLE, dot(main, entry).getVisibility());
        }
        for (int i = 0; i < ids.length; i++) {
            Intent intent = clickAndGet(main, ids[i]);
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Only the conversion-withdraw screen is actually started, so only its entry counts as
            // seen and loses its dot.
            if (ids[i] == R.id.rl_conversionWithdraw) {
                Screens.start(RedConvertibleActivity.class, intent);
            }
        }
        Intent cash = clickAndGet(main, R.id.ll_smallMoney);
        // The cash entry opens a screen with is_switch_smallmoney set to true.
        assertTrue(cash.getBooleanExtra("is_switch_smallmoney", false));
        // Leaving the tab and coming back makes it redraw the dots.
        main.findViewById(R.id.ll_home).performClick();
        Screens.idle();
        main.findViewById(R.id.ll_task).performClick();
        Screens.idle();
        assertEquals(View.GONE, dot(main, R.id.rl_conversionWithdraw).getVisibility());
        assertEquals(View.VISIBLE, dot(main, R.id.rl_inputInviteCode).getVisibility());
        assertEquals(View.VISIBLE, dot(main, R.id.rl_incomeDetail).getVisibility());
    }

    /** The "new" dot beside an entry's label. */
    private static View dot(MainActivity main, int entry) {
        // The dot is child 1 of the entry's layout, so this depends on the layout order.
        return ((ViewGroup) main.findViewById(entry)).getChildAt(1);
    }

    private static Intent clickAndGet(MainActivity main, int id) {
        // Drains every started intent queued so far, so the intent returned afterwards is the one
        // this click started.
        while (Screens.nextStarted() != null) {
            // earlier starts (the phone-state permission request) are not this click's
        }
        main.findViewById(id).performClick();
        Screens.idle();
        return Screens.nextStarted();
    }

    /** A master's invite code entered from the Task tab switches the main screen to Mine. */
    @Test
    public void inviteCodeSuccessShowsMine() {
        // The first account supplies the invite code. The second, logged-in account enters it.
        UserInfo master = user();
        user();
        MainActivity main = openTaskTab();
        InputInviteCodeActivity input = Screens.start(InputInviteCodeActivity.class, clickAndGet(main, R.id.rl_inputInviteCode));
        ((EditText) input.findViewById(R.id.et_inviteCode)).setText(master.getInviteCode());
        input.findViewById(R.id.tv_ok).performClick();
        Screens.waitUntil(input::isFinishing);
        Screens.idle();
        // After success the main screen selects Mine instead of Task.
        assertTrue(main.findViewById(R.id.ll_mine).isSelected());
        assertFalse(main.findViewById(R.id.ll_task).isSelected());
    }

    /** A guest who logs in from the Task tab comes back to the main screen on Mine. */
    @Test
    public void loginFromTaskShowsMine() {
        // The account is created, then logged out, so the tab shows a guest who can log in with
        // known credentials.
        String phone = Screens.newPhone();
        Screens.quiet();
        Screens.signUp(phone, "secret12");
        guest();
        // Built with a controller so that the same activity can be handed a new intent after
        // login.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, HomeScreens.splash()).setup();
        main.get().findViewById(R.id.ll_task).performClick();
        Screens.idle();
        Screens.waitUntil(() -> main.get().findViewById(R.id.iv_openBox).isShown() && main.get().findViewById(R.id.iv_openBox).isClickable());
        // As a guest, tapping the box starts login.
        LoginActivity login = Screens.start(LoginActivity.class, clickAndGet(main.get(), R.id.iv_openBox));
        ((EditText) login.findViewById(R.id.et_phoneNumber)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText("secret12");
        login.findViewById(R.id.tv_ok).performClick();
        Screens.waitUntil(login::isFinishing);
        // Delivers HomeScreens.started to the existing MainActivity, as the return from login
        // would. Mine must then be selected.
        main.newIntent(HomeScreens.started(MainActivity.class));
        Screens.idle();
        assertTrue(main.get().findViewById(R.id.ll_mine).isSelected());
    }

    /** Sign-in rules: the strip marks the streak and "tomorrow" wraps after day 7; login first. */
    @Test
    public void signInRules() {
        guest();
        MainActivity guest = openTaskTab();
        RecyclerView strip = (RecyclerView) guest.findViewById(R.id.rv_signIn);
        // More than three cells must be laid out before strip cells 2 and 3 are read.
        Screens.waitUntil(() -> strip.getChildCount() > 3);
        SignTreasureBoxResponse info = new SignTreasureBoxResponse();
        info.setSignCoinList(Arrays.asList(10, 20, 30, 40, 50, 60, 100));
        info.setHasSignToday(true);
        info.setCanOpenTreasures(true);
        // A hand-built answer: seven rewards, today already signed, and three days in the streak.
        info.setSignDays(3);
        TaskFragment task = taskOf(guest);
        // With 3 days signed, tomorrow is day 4, whose reward at list index 3 is 40. Cell 2 (day
        // 3) is marked, and cell 3 is not.
        task.showTreasureBox(true, info);
        Screens.idle();
        assertEquals("明日签到可领40金币", text(guest, R.id.tv_signIn));
        assertTrue(strip.getChildAt(2).findViewById(R.id.fl_task_signIn_icon).isSelected());
        assertFalse(strip.getChildAt(3).findViewById(R.id.fl_task_signIn_icon).isSelected());
        // With 7 days signed, tomorrow wraps back to day 1, whose reward is 10.
        info.setSignDays(7);
        task.showTreasureBox(true, info);
        assertEquals("明日签到可领10金币", text(guest, R.id.tv_signIn));

        // As a guest, sign-in opens login with is_from_task_enter set to true.
        Intent login = clickAndGet(guest, R.id.tv_signIn);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("is_from_task_enter", false));
    }

    private static TaskFragment taskOf(MainActivity main) {
        // Fails the test if no TaskFragment is attached.
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TaskFragment) {
                return (TaskFragment) f;
            }
        }
        throw new AssertionError("no task fragment");
    }

    /** Box rules: the countdown runs from the server's times, recalibrates a minute before the end, and ends openable. */
    @Test
    public void treasureBoxIntervalRules() {
        guest();
        MainActivity guest = openTaskTab();
        Screens.waitUntil(() -> guest.findViewById(R.id.iv_openBox).isClickable());
        // As a guest, tapping the box starts login.
        assertEquals(LoginActivity.class.getName(), clickAndGet(guest, R.id.iv_openBox).getComponent().getClassName());

        user();
        MainActivity main = openTaskTab();
        Screens.waitUntil(() -> main.findViewById(R.id.iv_openBox).isClickable());
        TreasureBox box = (TreasureBox) main.findViewById(R.id.treasureBox);
        long now = System.currentTimeMillis(), fourHours = 4 * 3600 * 1000L;
        // lastOpened = now − 4 h + 30 s leaves 30 s on the countdown, so it reads 00:20 after 10 s
        // and ends after 21 more.
        SignTreasureBoxResponse info = boxAnswer(box, now, now - fourHours + 30000);
        // While counting, the open button is hidden.
        assertEquals(View.GONE, main.findViewById(R.id.iv_openBox).getVisibility());
        seconds(10);
        assertEquals("00:20", text(main, R.id.tv_boxCountdown));
        seconds(21);
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_openBox).getVisibility());
        assertTrue(main.findViewById(R.id.iv_openBox).isClickable());

        // A minute before the end the box asks the server again; this user never opened it, so it opens now.
        info.setLastOpenTreasuresTimes(now - fourHours + 65000);
        // With systemTime still set to the earlier now, this answer leaves 65 s. Five one-second
        // ticks bring that to 60 s, and the test then waits for the box to become clickable again.
        box.updateBoxState(true, info);
        assertFalse(main.findViewById(R.id.iv_openBox).isClickable());
        seconds(5);
        Screens.waitUntil(() -> main.findViewById(R.id.iv_openBox).isClickable());
        assertEquals(View.GONE, main.findViewById(R.id.ll_boxCountdown).getVisibility());
    }

    /** A countdown started again with a longer time (such as another account's box) runs to its own end. */
    @Test
    public void treasureBoxRestartedCountdownRunsItsNewLength() {
        user();
        MainActivity main = openTaskTab();
        // The tab's own box answer could otherwise land after the hand-built ones and reset the
        // countdown.
        Screens.quiet(); // the tab's own answers have landed
        TreasureBox box = (TreasureBox) main.findViewById(R.id.treasureBox);
        long now = System.currentTimeMillis(), fourHours = 4 * 3600 * 1000L;
        // The second answer (lastOpened = now) replaces the 30 s countdown with the full four
        // hours. After 31 s it reads 240:00 − 0:31 = 239:29, and the box stays closed.
        boxAnswer(box, now, now - fourHours + 30000);
        boxAnswer(box, now, now);
        seconds(31);
        assertFalse(main.findViewById(R.id.iv_openBox).isClickable());
        assertEquals("239:29", text(main, R.id.tv_boxCountdown));
    }

    /** The server's box answer for a user who last opened the box at lastOpened, handed to the box. */
    private static SignTreasureBoxResponse boxAnswer(TreasureBox box, long now, long lastOpened) {
        SignTreasureBoxResponse info = new SignTreasureBoxResponse();
        info.setSystemTime(now);
        info.setLastOpenTreasuresTimes(lastOpened);
        box.updateBoxState(true, info);
        return info;
    }

    /** The clock a second at a time, as the timer's ticks need. */
    private static void seconds(int n) {
        for (int i = 0; i < n; i++) {
            // Each step advances the main looper clock by exactly one second and runs whatever is
            // due by then.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** Ad limits: a task ad pays once, on its limit-th visit of the day; yesterday's visits don't count; a guest's aren't kept. */
    @Test
    public void adClickLimitsPerDay() {
        guest();
        MainActivity guest = openTaskTab();
        AdInfoManager ads = AdInfoManager.getInstance();
        // A guest's visits are not kept, so three of them don't reach the limit.
        for (int i = 0; i < 3; i++) {
            ads.openAd(guest, "TASK_AD_2");
        }
        assertFalse(ads.isClickLimitReached("TASK_AD_2"));

        UserInfo user = user();
        // Yesterday's date in the same yyyy-MM-dd form, used for the row's key (userId_date_adKey)
        // and its date column.
        String yesterday = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(System.currentTimeMillis() - 86400000L));
        DbManager.getInstance().getDaoSession().getAdInfoDao().insertOrReplace(
                new AdInfo(user.getId() + "_" + yesterday + "_TASK_AD_2", user.getId(), "TASK_AD_2", yesterday, 3));
        assertFalse(ads.isClickLimitReached("TASK_AD_2"));
        MainActivity main = openTaskTab();
        // Two visits today stay under the limit, and the third reaches it and pays 30.
        for (int i = 0; i < 2; i++) {
            ads.openAd(main, "TASK_AD_2");
        }
        assertFalse(ads.isClickLimitReached("TASK_AD_2"));
        ads.openAd(main, "TASK_AD_2");
        assertTrue(ads.isClickLimitReached("TASK_AD_2"));
        Screens.waitUntil(() -> onServer(user).getCoin() == 30);
        // A fourth visit after the limit, and a visit to HOME_AD, must not pay again.
        ads.openAd(main, "TASK_AD_2");
        ads.openAd(main, "HOME_AD");
        assertFalse(ads.isClickLimitReached("HOME_AD"));
        // Lets any request started by those visits finish before the coin count is checked.
        Screens.idle();
        assertEquals(30, onServer(user).getCoin());
    }
}
