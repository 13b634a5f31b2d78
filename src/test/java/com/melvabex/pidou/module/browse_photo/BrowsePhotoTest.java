/*
 * Tests the photo and video browser as the joke detail screen and the app's openers start it,
 * using the local test server's seeded jokes and files. browse() opens a joke's detail, taps a
 * grid cell and starts the browser from the intent that tap recorded. video() builds the same
 * extras by hand for the video joke. Saves and downloads are checked by comparing the bytes on
 * external storage with the seed files read through seed(). popup() returns the share panel from
 * the latest popup window.
 */
package com.melvabex.pidou.module.browse_photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.request.MediaReq;
import com.melvabex.pidou.api.request.PublishCommentRequest;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.browse_photo.view.BrowsePhotoActivity;
import com.melvabex.pidou.module.home.HomeScreens;
import com.melvabex.pidou.module.joke_detail.JokeDetailTest;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.video.danmusource.DanmuVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import common.utils.JsonUtils;
import me.relex.photodraweeview.PhotoDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class BrowsePhotoTest {

    /** Opens the browser as the joke detail does for a tap on the grid cell, once its picture shows. */
    static BrowsePhotoActivity browse(String title, int cell) {
        // The detail screen starts from the intent JokeDetailTest builds for the joke with the
        // given title.
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, JokeDetailTest.detail(JokeDetailTest.jokeId(title)));
        final RecyclerView grid = detail.findViewById(R.id.rv_image);
        // Waiting for more than cell children guarantees that index cell exists; for example, cell
        // 1 needs 2 children.
        Screens.waitUntil(() -> grid.getChildCount() > cell);
        final View item = grid.getChildAt(cell);
        Screens.waitForPicture(item.findViewById(R.id.iv_image));
        Screens.tap(item);
        final View play = item.findViewById(R.id.iv_playGif);
        if (play != null) { // a GIF's first tap plays it, the next opens the browser
            // The second tap waits until the play icon is hidden, which shows the first tap has
            // been handled.
            Screens.waitUntil(() -> play.getVisibility() == View.GONE);
            Screens.tap(item);
        }
        // The tap only records an intent; the browser is started here from the BrowsePhotoActivity
        // intent that HomeScreens finds.
        return Screens.start(BrowsePhotoActivity.class, HomeScreens.started(BrowsePhotoActivity.class));
    }

    public static byte[] seed(String name) throws Exception {
        // Reads a seed file from the test server's classpath resources; an unknown name gives a
        // null stream, and the read below then fails.
        java.io.InputStream in = PidouServer.class.getResourceAsStream("seed/" + name);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop stops at the first read that returns 0 or -1.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Whether a file in the folder itself (not the picture cache below it) holds exactly these bytes. */
    static boolean holds(File dir, byte[] data) throws Exception {
        // Each regular file's whole contents are compared; isFile skips the subfolders.
        for (File f : dir.listFiles()) {
            if (f.isFile() && Arrays.equals(data, Files.readAllBytes(f.toPath()))) return true;
        }
        return false;
    }

    /** The picture view of the page on screen. */
    static PhotoDraweeView photo(BrowsePhotoActivity browser) {
        ViewPager pager = browser.findViewById(R.id.vp_browse_photo);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The page whose left edge equals the pager's scroll offset is the one on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i).findViewById(R.id.pdv_photo);
        }
        throw new AssertionError("no page on screen");
    }

    /**
     * The browser shows each picture it pages to and saves the one on screen as the server served it;
     * a GIF shows and saves the same way, and a tap on it closes the browser.
     */
    @Test
    public void pagesThroughTheImagesAndSavesTheCurrentOne() throws Exception {
        JokeDetailTest.guest();
        BrowsePhotoActivity browser = browse("三连", 0);
        TextView page = browser.findViewById(R.id.tv_pageNumber);
        // The browser opens on the first of three pictures.
        assertEquals("1/3", page.getText().toString());
        Screens.waitForPicture(photo(browser));
        ViewPager pager = browser.findViewById(R.id.vp_browse_photo);
        // Jumps straight to the third page, so the counter must read 3/3.
        pager.setCurrentItem(2);
        Screens.idle();
        assertEquals("3/3", page.getText().toString());
        Screens.waitForPicture(photo(browser));

        // Granted before Save, so the tap saves at once instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        Screens.tap(browser.findViewById(R.id.tv_save));
        Screens.waitUntil(() -> "已保存至SD卡joke_cdlm下".equals(ShadowToast.getTextOfLatestToast()));
        // The saved file must match grid3.png byte for byte, the third picture, which shows that
        // the page on screen is the one saved.
        assertTrue(holds(root, seed("grid3.png")));

        BrowsePhotoActivity gif = browse("变身", 0);
        PhotoDraweeView shown = photo(gif);
        Screens.waitForPicture(shown);
        Screens.tap(gif.findViewById(R.id.tv_save));
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog(); // on mobile data the app asks first
        Screens.tap(ask.getActionButton(DialogAction.POSITIVE));
        // The GIF is saved after the dialog's answer, so the test polls for the file.
        Screens.waitUntil(() -> holds(root, seed("dance.gif")));
        assertTrue(shown.isShown());
        long t = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at the same point form one tap; the looper then runs 500 ms
        // so any delayed tap handling is done before isFinishing is read.
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        shown.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 100, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(gif.isFinishing());
    }

    /** After the storage permission is refused, Save still answers a tap and saves once it is granted. */
    @Test
    public void saveAnswersAgainAfterARefusedPermission() throws Exception {
        JokeDetailTest.guest();
        BrowsePhotoActivity browser = browse("三连", 0);
        Screens.waitForPicture(photo(browser));
        View save = browser.findViewById(R.id.tv_save);
        Screens.tap(save);
        ShadowActivity.PermissionsRequest asked = shadowOf(browser).getLastRequestedPermission();
        browser.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED}); // the user refuses
        // The permission is granted only after the refusal has been delivered, so the next tap
        // shows whether Save still responds.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        long t = SystemClock.uptimeMillis();
        save.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        save.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
        Screens.waitUntil(() -> "已保存至SD卡joke_cdlm下".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The current image is shared to WeChat as the downloaded file; a picture page's share panel offers no favourite. */
    @Test
    public void sharesTheCurrentImage() throws Exception {
        Screens.signUp(Screens.newPhone(), "secret12");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Cell 1 is the second picture, and the check at the end expects grid2.png on storage.
        BrowsePhotoActivity browser = browse("三连", 1);
        Screens.tap(browser.findViewById(R.id.tv_share));
        Screens.idle();
        // The favourite item exists in the panel but is not shown for a picture.
        assertFalse(popup().findViewById(R.id.favorite).isShown());
        Screens.tap(popup().findViewById(R.id.weixin));
        Screens.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(holds(Environment.getExternalStorageDirectory(), seed("grid2.png")));
    }

    /** A video page plays once the mobile-data question is answered, its share icon favourites the joke, and Back closes the page. */
    @Test
    public void videoPlaysFavouritesTheJokeAndClosesWithBack() throws Exception {
        UserInfo me = Screens.signUp(Screens.newPhone(), "secret12");
        BrowsePhotoActivity browser = video();
        // The browser first asks about mobile data, and the positive button lets the video play.
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.idle();
        DanmuVideoPlayer player = browser.findViewById(R.id.customVideo);
        // The player on the page is the video manager's current listener once playback starts.
        assertTrue(GSYVideoManager.instance().listener() == player);

        Screens.tap(player.findViewById(R.id.share));
        Screens.idle();
        Screens.tap(popup().findViewById(R.id.favorite));
        Screens.waitUntil(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The user's first favourite on the server must be the video joke, looked up by its title.
        assertEquals(JokeDetailTest.jokeId("跑"),
                ApiClient.getInstance().getApi().getMyFavorites(me.getId(), 0, 10).blockingFirst().getData().get(0).getArticle().getId());

        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    /**
     * A comment's video opens the browser from its cell (the server gives it a cover picture) and downloads
     * its own file to the camera folder, not that of the comment's other video.
     */
    @Test
    public void commentVideoOpensAndDownloads() throws Exception {
        JokeDetailTest.guest();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // other.avi is clip.avi plus one zero byte, so a download of the wrong video fails the
        // byte comparison at the end.
        PidouServer.putFile("other.avi", Arrays.copyOf(seed("clip.avi"), seed("clip.avi").length + 1));
        List<MediaReq> videos = new ArrayList<>();
        for (String key : new String[]{"clip.avi", "other.avi"}) {
            MediaReq video = new MediaReq();
            video.setKey(key);
            videos.add(video);
        }
        PublishCommentRequest comment = new PublishCommentRequest();
        comment.setArticleId(JokeDetailTest.jokeId("排队"));
        comment.setMediaReqList(videos);
        // The comment with both videos is published through the API before the detail screen
        // opens.
        ApiClient.getInstance().getApi().publishComment(ApiClient.jsonBodyOf(comment)).blockingFirst();

        JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, JokeDetailTest.detail(JokeDetailTest.jokeId("排队")));
        // rv_comment_photo exists only once the comments have loaded, so it is checked for null
        // before its two cells are counted.
        Screens.waitUntil(() -> detail.findViewById(R.id.rv_comment_photo) != null
                && ((RecyclerView) detail.findViewById(R.id.rv_comment_photo)).getChildCount() == 2);
        View cell = ((RecyclerView) detail.findViewById(R.id.rv_comment_photo)).getChildAt(0);
        Screens.waitForPicture(cell.findViewById(R.id.iv_image));
        Screens.tap(cell);
        final BrowsePhotoActivity browser = Screens.start(BrowsePhotoActivity.class, HomeScreens.started(BrowsePhotoActivity.class));
        Screens.tap(browser.findViewById(R.id.im_download_video));
        // tv_complete becomes visible when the download has finished.
        Screens.waitUntil(() -> browser.findViewById(R.id.tv_complete).getVisibility() == View.VISIBLE);
        assertEquals("已下载到SD卡DCIM目录下", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(BizUtils.getCameraDirPath()).listFiles();
        // Exactly one file shows that the comment's other video was not downloaded as well.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        // The .mp4 file holds clip.avi's bytes unchanged, under the new extension.
        assertArrayEquals(seed("clip.avi"), Files.readAllBytes(saved[0].toPath()));
    }

    /** Opens the browser on the video joke, with the extras the app's openers (PhotoNavigator) put in. */
    static BrowsePhotoActivity video() {
        return video(JokeDetailTest.joke(JokeDetailTest.jokeId("跑")));
    }

    static BrowsePhotoActivity video(DataAllBean video) {
        // The extras are the index to open at, the browse list BizUtils builds from the joke, and
        // the joke itself as JSON.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsePhotoActivity.class)
                .putExtra("photo_position", 0)
                .putExtra("browse_joke_photo_json", JsonUtils.toJson(BizUtils.buildBrowsePhotoWithCopiedList(video)))
                .putExtra("dataallbean_json", JsonUtils.toJson(video));
        return Screens.start(BrowsePhotoActivity.class, intent);
    }

    static View popup() {
        // The share panel is the content of the application's latest popup window, so it has to be
        // read after the tap that opens it.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
