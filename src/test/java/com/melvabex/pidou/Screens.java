package com.melvabex.pidou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.DraweeView;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.user.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicLong;

import server.PidouServer;

/** Drives the app under Robolectric as a person would: start screens, wait for the server, read what shows. */
public final class Screens {

    private static final AtomicLong PHONES = new AtomicLong(System.nanoTime() % 100000000L);

    private Screens() {
    }

    /** A phone number that no other test has used (the server keeps its accounts for the whole run). */
    public static String newPhone() {
        return String.format("139%08d", PHONES.incrementAndGet() % 100000000L);
    }

    /** Registers a new account on the server with the code it sent, and logs the app in as that user. */
    public static UserInfo signUp(String phone, String password) {
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        ApiService api = ApiClient.getInstance().getApi();
        api.sendVerifyCode(phone).blockingFirst();
        UserInfo user = api.register(phone, password, PidouServer.verifyCode(phone)).blockingFirst().getData();
        UserManager.getInstance().saveUserInfo(user);
        return user;
    }

    /** Starts the activity that the intent names, through its whole start-up. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Lets the main looper run what is due, advancing its clock a little. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /**
     * Waits until no request to the server is in flight and runs what their answers posted: a late answer
     * of an earlier test (its getUserInfo saves that test's user) then can't land after this test logs in.
     */
    public static void quiet() {
        final okhttp3.Call.Factory http = ApiClient.getInstance().getRetrofit().callFactory();
        final long[] calmSince = {0};
        // a call counts as finished before its answer is parsed and handed on: no call for 200 ms
        waitUntil(() -> {
            long now = System.currentTimeMillis();
            calmSince[0] = ((okhttp3.OkHttpClient) http).dispatcher().runningCallsCount() > 0 ? 0 : calmSince[0] == 0 ? now : calmSince[0];
            return calmSince[0] != 0 && now - calmSince[0] >= 200;
        });
    }

    /** Runs the main looper (and real time, for the server and background threads) until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met in time");
                }
                idle();
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The app's API at a local port where nothing listens (for network errors: ApiClient.setApiService, restore in finally). */
    public static ApiService closedPort() throws java.io.IOException {
        int port;
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0, 1, java.net.InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        String url = "http://" + java.net.InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/";
        return ApiClient.getInstance().getRetrofit().newBuilder().baseUrl(url).build().create(ApiService.class);
    }

    /** Taps the view as a person would: it must show on the screen (performClick alone ignores visibility). */
    public static void tap(View view) {
        if (!view.isShown()) {
            throw new AssertionError("not shown, can't be tapped: " + view);
        }
        view.performClick();
    }

    /** Waits until the drawee shows the picture it fetched (Fresco's controller then holds it as its drawable). */
    public static void waitForPicture(final DraweeView<?> view) {
        waitUntil(() -> view.getController() != null && ReflectionHelpers.getField(view.getController(), "mDrawable") != null);
    }

    /** The next activity that the app started, or null. */
    public static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The texts of the views that show on the activity's screen, top to bottom. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
