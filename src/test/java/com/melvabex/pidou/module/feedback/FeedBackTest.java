/*
 * Robolectric tests for FeedBackActivity: the remaining-character counter, refusal of blank text,
 * the submitted entry as the in-process server records it, and the delayed close after success. A
 * second test walks a hidden gesture sequence that switches Logger.isDebug on, saving and
 * restoring that static flag.
 */
package com.melvabex.pidou.module.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Map;

import common.utils.Logger;
import server.PidouServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    private static FeedBackActivity open() {
        return Screens.start(FeedBackActivity.class, new Intent(RuntimeEnvironment.getApplication(), FeedBackActivity.class));
    }

    /** The counter counts down from 500; empty text is refused; sent feedback reaches the server with my id, then the screen closes. */
    @Test
    public void sendFeedback() {
        // Signing up first gives a known user id to look for in the stored feedback.
        String userId = Screens.signUp(Screens.newPhone(), "secret12").getId();
        FeedBackActivity activity = open();
        EditText advise = activity.findViewById(R.id.edt_advise);
        // Whitespace only is treated as empty.
        advise.setText("   ");
        activity.findViewById(R.id.tv_submit).performClick();
        Screens.idle();
        assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
        advise.setText("希望多一些视频");
        // Seven characters leave 493 of 500.
        assertEquals("还可以输入493字", ((TextView) activity.findViewById(R.id.tv_contentLenght)).getText().toString());
        activity.findViewById(R.id.tv_submit).performClick();
        Screens.waitUntil(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest entry is the last one in the server's feedback list.
        Map<String, Object> last = PidouServer.feedback().get(PidouServer.feedback().size() - 1);
        assertEquals("希望多一些视频", last.get("content"));
        assertEquals(userId, last.get("userId"));
        assertFalse(activity.isFinishing());
        // The screen stays open right after success and finishes only after the main looper has
        // advanced one second.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(activity.isFinishing());
    }

    /** "test", five quick taps on the lower third (UUID dialog) and five on the counter (push id dialog) turn debug on. */
    @Test
    public void hiddenDebugUnlock() {
        // Logger.isDebug is static and shared, so it is forced off here and restored in finally
        // for the tests that follow.
        boolean debug = Logger.isDebug;
        Logger.isDebug = false;
        try {
            UserManager.getInstance().logout();
            FeedBackActivity activity = open();
            ((EditText) activity.findViewById(R.id.edt_advise)).setText("test");
            int height = activity.getResources().getDisplayMetrics().heightPixels;
            for (int i = 0; i < 5; i++) {
                long now = SystemClock.uptimeMillis();
                // Each tap is an ACTION_DOWN at nine tenths of the screen height, timestamped now
                // so that the five count as quick.
                activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, height * 0.9f, 0));
            }
            assertEquals("设备UUID:", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
            // The UUID dialog alone does not switch debug on; the five counter taps are also
            // needed.
            assertFalse(Logger.isDebug);
            for (int i = 0; i < 5; i++) {
                activity.findViewById(R.id.tv_contentLenght).performClick();
                Screens.idle();
            }
            assertEquals("友盟Id:", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
            assertTrue(Logger.isDebug);
        } finally {
            Logger.isDebug = debug;
        }
    }
}
