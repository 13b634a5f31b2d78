/*
 * Drives two screens through runtime-permission requests: it reads the request each activity
 * recorded in Robolectric and feeds onRequestPermissionsResult by hand. MainActivity's single
 * phone-state request is checked through the IMEI it stores in ScreenUtils2. SelectPhotoActivity's
 * camera-and-storage request is checked through the toast it shows and the activities it starts.
 * ScreenUtils2's IMEI is static state, so the test clears it before each step and again at the
 * end.
 */
package common.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoActivity;

import common.utils.ScreenUtils2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowToast;

/** The permission answers reach the screens that asked (the system's dialog played by the test). */
@RunWith(RobolectricTestRunner.class)
public class BasePermissionActivityTest {

    @Test
    public void grantedAndDeniedAnswersReachTheScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Gives the shadow telephony manager a known device id, so the IMEI the screen stores can
        // be matched against it.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("866000000000002");
        try {
            // one permission (MainActivity asks for the phone state to register the device with its IMEI)
            ScreenUtils2.setImei("");
            MainActivity main = Screens.start(MainActivity.class, new Intent());
            PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE}, asked.requestedPermissions);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
            assertEquals("", ScreenUtils2.getImei());
            // The app is granted the permission before the granted answer arrives, so the screen's
            // later read of the device id is allowed, as it would be after a real grant.
            shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
            main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
            assertEquals("866000000000002", ScreenUtils2.getImei());
            // held already: no question, granted at once
            ScreenUtils2.setImei("");
            // The permission is still held from the grant above, so a fresh MainActivity records
            // no request and fills in the IMEI while it starts.
            assertNull(shadowOf(Screens.start(MainActivity.class, new Intent())).getLastRequestedPermission());
            assertEquals("866000000000002", ScreenUtils2.getImei());

            // several at once (the picker's camera cell): the denied ones come back by name, all granted opens the camera
            SelectPhotoActivity picker = Screens.start(SelectPhotoActivity.class, new Intent());
            RecyclerView grid = picker.findViewById(R.id.rv_photos);
            // The grid is filled asynchronously, so the test waits for its first cell before
            // clicking it.
            Screens.waitUntil(() -> grid.getChildCount() > 0);
            grid.getChildAt(0).performClick();
            asked = shadowOf(picker).getLastRequestedPermission();
            assertArrayEquals(new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}, asked.requestedPermissions);
            // Answers are matched to the requested names by position: camera granted, storage
            // denied, so the storage toast is the one expected.
            picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
            assertEquals("请授予app读取SD卡权限", ShadowToast.getTextOfLatestToast());
            // Drains every activity the picker has started so far and checks that none of them was
            // the camera capture.
            for (Intent started; (started = shadowOf(picker).getNextStartedActivity()) != null; ) {
                assertNotEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
            }
            // The device is made to report a camera before the all-granted answer. That answer is
            // then expected to start an image-capture activity for a result.
            shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
            picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(picker).getNextStartedActivityForResult().intent.getAction());
        } finally {
            ScreenUtils2.setImei("");
        }
    }
}
