/*
 * Exercises the profile screens against PidouServer: the avatar from the album, from the camera,
 * and from the camera after the screen is recreated, plus the nickname and WeChat id edits. Each
 * test first signs up a new phone number, so it starts logged in. The helpers open the profile
 * screen and open the avatar dialog to tap one of its options. One writes the seed cat image into
 * the file the app reads, and one taps the top bar's right icon to submit. Each avatar test ends
 * by waiting for the avatar-changed toast.
 */
package com.melvabex.pidou.module.update_user;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.update_user.view.UpdateNicknameActivity;
import com.melvabex.pidou.module.update_user.view.UpdateUserInfoActivity;
import com.melvabex.pidou.module.update_user.view.UpdateWeChatActivity;
import com.melvabex.pidou.user.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import common.ui.Topbar;
import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateUserInfoTest {

    private static UpdateUserInfoActivity profile() {
        return Screens.start(UpdateUserInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoActivity.class));
    }

    /**
     * option is a view id inside the avatar dialog; the tap must also dismiss the dialog.
     */
    private static void pick(Activity activity, int option) {
        activity.findViewById(R.id.ll_avatar).performClick();
        // Lets the click's work run so the dialog exists before getLatestDialog reads it.
        Screens.idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(option).performClick();
        assertTrue(!dialog.isShowing());
    }

    /**
     * Copies the classpath resource seed/cat.png into file, overwriting any earlier copy, and
     * returns the same file for chaining.
     */
    private static File png(File file) throws Exception {
        try (InputStream in = PidouServer.class.getResourceAsStream("seed/cat.png")) {
            Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        return file;
    }

    private static void submit(Activity activity) {
        Topbar topbar = activity.findViewById(R.id.topbar);
        // The icon must be visible, so a hidden submit button fails the test instead of being
        // clicked unseen.
        assertEquals(View.VISIBLE, topbar.getIv_right().getVisibility());
        topbar.getIv_right().performClick();
    }

    /** Avatar from the album: the picked photo is uploaded and the server's address of it becomes the avatar. */
    @Test
    public void avatarFromTheAlbum() throws Exception {
        Screens.signUp(Screens.newPhone(), "secret12");
        UpdateUserInfoActivity activity = profile();
        pick(activity, R.id.tv_local_album);
        // The album is opened for a result; its intent must carry ACTION_PICK.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        File photo = png(new File(activity.getCacheDir(), "picked.png"));
        // Returns the photo's file Uri as the result data, as a gallery app would.
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        Screens.waitUntil(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        String headPic = UserManager.getInstance().getUserInfo().getHeadPic();
        // The avatar must be an address under the server's "f/" path, which shows the photo was
        // uploaded rather than kept as the local file Uri. headPic is the failure message.
        assertTrue(headPic, headPic.startsWith(PidouServer.baseUrl() + "f/"));
    }

    /** Avatar from the camera: the camera opens once its permission is granted; the photo it wrote to the offered file is uploaded. */
    @Test
    public void avatarFromTheCamera() throws Exception {
        Screens.signUp(Screens.newPhone(), "secret12");
        UpdateUserInfoActivity activity = profile();
        pick(activity, R.id.tv_take_photo);
        // The first tap only asks for CAMERA; the camera intent follows once the grant reaches
        // onRequestPermissionsResult, which the test calls itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(activity).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The app names the output file in EXTRA_OUTPUT. The test writes the image into the
        // external cache dir under that Uri's last path segment, so the app must read the photo
        // from there.
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(activity.getExternalCacheDir(), output.getLastPathSegment()));
        // Result data is null because the camera writes to the offered file and returns no data.
        shadowOf(activity).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.waitUntil(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(UserManager.getInstance().getUserInfo().getHeadPic().startsWith(PidouServer.baseUrl()));
    }

    /** The camera's photo is still uploaded when the profile screen was recreated while the camera was open. */
    @Test
    public void avatarFromTheCameraAfterTheScreenWasRecreated() throws Exception {
        Screens.signUp(Screens.newPhone(), "secret12");
        // Granted up front, so the camera intent starts straight after the tap, with no permission
        // round trip.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<UpdateUserInfoActivity> controller = Robolectric.buildActivity(UpdateUserInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UpdateUserInfoActivity.class)).setup();
        pick(controller.get(), R.id.tv_take_photo);
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        png(new File(controller.get().getExternalCacheDir(), output.getLastPathSegment()));
        // recreate returns a new activity instance, and the result goes to it under the original
        // request code. The upload succeeds only if the new instance still finds the file the
        // camera wrote.
        shadowOf(controller.recreate().get()).callOnActivityResult(camera.requestCode, Activity.RESULT_OK, null);
        Screens.waitUntil(() -> "修改头像成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The new nickname is saved on the server and shows on the profile and the Mine tab. */
    @Test
    public void changeTheNickname() {
        Screens.signUp(Screens.newPhone(), "secret12");
        UpdateUserInfoActivity profile = profile();
        profile.findViewById(R.id.ll_nickname).performClick();
        Intent intent = Screens.nextStarted();
        assertEquals(UpdateNicknameActivity.class.getName(), intent.getComponent().getClassName());
        UpdateNicknameActivity edit = Screens.start(UpdateNicknameActivity.class, intent);
        EditText field = edit.findViewById(R.id.et_nickname);
        // Two spaces must be rejected like an empty field, so blank input counts as empty.
        field.setText("  ");
        submit(edit);
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("新昵称");
        submit(edit);
        // The edit screen finishes after the server accepts the nickname.
        Screens.waitUntil(edit::isFinishing);
        assertEquals("修改昵称成功", ShadowToast.getTextOfLatestToast());

        MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        main.findViewById(R.id.ll_mine).performClick();
        Screens.idle();
        // After the local copy is overwritten, the nickname the test waits for can only come from
        // the server.
        UserManager.getInstance().getUserInfo().setNickName("stale"); // what the Mine tab shows must come from the server
        Screens.waitUntil(() -> "新昵称".equals(((TextView) main.findViewById(R.id.tv_nickname)).getText().toString()));
    }

    /** The WeChat id is saved and the profile shows it instead of the placeholder. */
    @Test
    public void changeTheWeChatId() {
        Screens.signUp(Screens.newPhone(), "secret12");
        UpdateUserInfoActivity profile = profile();
        // With no WeChat id set, the placeholder is visible.
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tv_holder).getVisibility());
        profile.findViewById(R.id.ll_weChat).performClick();
        UpdateWeChatActivity edit = Screens.start(UpdateWeChatActivity.class, Screens.nextStarted());
        EditText field = edit.findViewById(R.id.et_wechat);
        // Submitting the untouched, empty field must show the empty-id toast.
        submit(edit);
        assertEquals("微信号不能为空", ShadowToast.getTextOfLatestToast());
        field.setText("wx_pidou");
        submit(edit);
        Screens.waitUntil(edit::isFinishing);
        assertEquals("修改微信号成功", ShadowToast.getTextOfLatestToast());
        // A fresh profile screen must show the saved id and hide the placeholder.
        UpdateUserInfoActivity again = profile();
        assertEquals("wx_pidou", ((TextView) again.findViewById(R.id.tv_weChat)).getText().toString());
        assertEquals(View.GONE, again.findViewById(R.id.tv_holder).getVisibility());
        // Clearing the local value before refreshing means the id awaited next can only come back
        // from the server.
        UserManager.getInstance().getUserInfo().setWeChat(null);
        UserManager.getInstance().refreshUserInfo(); // the server has it too
        Screens.waitUntil(() -> "wx_pidou".equals(UserManager.getInstance().getUserInfo().getWeChat()));
    }
}
