/*
 * Checks, under Robolectric, that the shared screen-state monitor first calls its listener with
 * the screen's current state and then once for each screen broadcast it understands, in the order
 * the broadcasts arrive.
 */
package com.melvabex.pidou.utils;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScreenStateMonitorTest {

    /** The monitor that getInstance gives reports the screen's state at once, then the screen's broadcasts. */
    @Test
    public void reportsTheScreenStateAndItsChanges() {
        Application app = RuntimeEnvironment.getApplication();
        final List<String> heard = new ArrayList<>();
        // Robolectric's screen counts as on, so the first report expected is on, before any
        // broadcast has been sent.
        ScreenStateMonitor monitor = ScreenStateMonitor.getInstance(app);
        monitor.startListening(new ScreenStateMonitor.ScreenListener() {
            @Override
            public void onScreenOn() {
                heard.add("on");
            }

            @Override
            public void onScreenOff() {
                heard.add("off");
            }

            @Override
            public void onUserPresent() {
                heard.add("present");
            }

            @Override
            public void onHomeKey() {
                heard.add("home");
            }
        });
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // A close-system-dialogs broadcast whose reason extra is homekey is the one expected to
        // reach onHomeKey.
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        // Broadcasts reach their receivers only when the main looper runs, so the looper must be
        // idled before stopListening and the assert for any of them to be heard.
        shadowOf(Looper.getMainLooper()).idle();
        monitor.stopListening();
        assertEquals(Arrays.asList("on", "off", "home"), heard);
    }
}
