package com.melvabex.pidou.module.home.view;

import static com.melvabex.pidou.module.home.HomeScreens.card;
import static com.melvabex.pidou.module.home.HomeScreens.page;
import static com.melvabex.pidou.module.home.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.JsonObject;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.config.ConfigManager;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.JokeType;
import com.melvabex.pidou.db.entity.LastWatchJoke;
import com.melvabex.pidou.greendao.dao.LastWatchJokeDao;
import com.melvabex.pidou.module.home.HomeScreens;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.task.view.TaskFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    /** The server's channels become tabs (and the cache); a tab shows that channel's jokes. */
    @Test
    public void channelTabsShowTheirChannelsJokes() {
        final MainActivity main = HomeScreens.launch().get();
        View tabs = main.findViewById(R.id.magic_indicator);
        for (String name : new String[]{"推荐", "段子", "趣图", "视频"}) {
            assertNotNull(name, text(tabs, name));
        }
        List<String> cached = new ArrayList<>();
        for (JokeType type : DbManager.getInstance().getDaoSession().loadAll(JokeType.class)) {
            cached.add(type.getCode());
        }
        assertTrue(cached.toString(), cached.contains("VIDEO") && cached.size() == 4);

        text(tabs, "视频").performClick();
        HomeScreens.waitForFeed(main);
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        for (DataAllBean joke : page(main).getItems()) {
            assertEquals("VIDEO", joke.getCategoryCode());
        }
        assertEquals("跑", page(main).getItems().get(0).getTitle());
    }

    /**
     * At its end a channel's feed loads the jokes after its last card, past the last joke the
     * newest again; a pull refreshes it from the last joke seen, past the last from the newest.
     */
    @Test
    public void feedLoadsMoreAndRefreshes() {
        pageSize(3);
        final MainActivity main = HomeScreens.launch().get();
        text(main.findViewById(R.id.magic_indicator), "趣图").performClick();
        HomeScreens.waitForFeed(main);
        final JokeListFragment feed = page(main);
        assertEquals(3, feed.getItems().size());

        feed.getRecyclerView().scrollBy(0, 100000);
        Screens.waitUntil(() -> feed.getItems().size() == 4);
        assertEquals("太阳", feed.getItems().get(3).getTitle());
        feed.getRecyclerView().scrollBy(0, 100000);
        Screens.waitUntil(() -> feed.getItems().size() == 7);
        assertEquals("三连", feed.getItems().get(4).getTitle());
        for (DataAllBean joke : feed.getItems()) {
            assertEquals("PICTURE", joke.getCategoryCode());
        }

        feed.getRecyclerView().scrollToPosition(0);
        Screens.idle();
        pull(feed.getSwipeRefreshLayout());
        Screens.waitUntil(() -> feed.getItems().size() == 1);
        assertEquals("太阳", feed.getItems().get(0).getTitle());
        LastWatchJoke last = DbManager.getInstance().getDaoSession().getLastWatchJokeDao().queryBuilder()
                .where(LastWatchJokeDao.Properties.jokeCode.eq("PICTURE")).unique();
        assertEquals(feed.getItems().get(0).getId(), last.getJokeId());
        pull(feed.getSwipeRefreshLayout());
        Screens.waitUntil(() -> feed.getItems().size() == 3);
        assertEquals("三连", feed.getItems().get(0).getTitle());
    }

    /** Tapping the Home tab again, or the refresh button, reloads the channel on screen from the last joke seen. */
    @Test
    public void homeTabAndRefreshButtonReload() {
        pageSize(2);
        final MainActivity main = HomeScreens.launch().get();
        final JokeListFragment feed = page(main);
        assertEquals("三连", feed.getItems().get(1).getTitle());
        int[] buttons = {R.id.ll_home, R.id.fl_circle};
        String[] lastTitles = {"变身", "排队"};
        for (int i = 0; i < buttons.length; i++) {
            assertTrue(main.findViewById(buttons[i]).isShown());
            main.findViewById(buttons[i]).performClick();
            final String title = lastTitles[i];
            Screens.waitUntil(() -> feed.getItems().size() == 2 && title.equals(feed.getItems().get(1).getTitle()));
        }
    }

    /** With the feature on, the red packet shows and leads to the task tab. */
    @Test
    public void redPacketLeadsToTheTaskTab() {
        ShadowChoreographer.setPaused(true); // the task tab's treasure box pulses forever: no frames, or idle() never ends
        MainActivity main = HomeScreens.launch().get();
        View redPacket = main.findViewById(R.id.gifView_redPacket);
        assertEquals(View.VISIBLE, redPacket.getVisibility());
        redPacket.performClick();
        Screens.idle();
        assertTrue(main.findViewById(R.id.ll_task).isSelected());
        assertFalse(main.findViewById(R.id.ll_home).isSelected());
        boolean taskShown = false;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            taskShown |= fragment instanceof TaskFragment && fragment.isVisible();
        }
        assertTrue(taskShown);
    }

    /** The X of a card takes it out of the feed. */
    @Test
    public void dismissedCardLeavesTheFeed() {
        MainActivity main = HomeScreens.launch().get();
        List<DataAllBean> items = page(main).getItems();
        int before = items.size();
        card(main, "排队").remove.performClick();
        Screens.idle();
        assertEquals(before - 1, items.size());
        for (DataAllBean joke : items) {
            assertFalse("排队".equals(joke.getTitle()));
        }
    }

    /** Has the server answer this many jokes a page in this test (the seed channels are shorter than its 10). */
    private void pageSize(int size) {
        JsonObject config = PidouServer.seed("config");
        pageSize = config.get("pageSize").getAsInt();
        config.addProperty("pageSize", size);
    }

    private int pageSize;

    @After
    public void restorePageSize() {
        if (pageSize > 0) {
            PidouServer.seed("config").addProperty("pageSize", pageSize);
            ConfigManager.getInstance().getConfig().setPageSize(pageSize);
        }
    }

    /**
     * Pulls the list down by touch. Robolectric draws no frames, so the spinner's animation never
     * ends; its end step, calling the layout's refresh listener, is done here.
     */
    private static void pull(SwipeRefreshLayout layout) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 640, MotionEvent.ACTION_UP, 100, 600, 0));
        assertTrue(layout.isRefreshing());
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(layout, "mListener").onRefresh();
    }
}
