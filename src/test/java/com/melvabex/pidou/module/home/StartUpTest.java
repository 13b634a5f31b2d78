/*
 * Drives a cold start under Robolectric. It resolves the package's launcher intent and checks that
 * it targets the splash activity, then starts the splash and captures the next intent it starts.
 * It checks that this intent targets the main activity, starts the main screen from it, and waits
 * for a channel tab label and then the first feed item's title. Each step consumes the intent the
 * previous one produced, so the order is fixed.
 */
package com.melvabex.pidou.module.home;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;

import com.melvabex.pidou.Screens;
import com.melvabex.pidou.module.home.view.GuidepagesActivity;
import com.melvabex.pidou.module.main.view.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    /** The launcher intent leads through the splash to the main screen and the server's feed. */
    @Test
    public void launcherLeadsToTheHomeFeed() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(GuidepagesActivity.class.getName(), launch.getComponent().getClassName());
        Screens.start(GuidepagesActivity.class, launch);
        // A one-element array lets the lambda below store what it found, since a lambda may only
        // capture effectively final locals.
        final Intent[] next = new Intent[1];
        // The condition assigns and tests at once, so when the wait ends next[0] holds the first
        // intent seen after the splash started.
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        final MainActivity main = Screens.start(MainActivity.class, next[0]);
        Screens.waitUntil(() -> Screens.texts(main).contains("段子"));
        HomeScreens.waitForFeed(main);
        // The title comes from the loaded page rather than a fixed string, so this only works
        // after waitForFeed; get(0) throws on an empty feed.
        Screens.waitUntil(() -> Screens.texts(main).contains(HomeScreens.page(main).getItems().get(0).getTitle()));
    }
}
