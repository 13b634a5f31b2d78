/*
 * Exercises ApiClient against the replacement server through the app code that calls it, and
 * checks what reaches the user. The first test covers the response envelope: config data is
 * delivered and stored, a server error message is shown as a toast without logging out, and an
 * unknown user id logs the user out. The second test fetches real data, then swaps in an
 * ApiService aimed at a closed local port and walks one caller per group of calls through its
 * error handling. The real service is restored in a finally block, because ApiClient is a
 * singleton shared by later tests.
 */
package com.melvabex.pidou.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.income_detail.view.MyIncomeActivity;
import com.melvabex.pidou.module.input_invite_code.view.InputInviteCodeActivity;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.my_commet.view.MyCommentActivity;
import com.melvabex.pidou.module.question.QuestionActivity;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.JokeRecorderManager;
import com.melvabex.pidou.weiget.DiggBuryLinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** ApiClient against the replacement server, through the code that calls it. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /** The envelope: data to the caller, the server's message to the user, USER_NOT_REGISTERED logs the user out. */
    @Test
    public void envelopeSuccessFailureAndLoggedOut() {
        // The DAO session must exist before ConfigManager stores the fetched config.
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        ConfigManager.getInstance().setContext(RuntimeEnvironment.getApplication()); // as GuidepagesActivity does first
        final Config[] loaded = new Config[1];
        // The callback fills the one-element array, and waitUntil polls it while the looper and
        // network threads run.
        ConfigManager.getInstance().updateConfigFromNet(config -> loaded[0] = config);
        Screens.waitUntil(() -> loaded[0] != null);
        assertEquals("北京", loaded[0].getMasterApprenticeBanAreaNameListStr());
        // The same value read back from the database shows that the fetched config was also
        // stored, not only passed to the callback.
        assertEquals("北京", DbManager.getInstance().getDaoSession().getConfigDao().loadAll().get(0).getMasterApprenticeBanAreaNameListStr());

        // The invite-code screen needs a logged-in user to send its request.
        Screens.signUp(Screens.newPhone(), "secret12");
        InputInviteCodeActivity invite = Screens.start(InputInviteCodeActivity.class, new Intent());
        ((EditText) invite.findViewById(R.id.et_inviteCode)).setText("ZZZZZZ");
        // The server rejects the unknown code, and its message must reach the user as a toast.
        invite.findViewById(R.id.tv_ok).performClick();
        Screens.waitUntil(() -> "邀请码不存在".equals(ShadowToast.getTextOfLatestToast()));
        // An ordinary failure message must not log the user out.
        assertTrue(UserManager.getInstance().isLoggedIn());

        // An id the server doesn't know: the request MyCommentActivity sends then gets the
        // not-registered answer.
        UserInfo unknown = new UserInfo();
        unknown.setId("not-on-the-server");
        UserManager.getInstance().saveUserInfo(unknown);
        Screens.start(MyCommentActivity.class, new Intent());
        Screens.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.getInstance().isLoggedIn());
        // Logging out also clears the stored user row, so the UserInfo table is left empty.
        assertEquals(0, DbManager.getInstance().getDaoSession().getUserInfoDao().count());
    }

    /** No server at the address: each group's caller tells the user, or falls back, instead of failing. */
    @Test
    public void networkErrorInEachGroupOfCalls() throws Exception {
        // The phone is kept because the login step below reuses it.
        String phone = Screens.newPhone();
        Screens.signUp(phone, "secret12");
        ConfigManager.getInstance().setContext(RuntimeEnvironment.getApplication());
        // Read before switching ports, so it holds the config that was stored while the server was
        // reachable.
        Config stored = ConfigManager.getInstance().getConfig();
        ApiService api = ApiClient.getInstance().getApi();
        // A real joke is fetched while the server still answers, because the later steps need
        // valid ids.
        DataAllBean joke = api.getJokeList(1, "RECOMMEND", null, null, null).blockingFirst().getData().get(0);
        // Every call made through ApiClient from here on fails to connect until the service is
        // restored.
        ApiClient.getInstance().setApiService(Screens.closedPort());
        try {
            // system: the stored config stands in
            final Config[] loaded = new Config[1];
            ConfigManager.getInstance().updateConfigFromNet(config -> loaded[0] = config);
            Screens.waitUntil(() -> loaded[0] != null);
            // Equal fields show that the caller fell back to the stored config instead of failing.
            assertEquals(stored.getPageSize(), loaded[0].getPageSize());
            assertEquals(stored.isShowMasterApprentice(), loaded[0].isShowMasterApprentice());

            // interaction: a failed up-vote is taken back and not recorded, so it can be tried again
            QuestionActivity host = Screens.start(QuestionActivity.class, new Intent());
            // The view is added to a live activity so that its click handling and toast have a
            // window to run in.
            DiggBuryLinearLayout votes = new DiggBuryLinearLayout(host, null);
            host.addContentView(votes, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            votes.bindData(joke);
            TextView count = votes.findViewById(R.id.tv_digg);
            // The count shown before the tap is kept for comparison once the failed vote is rolled
            // back.
            String before = count.getText().toString();
            votes.findViewById(R.id.ll_digg).performClick();
            Screens.waitUntil(() -> "网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
            assertEquals(before, count.getText().toString());
            assertFalse(JokeRecorderManager.getInstance().isDigged(joke.getId()));

            // money: the income screen shows its error state
            MyIncomeActivity income = Screens.start(MyIncomeActivity.class, new Intent());
            // MyIncomeActivity must reach its error state, whose retry text shows on screen.
            Screens.waitUntil(() -> Screens.texts(income).contains("加载失败，点击重试"));

            // accounts: logging in says why it failed
            UserManager.getInstance().logout();
            // The user is logged out first so the login screen starts fresh.
            LoginActivity login = Screens.start(LoginActivity.class, new Intent());
            ((EditText) login.findViewById(R.id.et_phoneNumber)).setText(phone);
            ((EditText) login.findViewById(R.id.et_password)).setText("secret12");
            login.findViewById(R.id.tv_ok).performClick();
            Screens.waitUntil(() -> "登录失败:网络连接失败".equals(ShadowToast.getTextOfLatestToast()));
            assertFalse(UserManager.getInstance().isLoggedIn());

            // content: a joke that can't load shows the error state, and its retry loads it once the server answers
            JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, new Intent().putExtra("joke_id", joke.getId()));
            // The detail screen must first reach its error state while the port is still closed.
            Screens.waitUntil(() -> Screens.texts(detail).contains("加载失败，点击重试"));
            // The real service goes back before the retry, so the retry reaches the server.
            ApiClient.getInstance().setApiService(api);
            clickText(detail.getWindow().getDecorView(), "加载失败，点击重试");
            // Success means the joke's title is shown and the error text has gone.
            Screens.waitUntil(() -> Screens.texts(detail).contains(joke.getTitle()) && !Screens.texts(detail).contains("加载失败，点击重试"));
        } finally {
            // Restores the real service even when an assertion fails midway.
            ApiClient.getInstance().setApiService(api);
        }
    }

    /**
     * Depth-first search that clicks every TextView whose text matches exactly, not only the
     * first, and ignores visibility.
     */
    private static void clickText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickText(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
