package com.melvabex.pidou.app;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.entity.Config;
import com.melvabex.pidou.module.home.HomeScreens;
import com.melvabex.pidou.module.home.view.JokeListFragment;
import com.melvabex.pidou.module.home.view.adapter.FragmentListPagerAdapter;
import com.melvabex.pidou.module.main.view.MainActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.PidouServer;

/** The reading reward: a refresh of the feed pays coins when enough time and an action came between. */
@RunWith(RobolectricTestRunner.class)
public class AwardManagerTest {

    private static final int SECONDS = 1; // the refresh interval the server's config gives in these tests

    /** Tap a picture, read a while, tap Home to refresh: the server pays the reward and the app says so. */
    @Test
    public void refreshAfterReadingPaysTheReward() throws Exception {
        Screens.quiet();
        JsonObject config = PidouServer.seed("config");
        int duration = config.get("duration").getAsInt();
        config.addProperty("duration", SECONDS);
        try {
            final String user = Screens.signUp(Screens.newPhone(), "secret12").getId();
            final int coins = coins(user);
            final MainActivity main = HomeScreens.launch().get();
            final FragmentListPagerAdapter pages = (FragmentListPagerAdapter) ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter();
            Screens.waitUntil(() -> ((JokeListFragment) pages.getItem(1)).getItems() != null && !((JokeListFragment) pages.getItem(1)).getItems().isEmpty()); // both first feeds are in

            HomeScreens.card(main, "太阳").itemView.findViewById(R.id.iv_image).performClick();
            Thread.sleep(SECONDS * 1000 + 100);
            main.findViewById(R.id.ll_home).performClick();
            Screens.waitUntil(() -> "阅读奖励10金币".equals(toast()));
            assertEquals(coins + 10, coins(user));
        } finally {
            config.addProperty("duration", duration);
            ConfigManager.getInstance().getConfig().setDuration(duration);
        }
    }

    /**
     * No reward for a refresh too soon, without an action since the last one, while time away fills
     * the interval, or with the feature off; the refresh after those pays once.
     */
    @Test
    public void rewardNeedsTheIntervalAnActionAndTheFeature() throws Exception {
        Screens.quiet();
        final String user = Screens.signUp(Screens.newPhone(), "secret12").getId();
        JsonObject server = PidouServer.seed("config");
        Config config = ConfigManager.getInstance().getConfig();
        boolean feature = config.isShowMasterApprentice();
        int duration = config.getDuration();
        int serverDuration = server.get("duration").getAsInt();
        server.addProperty("duration", 0); // the server refuses no reward: every one asked for counts
        config.setDuration(SECONDS);
        config.setShowMasterApprentice(true);
        try {
            final int coins = coins(user);
            AwardManager award = AwardManager.getInstance();
            LeaveDurationManager away = LeaveDurationManager.getInstance();
            JoinPoint refresh = Factory.makeJP(null, null, null, RuntimeEnvironment.getApplication());

            award.onShowListAction(refresh);
            act(award);
            award.onShowListAction(refresh); // too soon

            Thread.sleep(SECONDS * 1000 + 100);
            award.onShowListAction(refresh); // no action since the last refresh

            act(award);
            away.recordLeaveTime();
            Thread.sleep(SECONDS * 1000 + 100);
            away.recordReturnTime();
            award.onShowListAction(refresh); // the time was spent away

            act(award);
            Thread.sleep(SECONDS * 1000 + 100);
            config.setShowMasterApprentice(false);
            award.onShowListAction(refresh); // the feature is off
            config.setShowMasterApprentice(true);
            award.onShowListAction(refresh); // pays

            Screens.waitUntil(() -> coins(user) >= coins + 10);
            Thread.sleep(200);
            assertEquals(coins + 10, coins(user));
        } finally {
            server.addProperty("duration", serverDuration);
            config.setDuration(duration);
            config.setShowMasterApprentice(feature);
        }
    }

    /** A tap that counts as an action, a moment after the last refresh (both are stamped in ms). */
    private static void act(AwardManager award) throws InterruptedException {
        Thread.sleep(2);
        award.onClickPhotoAction(null);
    }

    /** The text of the app's own toast (a layout of its own) shown last. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null || toast.getView() == null ? null
                : ((TextView) toast.getView().findViewById(R.id.tvToastTips)).getText().toString();
    }

    private static int coins(String user) {
        return ApiClient.getInstance().getApi().getUserInfo(user).blockingFirst().getData().getCoin();
    }
}
