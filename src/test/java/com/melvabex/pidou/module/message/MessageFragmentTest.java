/*
 * Checks the Message tab end to end against the test server. The welcome message lights the tab's
 * dot, and reading it clears the dot. System messages, sent when other users enter this user's
 * invite code, light the dot again and page into the list ten at a time, newest first. The helpers
 * reach SystemMessageFragment through MessageFragment's child fragment manager.
 */
package com.melvabex.pidou.module.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.bean.UserMessage;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.home.HomeScreens;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.message.view.MessageFragment;
import com.melvabex.pidou.module.message.view.fragment.SystemMessageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import q.rorbin.badgeview.QBadgeView;
import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    /** The red dot on the Message tab: -1 lit, 0 off. */
    private static int dot(MainActivity main) {
        // Reads the first QBadgeView beside the Message icon; with none present it returns 0, the
        // same as off.
        ViewGroup frame = (ViewGroup) main.findViewById(R.id.iv_msg).getParent();
        for (int i = 0; i < frame.getChildCount(); i++) {
            if (frame.getChildAt(i) instanceof QBadgeView) {
                return ((QBadgeView) frame.getChildAt(i)).getBadgeNumber();
            }
        }
        return 0;
    }

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Screens.idle();
    }

    private static List<UserMessage> listed(MainActivity main) {
        return page(main).getItems();
    }

    /**
     * Returns null until MessageFragment has created its pages, so listed() may be called only
     * after the Message tab has been opened.
     */
    private static SystemMessageFragment page(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MessageFragment) {
                for (Fragment page : f.getChildFragmentManager().getFragments()) {
                    if (page instanceof SystemMessageFragment) {
                        return (SystemMessageFragment) page;
                    }
                }
            }
        }
        return null;
    }

    /** Another user becomes this user's disciple: the server tells this user in a system message. */
    private static void newDisciple(UserInfo master) {
        ApiService api = ApiClient.getInstance().getApi();
        String phone = Screens.newPhone();
        // Each disciple is a fresh registration: a verify code is sent, the issued code is read
        // back through PidouServer, and the new user then enters the master's invite code.
        api.sendVerifyCode(phone).blockingFirst();
        UserInfo pupil = api.register(phone, "secret12", PidouServer.verifyCode(phone)).blockingFirst().getData();
        api.inputInviteCode(pupil.getId(), master.getInviteCode()).blockingFirst();
    }

    /** The server's system messages light the dot and show in the list, newest first, ten a page; new ones refresh it. */
    @Test
    public void systemMessagesShowAndLightTheDot() {
        Screens.quiet();
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        MainActivity main = Screens.start(MainActivity.class, HomeScreens.splash());
        // Sign-up leaves the welcome message unread, so the dot must light on launch.
        Screens.waitUntil(() -> dot(main) == -1);

        tab(main, R.id.ll_msg);
        Screens.waitUntil(() -> Screens.texts(main).contains("欢迎来到皮豆"));
        // Leaving the tab after the welcome message has shown is expected to clear the dot.
        tab(main, R.id.ll_home);
        Screens.waitUntil(() -> dot(main) == 0);

        // Eleven disciples plus the welcome message make twelve messages, two more than a page, so
        // a second page has to load.
        for (int i = 0; i < 11; i++) {
            newDisciple(user);
        }
        tab(main, R.id.ll_mine);
        Screens.waitUntil(() -> dot(main) == -1);
        tab(main, R.id.ll_msg);
        // The first page holds ten items, newest first, so its top row is one of the new messages.
        Screens.waitUntil(() -> listed(main).size() == 10 && "收徒成功".equals(listed(main).get(0).getTitle()));
        assertTrue(Screens.texts(main).contains("收徒成功"));
        page(main).getRecyclerView().scrollBy(0, 100000);
        // Scrolling far past the end loads the remaining two; the welcome message, being oldest,
        // ends up last at index 11.
        Screens.waitUntil(() -> listed(main).size() == 12);
        assertEquals("欢迎来到皮豆", listed(main).get(11).getTitle());
    }
}
