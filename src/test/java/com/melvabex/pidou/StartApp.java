package com.melvabex.pidou;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start (README): the replacement server starts on a free port (TestBaseApplication), the
 * app starts from its manifest's launcher intent under Robolectric, goes from the splash to the main
 * screen and its home feed, and what each screen shows is printed. Asserts nothing; not a test.
 * Run: mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Screens.start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        show(splash);
        final Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null);
        Activity main = Screens.start(Class.forName(next[0].getComponent().getClassName()).asSubclass(Activity.class), next[0]);
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            Screens.idle();
            Thread.sleep(20);
        }
        show(main);
    }

    private static void show(Activity activity) {
        System.out.println("== " + activity.getClass().getSimpleName());
        for (String text : Screens.texts(activity)) {
            System.out.println("   " + text);
        }
    }
}
