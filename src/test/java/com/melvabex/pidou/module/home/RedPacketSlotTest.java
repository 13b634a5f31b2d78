/*
 * Robolectric test that a feed card carries a visible red packet, that tapping it fires a browser
 * VIEW intent and hides it, and that the click is counted in the local AdInfo table under a key
 * made of the user id, today's date and HOME_AD. The seeded server config is changed for the test
 * and restored in finally.
 */
package com.melvabex.pidou.module.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class RedPacketSlotTest {

    /** The first red packet shown on a card of the feed, or null. */
    private static View redPacket(View view) {
        // Hidden subtrees are skipped, so a packet that is laid out but not shown does not count.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view.getId() == R.id.iv_redPacket) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = redPacket(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Every couponPosition-th card of the feed carries a red packet that opens the home ad page in the browser. */
    @Test
    public void feedRedPacketOpensTheAdPage() {
        // The seeded config object is changed in place, so it is put back in finally for later
        // tests.
        JsonObject config = PidouServer.seed("config");
        int every = config.get("couponPosition").getAsInt();
        config.addProperty("couponPosition", 3); // the seed feed is shorter than the server's usual 10
        try {
            Screens.quiet();
            UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
            MainActivity main = Screens.start(MainActivity.class, HomeScreens.splash());
            HomeScreens.waitForFeed(main);
            final View[] packet = new View[1];
            // Each poll without a packet scrolls the feed 200 pixels further and checks again.
            Screens.waitUntil(() -> {
                packet[0] = redPacket(main.getWindow().getDecorView());
                if (packet[0] == null) {
                    RecyclerView list = (RecyclerView) main.findViewById(R.id.pullLoadRecyclerView);
                    list.scrollBy(0, 200);
                }
                return packet[0] != null;
            });
            // Drains the starts made so far, so the next nextStarted after the click is the
            // browser intent.
            while (Screens.nextStarted() != null) {
                // the phone-state permission request
            }
            packet[0].performClick();
            Intent browser = Screens.nextStarted();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            assertEquals("http://pd1.adhost.example/feed", browser.getDataString());
            // The packet hides itself once it has been clicked.
            assertEquals(View.GONE, packet[0].getVisibility());
            // The key uses the device's default locale and today's date in yyyy-MM-dd, so it
            // matches today's row.
            String today = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
            assertEquals(1, DbManager.getInstance().getDaoSession().getAdInfoDao().load(user.getId() + "_" + today + "_HOME_AD").getClickCount());
        } finally {
            config.addProperty("couponPosition", every);
        }
    }
}
