/*
 * Drives the photo picker end to end under Robolectric against the DeviceMedia store. Each test
 * installs a fresh store and indexes images in it, starts SelectPhotoActivity through Screens, and
 * then taps grid cells, folder rows, the camera tile or the preview. It then checks what ends up
 * in SavedPhotoSelection. The camera tests also shadow MediaScannerConnection with
 * DeviceMedia.Scanner, so any path the picker scans is indexed in the same store. Grid position 0
 * is the camera tile, and images follow from position 1, newest date_modified first, as the
 * assertions on positions show.
 */
package com.melvabex.pidou.module.select_photo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.module.browse_photo.BrowsePhotoTest;
import com.melvabex.pidou.module.select_photo.preview.view.PreviewPhotoActivity;
import com.melvabex.pidou.module.select_photo.select.source.MediaStorePhotoSource;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoActivity;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.module.select_photo.selection.SavedPhotoSelection;
import com.melvabex.pidou.utils.BizUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTest {

    /**
     * Runs after every test. PhotoSelection and SavedPhotoSelection are shared instances, so picks
     * left over from one test would otherwise change the counts and saved paths seen by the next.
     */
    @After
    public void dropPickedPhotos() {
        PhotoSelection.getInstance().clearSelection();
        SavedPhotoSelection.getInstance().clearPhotos();
    }

    /** The picker lists the device's images by folder, a folder narrows the grid, and the picks go back. */
    @Test
    public void picksImagesByFolderAndHandsThemBack() throws Exception {
        // The modified values 3, 2 and 1 give the grid order a, b, c, because newer images come
        // first.
        DeviceMedia.install();
        File a = DeviceMedia.addImage("DCIM/Camera", "a.png", "grid1.png", 3);
        File b = DeviceMedia.addImage("DCIM/Camera", "b.png", "grid2.png", 2);
        DeviceMedia.addImage("Pictures/Screenshots", "c.png", "cat.png", 1);
        final SelectPhotoActivity picker = Screens.start(SelectPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class));
        final RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // The count of 4 is three images plus the camera tile. The grid fills only after the
        // picker has loaded the store, so the test polls rather than asserting at once.
        Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 4);
        Screens.waitForPicture(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.sdv_photo));
        // Tapping the title opens the folder popup. Its content view is the folder list, read back
        // through the application shadow's latest popup window.
        Screens.tap(picker.getTopbar().getTitle());
        Screens.idle();
        RecyclerView folders = (RecyclerView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Row 0 counts every image (3). Each further row is a parent directory, named by its last
        // segment and followed by its count: Camera holds a and b (2), and Screenshots holds c
        // (1).
        assertEquals("所有图片(3)", folderName(folders, 0));
        assertEquals("Camera(2)", folderName(folders, 1));
        assertEquals("Screenshots(1)", folderName(folders, 2));
        // Choosing the Camera row retitles the picker and narrows the grid to Camera's two images
        // plus the camera tile, hence a count of 3.
        Screens.tap(folders.getChildAt(1));
        Screens.idle();
        assertEquals("Camera", picker.getTopbar().getTitle().getText().toString());
        assertEquals(3, grid.getAdapter().getItemCount());
        // Positions 1 and 2 are a and b, newest first, so the counter reads 2.
        select(grid, 1);
        select(grid, 2);
        assertEquals("2", ((TextView) picker.findViewById(R.id.tv_selectedCount)).getText().toString());
        // Confirming finishes the picker and moves the picks into SavedPhotoSelection in pick
        // order, leaving PhotoSelection empty.
        Screens.tap(picker.findViewById(R.id.tv_ok));
        assertTrue(picker.isFinishing());
        List<String> saved = new ArrayList<>();
        for (CameraPhoto p : SavedPhotoSelection.getInstance().getPhotos()) saved.add(p.getFilePath());
        assertEquals(Arrays.asList(a.getPath(), b.getPath()), saved);
        assertEquals(0, PhotoSelection.getInstance().getSelectedCount());
    }

    /** The camera tile takes a photo into the joke photo folder and hands it back. */
    @Test
    @Config(shadows = DeviceMedia.Scanner.class)
    public void takesAPhotoWithTheCameraTile() throws Exception {
        Application app = cameraDevice();
        final SelectPhotoActivity picker = Screens.start(SelectPhotoActivity.class, new Intent(app, SelectPhotoActivity.class));
        // openCamera answers the permission request and returns the intent the picker started for
        // the camera.
        Intent camera = openCamera(picker);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        takePhoto(picker, camera);
    }

    /** The system recreates the picker while the camera is open; the photo taken still comes back. */
    @Test
    @Config(shadows = DeviceMedia.Scanner.class)
    public void takesAPhotoAfterThePickerIsRecreated() throws Exception {
        Application app = cameraDevice();
        // The picker is built with a controller instead of Screens.start so that the test can call
        // recreate() while the camera is open.
        ActivityController<SelectPhotoActivity> controller = Robolectric.buildActivity(SelectPhotoActivity.class, new Intent(app, SelectPhotoActivity.class)).setup();
        Screens.idle();
        Intent camera = openCamera(controller.get());
        // The recreated instance gets the camera result through controller.get(), so it must still
        // know which file the camera was told to write.
        controller.recreate();
        takePhoto(controller.get(), camera);
    }

    /** A camera file that the media store holds with no content gives no photo to hand back, and no exception. */
    @Test
    public void emptyCameraFileGivesNoPhoto() throws Exception {
        DeviceMedia.install();
        // An index row of size 0 in the joke photo folder, with no file written for it.
        // getPhotoByPath has to return null here rather than throw.
        String empty = new File(BizUtils.getJokePhotoDirPath(), "empty.jpg").getPath();
        DeviceMedia.add(empty, "image/jpeg", 0, 1);
        assertNull(new MediaStorePhotoSource().getPhotoByPath(RuntimeEnvironment.getApplication(), empty));
    }

    /** A device with media, a camera and both permissions granted. */
    private static Application cameraDevice() throws Exception {
        DeviceMedia.install();
        Application app = RuntimeEnvironment.getApplication();
        // These grants and the camera feature let a tap on the tile go on to the camera launch.
        // The picker still requests the permissions, and openCamera answers that request.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        return app;
    }

    /** The camera app writes the picture where it was told; the picker hands it back and closes. */
    private static void takePhoto(SelectPhotoActivity picker, Intent camera) throws Exception {
        // The file name is the last segment of the EXTRA_OUTPUT uri the picker put on the camera
        // intent. The test writes the picture there, where a camera app would.
        File taken = new File(BizUtils.getJokePhotoDirPath(), ((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
        Files.write(taken.toPath(), BrowsePhotoTest.seed("cat.png"));
        // RESULT_OK with no data is what a camera returns after writing to EXTRA_OUTPUT. The
        // picker then has to find the file on its own and finish.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        Screens.waitUntil(picker::isFinishing);
        // The saved photo's path must be the absolute path of the file written above.
        assertEquals(taken.getAbsolutePath(), SavedPhotoSelection.getInstance().getPhotos().get(0).getFilePath());
    }

    /** Taps the camera tile, the system's permission dialog grants both, and the picker starts the camera. */
    private static Intent openCamera(SelectPhotoActivity picker) {
        // Adapter position 0 is the camera tile.
        Screens.tap(((RecyclerView) picker.findViewById(R.id.rv_photos)).findViewHolderForAdapterPosition(0).itemView);
        ShadowActivity.PermissionsRequest asked = shadowOf(picker).getLastRequestedPermission();
        // Every requested permission is reported as granted, which lets the picker go on to start
        // an activity for result.
        picker.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        // The first activity started for result may not be the camera. If its action is not
        // IMAGE_CAPTURE, the next started intent is taken, and only one extra is checked.
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(camera.getAction())) {
            camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        }
        return camera;
    }

    /** Tapping a photo previews its folder; choosing it there and confirming closes the picker with it. */
    @Test
    public void previewsAndConfirmsAPhoto() throws Exception {
        DeviceMedia.install();
        // The modified values 2 and 1 put a at position 1 and b at position 2.
        DeviceMedia.addImage("DCIM/Camera", "a.png", "grid1.png", 2);
        File b = DeviceMedia.addImage("DCIM/Camera", "b.png", "grid2.png", 1);
        final SelectPhotoActivity picker = Screens.start(SelectPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class));
        final RecyclerView grid = picker.findViewById(R.id.rv_photos);
        Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        // Tapping the picture of b, not its select mark, starts the preview instead of picking.
        Screens.tap(grid.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.sdv_photo));
        Intent open = Screens.nextStarted();
        assertEquals(PreviewPhotoActivity.class.getName(), open.getComponent().getClassName());
        final PreviewPhotoActivity preview = Screens.start(PreviewPhotoActivity.class, open);
        final ViewPager pager = preview.findViewById(R.id.vp_preview_photo);
        Screens.waitUntil(() -> pager.getAdapter() != null);
        // The preview pages through the folder's two images and opens on b, at index 1.
        assertEquals(1, pager.getCurrentItem());
        // The top bar's right icon is the preview's select mark. Tapping it picks b and sets the
        // count to 1.
        View mark = preview.getTopbar().getIv_right();
        assertFalse(mark.isSelected());
        Screens.tap(mark);
        assertTrue(mark.isSelected());
        assertEquals("1", ((TextView) preview.findViewById(R.id.tv_selectedCount)).getText().toString());
        // Confirming in the preview finishes both the preview and the picker and saves b.
        Screens.tap(preview.findViewById(R.id.tv_ok));
        Screens.idle();
        assertTrue(preview.isFinishing());
        assertTrue(picker.isFinishing());
        assertEquals(b.getPath(), SavedPhotoSelection.getInstance().getPhotos().get(0).getFilePath());
    }

    /** The picker's caps: no image over 20 MB, at most nine picks (the rest greyed), in the grid and in the preview. */
    @Test
    public void capsTheSelection() throws Exception {
        DeviceMedia.install();
        // big.png is only indexed, with size 20 × 1024 × 1024 + 1 bytes, one byte over the cap.
        // Its date of 99 puts it at position 1.
        DeviceMedia.add(new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/big.png").getPath(), "image/png", 20 * 1024 * 1024 + 1, 99);
        // Ten real images with dates 50 down to 41 take positions 2 to 11, so the grid holds 12
        // items with the camera tile.
        for (int i = 0; i < 10; i++) DeviceMedia.addImage("DCIM/Camera", i + ".png", "grid1.png", 50 - i);
        final SelectPhotoActivity picker = Screens.start(SelectPhotoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SelectPhotoActivity.class));
        final RecyclerView grid = picker.findViewById(R.id.rv_photos);
        Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 12);
        TextView count = picker.findViewById(R.id.tv_selectedCount);
        // Picking the oversized image is refused with a toast, and the count stays at 0.
        select(grid, 1);
        assertEquals("最大只能上传20MB图片", ShadowToast.getTextOfLatestToast());
        assertEquals("0", count.getText().toString());
        // Positions 2 to 10 are nine images, which reaches the cap of nine.
        for (int i = 2; i <= 10; i++) select(grid, i);
        assertEquals("9", count.getText().toString());
        // The tenth image, at position 11, is refused and the count stays at 9.
        select(grid, 11);
        assertEquals("最多只能选取9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("9", count.getText().toString());
        // While the cap is reached, the unpicked cell at 11 carries a visible, disabled shade.
        grid.scrollToPosition(11);
        Screens.idle();
        View shade = grid.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.viewShade);
        assertEquals(View.VISIBLE, shade.getVisibility());
        assertTrue(!shade.isEnabled());
        // Unpicking position 10 drops the count to 8 and removes the shade from 11. Picking it
        // again restores 9 for the preview check.
        select(grid, 10);
        assertEquals("8", count.getText().toString());
        assertEquals(View.GONE, grid.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.viewShade).getVisibility());
        select(grid, 10);

        // The preview opens on the shaded image 11. Marking it there is refused with the same
        // toast, and the count stays at 9.
        Screens.tap(grid.findViewHolderForAdapterPosition(11).itemView.findViewById(R.id.sdv_photo));
        final PreviewPhotoActivity preview = Screens.start(PreviewPhotoActivity.class, Screens.nextStarted());
        final ViewPager pager = preview.findViewById(R.id.vp_preview_photo);
        Screens.waitUntil(() -> pager.getAdapter() != null);
        Screens.tap(preview.getTopbar().getIv_right());
        assertEquals("最多只能选取9张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("9", ((TextView) preview.findViewById(R.id.tv_selectedCount)).getText().toString());
    }

    /**
     * Reads a label by child index, not adapter position, so the row must already be laid out in
     * the popup.
     */
    static String folderName(RecyclerView folders, int i) {
        return ((TextView) folders.getChildAt(i).findViewById(R.id.tv_folderName)).getText().toString();
    }

    /** Taps the select mark of the grid cell at the position. */
    public static void select(RecyclerView grid, int position) {
        // Scrolling and idling first ensures the cell has a view holder, since
        // findViewHolderForAdapterPosition returns null for positions with no attached view. The
        // idle after the tap lets the count and shades update.
        grid.scrollToPosition(position);
        Screens.idle();
        Screens.tap(grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.iv_select));
        Screens.idle();
    }
}
