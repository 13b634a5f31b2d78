package com.melvabex.pidou.module.browse_photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.bean.MediaDTO;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.browse_photo.view.BrowsePhotoActivity;
import com.melvabex.pidou.module.joke_detail.JokeDetailTest;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.video.danmusource.DanmuVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import common.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class BrowsePhotoTest {

    /** Opens the browser as the joke detail does for a tap on the grid cell. */
    static BrowsePhotoActivity browse(String title, int cell) {
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, JokeDetailTest.detail(JokeDetailTest.jokeId(title)));
        final RecyclerView grid = detail.findViewById(R.id.rv_image);
        Screens.waitUntil(() -> grid.getChildCount() > cell);
        Screens.tap(grid.getChildAt(cell).findViewById(R.id.iv_image));
        return Screens.start(BrowsePhotoActivity.class, Screens.nextStarted());
    }

    public static byte[] seed(String name) throws Exception {
        java.io.InputStream in = PidouServer.class.getResourceAsStream("seed/" + name);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** The browser pages through the joke's images and saves the current one to storage. */
    @Test
    public void pagesThroughTheImagesAndSavesTheCurrentOne() throws Exception {
        JokeDetailTest.guest();
        BrowsePhotoActivity browser = browse("三连", 0);
        TextView page = browser.findViewById(R.id.tv_pageNumber);
        assertEquals("1/3", page.getText().toString());
        ViewPager pager = browser.findViewById(R.id.vp_browse_photo);
        pager.setCurrentItem(2);
        Screens.idle();
        assertEquals("3/3", page.getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File root = Environment.getExternalStorageDirectory();
        Screens.tap(browser.findViewById(R.id.tv_save));
        Screens.waitUntil(() -> "已保存至SD卡joke_cdlm下".equals(ShadowToast.getTextOfLatestToast()));
        File saved = null;
        for (File f : root.listFiles()) if (f.getName().endsWith(".jpg")) saved = f;
        assertArrayEquals(seed("grid3.png"), Files.readAllBytes(saved.toPath()));
    }

    /** The current image is shared to WeChat as a downloaded file; a picture page's share panel offers no favourite. */
    @Test
    public void sharesTheCurrentImage() throws Exception {
        Screens.signUp(Screens.newPhone(), "secret12");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        BrowsePhotoActivity browser = browse("三连", 1);
        Screens.tap(browser.findViewById(R.id.tv_share));
        Screens.idle();
        assertFalse(popup().findViewById(R.id.favorite).isShown());
        Screens.tap(popup().findViewById(R.id.weixin));
        Screens.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** A video page plays once the mobile-data question is answered, its share icon favourites the joke, and Back closes the page. */
    @Test
    public void videoPlaysFavouritesTheJokeAndClosesWithBack() throws Exception {
        UserInfo me = Screens.signUp(Screens.newPhone(), "secret12");
        BrowsePhotoActivity browser = video();
        Screens.tap(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        Screens.idle();
        DanmuVideoPlayer player = browser.findViewById(R.id.customVideo);
        assertTrue(GSYVideoManager.instance().listener() == player);

        Screens.tap(player.findViewById(R.id.share));
        Screens.idle();
        Screens.tap(popup().findViewById(R.id.favorite));
        Screens.waitUntil(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(JokeDetailTest.jokeId("跑"),
                ApiClient.getInstance().getApi().getMyFavorites(me.getId(), 0, 10).blockingFirst().getData().get(0).getArticle().getId());

        browser.onBackPressed();
        assertTrue(browser.isFinishing());
    }

    /** A video page downloads its own file to the camera folder, not that of the video page built next to it. */
    @Test
    public void downloadsTheVideo() throws Exception {
        JokeDetailTest.guest();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        DataAllBean video = JokeDetailTest.joke(JokeDetailTest.jokeId("跑"));
        MediaDTO first = video.getMediaDTOList().get(0);
        String other = PidouServer.putFile("other.avi", Arrays.copyOf(seed("clip.avi"), seed("clip.avi").length + 1));
        video.getMediaDTOList().add(JsonUtils.fromJson(JsonUtils.toJson(first).replace(first.getQiNiuUrl(), other), MediaDTO.class));
        final BrowsePhotoActivity browser = video(video);
        Screens.tap(browser.findViewById(R.id.im_download_video));
        Screens.waitUntil(() -> browser.findViewById(R.id.tv_complete).getVisibility() == View.VISIBLE);
        assertEquals("已下载到SD卡DCIM目录下", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(BizUtils.getCameraDirPath()).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".mp4"));
        assertArrayEquals(seed("clip.avi"), Files.readAllBytes(saved[0].toPath()));
    }

    /** Opens the browser on the video joke, with the extras the app's openers (PhotoNavigator) put in. */
    static BrowsePhotoActivity video() {
        return video(JokeDetailTest.joke(JokeDetailTest.jokeId("跑")));
    }

    static BrowsePhotoActivity video(DataAllBean video) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowsePhotoActivity.class)
                .putExtra("photo_position", 0)
                .putExtra("browse_joke_photo_json", JsonUtils.toJson(BizUtils.buildBrowsePhotoWithCopiedList(video)))
                .putExtra("dataallbean_json", JsonUtils.toJson(video));
        return Screens.start(BrowsePhotoActivity.class, intent);
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
