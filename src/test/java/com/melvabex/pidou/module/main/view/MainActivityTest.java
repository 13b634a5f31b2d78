/*
 * Drives the home screen through Robolectric against a local test server. It covers the Message
 * tab's badge, tab switching and the login gate on Message, pressing Back twice to exit, the
 * upgrade offer and its download, the forced-upgrade retry, and device registration after the
 * phone-state prompt. The upgrade tests change the server's seeded version record in place and
 * restore it in a finally block, so later tests see version code 9 again, which versionCompare
 * shows offers nothing. The private helpers read state straight from the view tree and the
 * fragment manager.
 */
package com.melvabex.pidou.module.main.view;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.db.entity.VersionInfo;
import com.melvabex.pidou.module.home.HomeScreens;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.message.view.MessageFragment;
import com.melvabex.pidou.module.userinfo.view.UserInfoFragment;
import com.melvabex.pidou.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

import q.rorbin.badgeview.QBadgeView;
import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Unread messages dot the Message tab; the tabs switch; Message needs login; Back twice exits. */
    @Test
    public void tabsBadgeAndBackTwice() {
        Screens.quiet();
        // Sign-up runs before launch, so the activity starts logged in with the welcome message
        // still unread.
        Screens.signUp(Screens.newPhone(), "secret12"); // the welcome message is unread
        final MainActivity main = HomeScreens.launch().get();
        // A badge number of -1 is the lit dot (see MessageFragmentTest.dot); waiting for it shows
        // the unread count reached the tab.
        Screens.waitUntil(() -> badge(main.findViewById(R.id.iv_msg)) == -1);
        // the dotted icon keeps the size of the other tabs' icons, and its label shows under it
        View msg = main.findViewById(R.id.iv_msg), mine = main.findViewById(R.id.iv_mine);
        // Sizes are compared as "WxH" strings, so one assertion checks both dimensions and a
        // failure prints both.
        assertEquals(mine.getWidth() + "x" + mine.getHeight(), msg.getWidth() + "x" + msg.getHeight());
        assertTrue(main.findViewById(R.id.tv_msg).getHeight() > 0);
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_task).getVisibility());

        // Each tab click must show its own fragment and hide the last one; shown() counts only
        // visible fragments, so a hidden but attached fragment reads as false.
        tab(main, R.id.ll_mine);
        assertTrue(shown(main, UserInfoFragment.class));
        tab(main, R.id.ll_msg);
        assertTrue(shown(main, MessageFragment.class));
        assertFalse(shown(main, UserInfoFragment.class));
        tab(main, R.id.ll_home);
        assertTrue(main.findViewById(R.id.ll_home).isSelected());
        assertFalse(shown(main, MessageFragment.class));

        Screens.quiet(); // the tabs' user-info answers land before the logout, not after it
        // Once logged out, Mine still opens, but Message starts LoginActivity instead of
        // switching, so UserInfoFragment stays the visible fragment.
        UserManager.getInstance().logout();
        tab(main, R.id.ll_mine);
        tab(main, R.id.ll_msg);
        HomeScreens.started(LoginActivity.class);
        assertTrue(shown(main, UserInfoFragment.class));

        // The same ACTION_DOWN event is sent twice in a row with nothing run between; the first
        // press only toasts and keeps the activity, the second finishes it.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
    }

    /** A higher version on the server offers an upgrade whose APK comes from the server. */
    @Test
    public void upgradeDownloadsTheServersApk() throws Exception {
        // The APK body is arbitrary bytes; the saved file is compared against them byte for byte,
        // which proves the download came from this server file.
        byte[] apk = "the new apk".getBytes(StandardCharsets.UTF_8);
        JsonObject version = PidouServer.seed("version");
        // A version code of 10 is above 9, the highest code that prompts nothing (per
        // versionCompare), so launch must offer this upgrade.
        version.addProperty("versionCode", 10);
        version.addProperty("versionName", "1.1.0");
        // putFile returns the URL the server serves the file under, and the file's name is the
        // name the saved copy is expected to have.
        version.addProperty("downLoadUrl", PidouServer.putFile("pidou-1.1.0.apk", apk));
        try {
            // The offer must appear after start-up from the splash intent alone, with no tap.
            MainActivity main = Robolectric.buildActivity(MainActivity.class, HomeScreens.splash()).setup().get();
            Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            MaterialDialog offer = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(offer.getContentView().getText().toString().startsWith("是否升级版本到1.1.0?"));
            offer.getActionButton(DialogAction.POSITIVE).performClick();

            // The download is expected in the app's external files "apk" directory, under the
            // server file's name.
            final File saved = new File(main.getExternalFilesDir("apk"), "pidou-1.1.0.apk");
            // A one-element array lets the lambda store the intent, since locals a lambda captures
            // must be effectively final.
            final Intent[] install = new Intent[1];
            Screens.waitUntil(() -> {
                // Each poll drains every started intent and keeps any ACTION_VIEW among them as
                // the install request; other starts are passed over.
                for (Intent next = Screens.nextStarted(); next != null; next = Screens.nextStarted()) {
                    if (Intent.ACTION_VIEW.equals(next.getAction())) {
                        install[0] = next;
                    }
                }
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            assertArrayEquals(apk, Files.readAllBytes(saved.toPath()));
        } finally {
            // Restoring the shared record keeps later tests from being offered this upgrade.
            version.addProperty("versionCode", 9);
            version.addProperty("downLoadUrl", "");
        }
    }

    /** A forced upgrade whose download fails offers itself again: the old version can't be used. */
    @Test
    public void failedForcedUpgradeComesBack() {
        JsonObject version = PidouServer.seed("version");
        version.addProperty("versionCode", 10);
        version.addProperty("versionName", "1.1.0");
        version.addProperty("forcedUpdate", true);
        // No file is put under this path here, so the download is expected to fail.
        version.addProperty("downLoadUrl", PidouServer.baseUrl() + "f/missing-1.1.0.apk");
        try {
            Robolectric.buildActivity(MainActivity.class, HomeScreens.splash()).setup();
            Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog);
            final MaterialDialog forced = (MaterialDialog) ShadowDialog.getLatestDialog();
            forced.getActionButton(DialogAction.POSITIVE).performClick();
            // String.valueOf turns a null toast text, before any toast has shown, into "null", so
            // startsWith can't throw.
            Screens.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("升级失败"));
            // The retry must be a new dialog rather than the first one still showing, so it is
            // checked by identity against forced.
            Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog() != forced);
            MaterialDialog again = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertTrue(again.isShowing());
            assertTrue(again.getContentView().getText().toString().startsWith("您的版本太旧,请升级到版本1.1.0"));
        } finally {
            // forcedUpdate is reset along with the code and URL, leaving the record not forced, at
            // code 9 and with no URL.
            version.addProperty("versionCode", 9);
            version.addProperty("forcedUpdate", false);
            version.addProperty("downLoadUrl", "");
        }
    }

    /** After the phone-state prompt is granted, the device registers with its IMEI. */
    @Test
    public void deviceRegistersWithItsImei() {
        Application app = RuntimeEnvironment.getApplication();
        // Building the IMEI around a fresh phone number makes it unique to this run, so finding it
        // among the server's devices shows that this launch registered it.
        final String imei = "86" + Screens.newPhone() + "12";
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        MainActivity main = HomeScreens.launch().get();
        ShadowActivity.PermissionsRequest prompt = shadowOf(main).getLastRequestedPermission();
        // Launch is expected to ask for exactly one permission, READ_PHONE_STATE.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, prompt.requestedPermissions);

        // Robolectric shows no system prompt, so the test grants the permission on the shadow app
        // and then delivers the result itself, using the request's own code.
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        main.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Screens.waitUntil(() -> {
            // Any registered device that carries this IMEI satisfies the wait.
            for (Map<String, Object> device : PidouServer.devices()) {
                if (imei.equals(device.get("imei"))) {
                    return true;
                }
            }
            return false;
        });
    }

    /** Upgrade rule: only a version code above 9 prompts; a forced update can't be cancelled or skipped. */
    @Test
    public void versionCompare() {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = Screens.start(MainActivity.class, new Intent(app, MainActivity.class));
        // before holds the latest dialog, which may be null, so the identity checks below tell
        // whether each call showed a new one.
        Dialog before = ShadowDialog.getLatestDialog();
        // Code 9 must show nothing, so the latest dialog is still the same object.
        main.showVersionUpdate(version(9, false));
        assertSame(before, ShadowDialog.getLatestDialog());

        // Code 10 shows an optional offer whose negative button is the cancel action.
        main.showVersionUpdate(version(10, false));
        MaterialDialog optional = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(before, optional);
        assertEquals("取消", optional.getActionButton(DialogAction.NEGATIVE).getText().toString());

        // Code 11 with forced set names version 1.1.1 (built by version()), hides the negative
        // button and can't be cancelled.
        main.showVersionUpdate(version(11, true));
        MaterialDialog forced = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertNotSame(optional, forced);
        assertTrue(forced.getContentView().getText().toString().startsWith("您的版本太旧,请升级到版本1.1.1"));
        assertEquals(View.GONE, forced.getActionButton(DialogAction.NEGATIVE).getVisibility());
        assertFalse(shadowOf(forced).isCancelable());
    }

    /**
     * Builds a VersionInfo whose name follows its code: versionName is "1.1." plus the code minus
     * 10, so 10 gives "1.1.0" and 11 gives "1.1.1". The URL points at a server path named after
     * the code.
     */
    private static VersionInfo version(int code, boolean forced) {
        VersionInfo version = new VersionInfo();
        version.setVersionCode(code);
        version.setVersionName("1.1." + (code - 10));
        version.setForcedUpdate(forced);
        version.setDownLoadUrl(PidouServer.baseUrl() + "f/pidou-" + code + ".apk");
        version.setDescription("");
        return version;
    }

    private static void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Screens.idle(); // the tabs' clicks are debounced until the next loop turn
    }

    /**
     * Returns true if any top-level fragment of the activity is an instance of type and is
     * visible; child fragments aren't searched, and a hidden fragment counts as not shown.
     */
    private static boolean shown(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isVisible()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the number on the first QBadgeView among target's siblings, or 0 if the parent holds
     * none, so a missing badge reads like a cleared one; target's parent must be a ViewGroup.
     */
    private static int badge(View target) {
        ViewGroup box = (ViewGroup) target.getParent();
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof QBadgeView) {
                return ((QBadgeView) box.getChildAt(i)).getBadgeNumber();
            }
        }
        return 0;
    }
}
