package com.melvabex.pidou.module.home;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.module.home.view.GuidepagesActivity;
import com.melvabex.pidou.module.home.view.JokeListFragment;
import com.melvabex.pidou.module.home.view.adapter.FragmentListPagerAdapter;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;
import com.melvabex.pidou.module.main.view.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

/** The home screen as the app reaches it: the launcher, the splash, then MainActivity's home feed. */
public final class HomeScreens {

    private HomeScreens() {
    }

    /** Runs the splash from the launcher intent; returns the intent it goes on with. */
    public static Intent splash() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Screens.start(GuidepagesActivity.class, launch);
        final Intent[] next = new Intent[1];
        Screens.waitUntil(() -> (next[0] = Screens.nextStarted()) != null);
        return next[0];
    }

    /** Splash, then MainActivity until the feed shown first has the server's jokes. */
    public static ActivityController<MainActivity> launch() {
        final ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, splash()).setup();
        waitForFeed(main.get());
        return main;
    }

    public static void waitForFeed(final MainActivity main) {
        Screens.waitUntil(() -> page(main) != null && page(main).getItems() != null && !page(main).getItems().isEmpty());
    }

    /** The feed of the channel on screen. */
    public static JokeListFragment page(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.viewPager);
        if (pager == null || pager.getAdapter() == null) {
            return null;
        }
        return (JokeListFragment) ((FragmentListPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
    }

    /** The card of the joke with this title, scrolled into view. */
    public static BaseHomeViewHolder card(MainActivity main, String title) {
        JokeListFragment page = page(main);
        for (int i = 0; i < page.getItems().size(); i++) {
            if (title.equals(page.getItems().get(i).getTitle())) {
                page.getRecyclerView().scrollToPosition(i);
                Screens.idle();
                return (BaseHomeViewHolder) page.getRecyclerView().findViewHolderForAdapterPosition(i);
            }
        }
        throw new AssertionError("no card " + title);
    }

    /** The next start of this screen, past others the app started (such as the permission prompt). */
    public static Intent started(Class<?> screen) {
        for (Intent next = Screens.nextStarted(); next != null; next = Screens.nextStarted()) {
            if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                return next;
            }
        }
        throw new AssertionError(screen.getSimpleName() + " not started");
    }

    /** The shown view with this text under root, or null. */
    public static View text(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = text(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view of the window (popup) that the activity opened last and that has this id. */
    public static View popup(MainActivity main, int id) {
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getWindowManager())).getViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            View view = windows.get(i).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        throw new AssertionError("no window with that view");
    }
}
