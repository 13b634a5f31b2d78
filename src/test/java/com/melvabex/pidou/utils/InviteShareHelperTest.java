package com.melvabex.pidou.utils;

import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.melvabex.pidou.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class InviteShareHelperTest {

    /** The loading dialog shown while the invite code is fetched for a share closes once the code is in. */
    @Test
    public void inviteFetchClosesItsLoadingDialog() {
        Screens.quiet();
        Screens.signUp(Screens.newPhone(), "secret12");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        new InviteShareHelper().fetchAndShareInvite(activity);
        Screens.idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
