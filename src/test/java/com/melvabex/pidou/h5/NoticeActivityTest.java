/*
 * Starts the notice page twice under Robolectric, once with a URL and a title in its extras and
 * once with neither. It checks the web view's last loaded URL, the top bar's title and the toast.
 */
package com.melvabex.pidou.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import common.ui.Topbar;
import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class NoticeActivityTest {

    /** The notice page loads the URL under its title (the extras the Mine tab's notice banner gives); no URL, a message. */
    @Test
    public void noticeShowsItsPage() {
        // The URL is built on the local test server's base address.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class)
                .putExtra("ad_url", PidouServer.baseUrl() + "f/banner1.png").putExtra("ad_title", "公告");
        NoticeActivity notice = Screens.start(NoticeActivity.class, intent);
        WebView web = notice.findViewById(R.id.pwv_notice);
        assertEquals(PidouServer.baseUrl() + "f/banner1.png", shadowOf(web).getLastLoadedUrl());
        assertEquals("公告", ((Topbar) notice.findViewById(R.id.topbar)).getTitle().getText().toString());

        NoticeActivity empty = Screens.start(NoticeActivity.class, new Intent(RuntimeEnvironment.getApplication(), NoticeActivity.class));
        // With no extras the page shows a toast and loads nothing, so the web view's last loaded
        // URL stays null.
        assertEquals("链接不存在", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf((WebView) empty.findViewById(R.id.pwv_notice)).getLastLoadedUrl());
    }
}
