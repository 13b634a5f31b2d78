/*
 * Drives the invite screen against the local test server. Each test signs up a fresh phone number,
 * opens the screen through open() and waits for the server's data to appear before acting. One
 * test shares by link and by QR code. One answers the storage question with empty arrays. One
 * checks the disciple count and list before and after a second user enters the first user's invite
 * code.
 */
package com.melvabex.pidou.module.accept_apprentice_rewards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.db.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AcceptApprenticeRewardsActivityTest {

    /** The screen as the Task tab's "邀请好友" opens it. */
    private static AcceptApprenticeRewardsActivity open() {
        return Screens.start(AcceptApprenticeRewardsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AcceptApprenticeRewardsActivity.class));
    }

    /** The invite code is shown and goes out by a WeChat link and a QR code face to face. */
    @Test
    public void inviteByWeChatMomentsAndQrCode() {
        Screens.quiet();
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        AcceptApprenticeRewardsActivity screen = open();
        // The invite code line is filled from the server's answer, so the test polls the screen's
        // texts for it.
        Screens.waitUntil(() -> Screens.texts(screen).contains("您的邀请码 " + user.getInviteCode()));

        screen.findViewById(R.id.weixin).performClick();
        Screens.idle();
        assertEquals("邀请成功", ShadowToast.getTextOfLatestToast());

        // Drains the recorded started intents so that the nextStarted() after the tap returns the
        // face-to-face button's intent.
        while (Screens.nextStarted() != null) {
            // the phone-state request and other earlier starts
        }
        screen.findViewById(R.id.face).performClick();
        Screens.idle();
        Intent face = Screens.nextStarted();
        assertEquals(QRCodeActivity.class.getName(), face.getComponent().getClassName());
        QRCodeActivity qr = Screens.start(QRCodeActivity.class, face);
        ImageView image = (ImageView) qr.findViewById(R.id.zx_img);
        // The QR bitmap is set after the screen starts, so the test waits until the image holds a
        // BitmapDrawable.
        Screens.waitUntil(() -> image.getDrawable() instanceof BitmapDrawable);
    }

    /** The Moments share asks for storage; an interrupted question (empty answer) is no refusal and no crash. */
    @Test
    public void momentsShareQuestionInterrupted() {
        Screens.quiet();
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        AcceptApprenticeRewardsActivity screen = open();
        Screens.waitUntil(() -> Screens.texts(screen).contains("您的邀请码 " + user.getInviteCode()));
        Screens.tap(screen.findViewById(R.id.pyq));
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
        // Empty permission and result arrays are what Android delivers when a request is
        // interrupted; the toast check shows the screen does not treat this as a refusal.
        screen.onRequestPermissionsResult(asked.requestCode, new String[0], new int[0]);
        assertNotEquals("请授予读写SD卡权限后再邀请", ShadowToast.getTextOfLatestToast());
    }

    /** A master sees the disciples who entered the code; a user with none sees the count 0 and the empty view. */
    @Test
    public void myDisciplesListsThem() {
        Screens.quiet();
        UserInfo pupil = Screens.signUp(Screens.newPhone(), "secret12");
        AcceptApprenticeRewardsActivity none = open();
        // The fresh user has no disciples, so the count reads 0 and the empty view is visible.
        Screens.waitUntil(() -> "您共有0个徒弟".equals(((TextView) none.findViewById(R.id.tv_mydisciple)).getText().toString()));
        assertEquals(View.VISIBLE, none.findViewById(R.id.ll_empty_data).getVisibility());

        UserInfo master = Screens.signUp(Screens.newPhone(), "secret12");
        // Entering the master's code through the API makes the first user the master's disciple; a
        // new screen is opened so the list loads again.
        ApiClient.getInstance().getApi().inputInviteCode(pupil.getId(), master.getInviteCode()).blockingFirst();
        AcceptApprenticeRewardsActivity screen = open();
        Screens.waitUntil(() -> "您共有1个徒弟".equals(((TextView) screen.findViewById(R.id.tv_mydisciple)).getText().toString()));
        // Masks the number the way the list shows it: for an 11-digit number such as 13812345678
        // this gives 138****5678.
        String masked = pupil.getMobile().substring(0, 3) + "****" + pupil.getMobile().substring(7);
        Screens.waitUntil(() -> Screens.texts(screen).contains(masked));
        assertTrue(Screens.texts(screen).contains("300"));
    }
}
