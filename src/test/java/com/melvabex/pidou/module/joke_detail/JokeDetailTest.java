/*
 * Robolectric tests that drive the joke detail screen against a server reached through ApiClient.
 * The static helpers seed and read data with blocking API calls: they find a joke id by title,
 * post comments, read comment pages, joke details and comment up-counts. Each test then starts
 * JokeDetailActivity with a "joke_id" intent and waits with Screens.waitUntil for server-backed
 * text to appear. It then clicks views and checks both what the screen shows and what the server
 * now holds. The view-tree helpers (texts, list, row) find text and lists without depending on the
 * layout's nesting. Every test except the share one calls guest() first, and the @After hook
 * empties both photo-selection singletons between tests.
 */
package com.melvabex.pidou.module.joke_detail;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.request.PublishCommentRequest;
import com.melvabex.pidou.api.response.CommentResponse;
import com.melvabex.pidou.bean.CameraPhoto;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.browse_photo.view.BrowsePhotoActivity;
import com.melvabex.pidou.module.comment_detail.view.CommentDetailActivity;
import com.melvabex.pidou.module.joke.adapter.JokeAdapter;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.module.select_photo.DeviceMedia;
import com.melvabex.pidou.module.select_photo.SelectPhotoTest;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoActivity;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.module.select_photo.selection.SavedPhotoSelection;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.video.ListVideoPlayer;
import com.melvabex.pidou.weiget.UploadDialog;

import common.ui.adapter.TextWatcherAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JokeDetailTest {

    /**
     * Both selections are process-wide singletons, so photos picked in one test would otherwise be
     * sent or shown by the next test's detail screen.
     */
    @After
    public void dropPickedPhotos() {
        PhotoSelection.getInstance().clearSelection();
        SavedPhotoSelection.getInstance().clearPhotos();
    }

    /** The id of the server's joke with this title. */
    public static String jokeId(String title) {
        // Reads one page of 20 jokes from the "RECOMMEND" list, blocking for the first response. A
        // joke that is not in those 20 cannot be found by title.
        for (DataAllBean b : ApiClient.getInstance().getApi().getJokeList(20, "RECOMMEND", null, null, null).blockingFirst().getData()) {
            if (title.equals(b.getTitle())) return b.getId();
        }
        // No joke in that page matched, so the test fails with the title as its message.
        throw new AssertionError(title);
    }

    /**
     * The joke to show travels in the "joke_id" extra, the same key the tests read back when a
     * link opens the screen.
     */
    public static Intent detail(String jokeId) {
        return new Intent(RuntimeEnvironment.getApplication(), JokeDetailActivity.class).putExtra("joke_id", jokeId);
    }

    /** Posts a comment on the joke through the server's API, as another app would. */
    public static CommentsBean comment(String jokeId, String text) {
        PublishCommentRequest request = new PublishCommentRequest();
        request.setArticleId(jokeId);
        request.setContent(text);
        // The request is serialised to a JSON body, and the call blocks until the server answers.
        // It returns the created comment, whose id the tests use for digging and for detail
        // lookups.
        return ApiClient.getInstance().getApi().publishComment(ApiClient.jsonBodyOf(request)).blockingFirst().getData();
    }

    static CommentResponse comments(String jokeId) {
        // Blocks for the first response. The result carries the hot and fresh lists and their
        // counts, which the tests compare with the screen.
        return ApiClient.getInstance().getApi().getComments(jokeId, 0, 10).blockingFirst().getData();
    }

    /** The texts shown in the view and below it. */
    static List<String> texts(View view) {
        // Walks depth first, so a TextView's own text comes before its children's and the order
        // follows the tree. Visibility is checked only on each TextView itself, so one under a
        // GONE parent is still collected. EditTexts count as well.
        List<String> out = new ArrayList<>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        }
        return out;
    }

    static RecyclerView list(View root, Class<?> adapter) {
        // Returns the first RecyclerView, in depth-first order, whose adapter is an instance of
        // the given class. A list with no adapter never matches, and null means no such list is
        // attached yet.
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void guest() {
        // Initialises the database with the test application before logging out, so each test
        // starts with no signed-in user.
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        UserManager.getInstance().logout();
    }

    static byte[] fetch(String url) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buf = new byte[8192];
            // Reads in 8192-byte chunks until read returns -1 at end of stream. The whole body
            // stays in memory so it can be compared byte for byte.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    /** A card of the home feed opens the joke with its hot and fresh comments; scrolling down loads the rest. */
    @Test
    public void feedCardOpensTheJokeWithHotAndFreshComments() throws Exception {
        guest();
        String id = jokeId("三连");
        CommentsBean hot = comment(id, "hot one");
        // The ten fresh comments are newer than "hot one", which pushes it off the first fresh
        // page. At ten per page, "fresh 9" heads the list.
        for (int i = 0; i < 10; i++) comment(id, "fresh " + i);
        // Three distinct viewer ids up-vote the first comment. The test then expects it in the hot
        // list.
        for (String viewer : new String[]{"v1", "v2", "v3"}) ApiClient.getInstance().getApi().diggComment(hot.getId(), viewer).blockingFirst();
        // This server snapshot supplies the counts expected in the two section headers.
        CommentResponse server = comments(id);

        final MainActivity main = Screens.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        final RecyclerView[] shown = new RecyclerView[1];
        // The lambda cannot assign a local, so the found list is kept in a one-element array.
        // Waiting for more than one item means the feed has actually loaded.
        Screens.waitUntil(() -> (shown[0] = list(main.getWindow().getDecorView(), JokeAdapter.class)) != null
                && shown[0].getAdapter().getItemCount() > 1);
        RecyclerView feed = shown[0];
        // Drains the intents started while the main screen came up, so the nextStarted call after
        // the card click returns only that click's intent.
        while (Screens.nextStarted() != null) {
            Screens.idle();
        }
        Intent open = null;
        // Scrolls each position into view so its holder is bound before it is inspected. The
        // assertion stops the loop once it runs past the last item.
        for (int i = 0; open == null; i++) {
            assertTrue("no card of the joke", i < feed.getAdapter().getItemCount());
            feed.scrollToPosition(i);
            Screens.idle();
            RecyclerView.ViewHolder card = feed.findViewHolderForAdapterPosition(i);
            if (card != null && texts(card.itemView).contains("三连")) {
                card.itemView.performClick();
                open = Screens.nextStarted();
            }
        }
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, open);
        Screens.waitUntil(() -> Screens.texts(detail).contains("三连"));
        RecyclerView hotList = detail.findViewById(R.id.rv_hotComment), freshList = detail.findViewById(R.id.rv_freshComment);
        assertTrue(Screens.texts(detail).contains("热门评论(" + server.getHotCommentsNum() + ")"));
        assertTrue(texts(hotList).contains("hot one"));
        assertTrue(Screens.texts(detail).contains("新鲜评论(" + server.getFreshCommentsNum() + ")"));
        // Fresh comments are newest first, so the first child holds "fresh 9".
        assertTrue(texts(freshList.getChildAt(0)).contains("fresh 9"));
        // The adapter holds one item more than the ten comments of the first page.
        assertEquals(10, freshList.getAdapter().getItemCount() - 1);
        final NestedScrollView scroll = detail.findViewById(R.id.loadMoreScrollView);
        // Scrolling to the bottom of the scroll view's only child loads the next page. "hot one"
        // is the oldest comment, so it only shows up there.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Screens.waitUntil(() -> texts(freshList).contains("hot one"));
    }

    /** A guest picks two images for a comment; both files reach the server and the comment heads the fresh list. */
    @Test
    public void postsACommentWithTwoPickedImages() throws Exception {
        guest();
        DeviceMedia.install();
        File a = DeviceMedia.addImage("DCIM/Camera", "a.png", "grid1.png", 2);
        File b = DeviceMedia.addImage("DCIM/Camera", "b.png", "grid2.png", 1);
        String id = jokeId("排队");
        // A controller is used instead of Screens.start so the detail can be paused and stopped
        // while the picker runs, then restarted as on a real return.
        ActivityController<JokeDetailActivity> controller = Robolectric.buildActivity(JokeDetailActivity.class, detail(id)).setup();
        final JokeDetailActivity detail = controller.get();
        Screens.waitUntil(() -> Screens.texts(detail).contains("排队"));
        detail.findViewById(R.id.iv_selectPic).performClick();
        Intent pick = Screens.nextStarted();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        controller.pause().stop();
        SelectPhotoActivity picker = Screens.start(SelectPhotoActivity.class, pick);
        final RecyclerView grid = picker.findViewById(R.id.rv_photos);
        // With two images on the device the grid shows three items, and positions 1 and 2 are the
        // ones selected.
        Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 3);
        SelectPhotoTest.select(grid, 1);
        SelectPhotoTest.select(grid, 2);
        picker.findViewById(R.id.tv_ok).performClick();
        // Bringing the detail back to the front is what makes the comment dialog appear, with the
        // picked photos ready to send.
        controller.restart().resume();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment)).setText("两张图");
        box.findViewById(R.id.tv_submitComment).performClick();
        Screens.waitUntil(() -> Screens.texts(detail).contains("两张图"));
        // A guest's comment is shown under the anonymous-user label.
        assertTrue(Screens.texts(detail).contains("匿名用户"));

        // The newest fresh comment is at index 0, so this is the comment just posted.
        CommentsBean posted = ApiClient.getInstance().getApi().getComments(id, 0, 10).blockingFirst().getData().getFreshComments().get(0);
        assertEquals("两张图", posted.getContent());
        assertEquals(2, posted.getMediaDTOList().size());
        // Media follow the pick order. Each original URL is downloaded and compared with the file
        // that was put on the device.
        assertArrayEquals(Files.readAllBytes(a.toPath()), fetch(posted.getMediaDTOList().get(0).getOriginalUrl()));
        assertArrayEquals(Files.readAllBytes(b.toPath()), fetch(posted.getMediaDTOList().get(1).getOriginalUrl()));
    }

    /** A comment's like is counted once, and tapping its text opens its detail. */
    @Test
    public void likesACommentOnceAndOpensItsDetail() throws Exception {
        guest();
        String id = jokeId("太阳");
        final CommentsBean c = comment(id, "tapped comment");
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, detail(id));
        Screens.waitUntil(() -> row(detail, "tapped comment") != null);
        View row = row(detail, "tapped comment");
        row.findViewById(R.id.ll_diggComment).performClick();
        // The count changes on the tap itself, before the server confirms it.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_commentDiggCount)).getText().toString());
        Screens.waitUntil(() -> up(c) == 1);
        row.findViewById(R.id.ll_diggComment).performClick();
        // The second tap only shows the already-up-voted toast and sends nothing, as the unchanged
        // count on screen and on the server shows.
        assertEquals("您已经顶过", ShadowToast.getTextOfLatestToast());
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_commentDiggCount)).getText().toString());
        row.findViewById(R.id.tv_content).performClick();
        Intent open = Screens.nextStarted();
        assertEquals(CommentDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(c.getId(), open.getStringExtra("comment_id"));
        // Opening the detail did not add a like.
        assertEquals(1, up(c));
    }

    /** Sharing to a platform counts one share on the server and on screen; the popup's favourite saves the joke. */
    @Test
    public void sharesAndFavouritesTheJoke() throws Exception {
        // Favouriting needs a signed-in user, so this test signs up instead of calling guest().
        UserInfo me = Screens.signUp(Screens.newPhone(), "secret12");
        String id = jokeId("变身");
        int shares = joke(id).getShare();
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, detail(id));
        Screens.waitUntil(() -> Screens.texts(detail).contains("变身"));
        TextView count = detail.findViewById(R.id.tv_share);
        assertEquals(String.valueOf(shares), count.getText().toString());
        detail.findViewById(R.id.ll_share).performClick();
        // Sharing to the WeChat entry of the popup is what counts a share.
        popup().findViewById(R.id.weixin).performClick();
        Screens.waitUntil(() -> joke(id).getShare() == shares + 1);
        // The server already shows the new count; idling lets the screen apply it.
        Screens.idle();
        assertEquals(String.valueOf(shares + 1), count.getText().toString());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        detail.findViewById(R.id.ll_share).performClick();
        TextView favourite = popup().findViewById(R.id.favorite);
        assertEquals("收藏", favourite.getText().toString());
        favourite.performClick();
        Screens.waitUntil(() -> "添加收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The newest favourite of this user is the joke.
        assertEquals(id, ApiClient.getInstance().getApi().getMyFavorites(me.getId(), 0, 10).blockingFirst().getData().get(0).getArticle().getId());
        detail.findViewById(R.id.ll_share).performClick();
        // Once the joke is saved, the popup's entry toggles to its cancel label.
        assertEquals("取消收藏", ((TextView) popup().findViewById(R.id.favorite)).getText().toString());
        Screens.idle();
        // Saving a favourite did not count another share.
        assertEquals(shares + 1, joke(id).getShare());
    }

    /** The detail's up-vote is sent once; a second tap only says so. */
    @Test
    public void upVotesTheJokeOnce() throws Exception {
        guest();
        String id = jokeId("长图");
        int up = joke(id).getUp();
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, detail(id));
        Screens.waitUntil(() -> Screens.texts(detail).contains("长图"));
        detail.findViewById(R.id.ll_digg).performClick();
        // Waits for the server rather than the screen, since the vote is sent asynchronously.
        Screens.waitUntil(() -> joke(id).getUp() == up + 1);
        Screens.idle();
        detail.findViewById(R.id.ll_digg).performClick();
        Screens.idle();
        assertEquals("您已经顶过", ShadowToast.getTextOfLatestToast());
        assertEquals(up + 1, joke(id).getUp());
    }

    /** A picture joke shows its grid and a cell opens the browser there; a video joke shows its player. */
    @Test
    public void showsTheJokesMedia() throws Exception {
        guest();
        final JokeDetailActivity pictures = Screens.start(JokeDetailActivity.class, detail(jokeId("三连")));
        final RecyclerView grid = pictures.findViewById(R.id.rv_image);
        // The picture joke's grid binds three cells.
        Screens.waitUntil(() -> grid.getChildCount() == 3);
        // Waits until the cell's picture has loaded before tapping it.
        Screens.waitForPicture(grid.getChildAt(1).findViewById(R.id.iv_image));
        Screens.tap(grid.getChildAt(1));
        Intent browse = Screens.nextStarted();
        assertEquals(BrowsePhotoActivity.class.getName(), browse.getComponent().getClassName());
        // The browser opens at the tapped cell's position; -1 would mean the extra is missing.
        assertEquals(1, browse.getIntExtra("photo_position", -1));

        String clip = jokeId("跑");
        // Ten comments make the page tall enough to scroll past the player.
        for (int i = 0; i < 10; i++) comment(clip, "clip comment " + i);
        final JokeDetailActivity video = Screens.start(JokeDetailActivity.class, detail(clip));
        Screens.waitUntil(() -> Screens.texts(video).contains("跑"));
        ListVideoPlayer player = video.findViewById(R.id.listVideoPlayer);
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, video.findViewById(R.id.rv_image).getVisibility());
        // Scrolled past, the playing video floats in a small window; scrolled back, it stops.
        NestedScrollView scroll = video.findViewById(R.id.loadMoreScrollView);
        View content = video.findViewById(android.R.id.content);
        // Scrolls 50 px past the player's bottom so the player is fully off screen.
        scroll.scrollTo(0, player.getBottom() + 50);
        Screens.idle();
        // The floating copy is found under the activity's content view by the player's
        // small-window id.
        assertTrue(content.findViewById(player.getSmallId()) != null);
        scroll.scrollTo(0, 0);
        Screens.idle();
        assertTrue(content.findViewById(player.getSmallId()) == null);
    }

    /** A long press on the text copies it. */
    @Test
    public void copiesTheText() throws Exception {
        guest();
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, detail(jokeId("太阳")));
        Screens.waitUntil(() -> Screens.texts(detail).contains("太阳"));
        detail.findViewById(R.id.title_text).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("太阳", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    /** Back drops the picked photos and closes; a screen opened from a link goes to the main screen. */
    @Test
    public void leavesTheScreen() throws Exception {
        guest();
        String id = jokeId("太阳");
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, detail(id));
        CameraPhoto photo = new CameraPhoto();
        photo.setFilePath("/x.png");
        photo.setThumbPath("/x.png");
        SavedPhotoSelection.getInstance().setPhotos(new ArrayList<>(Collections.singletonList(photo)));
        // Calls onKeyDown directly to simulate the back key without a window.
        detail.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(detail.isFinishing());
        // Back also emptied the saved photo selection that was set above.
        assertTrue(SavedPhotoSelection.getInstance().getPhotos().isEmpty());

        // The deep link carries the joke id as a "joke_id" query parameter instead of an extra.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("pidou://joke?joke_id=" + id));
        final JokeDetailActivity linked = Screens.start(JokeDetailActivity.class, link);
        Screens.waitUntil(() -> Screens.texts(linked).contains("太阳"));
        // When the screen was opened from a link, the top bar's left icon starts MainActivity and
        // finishes the detail.
        Screens.tap(linked.getTopbar().getIv_left());
        assertEquals(MainActivity.class.getName(), Screens.nextStarted().getComponent().getClassName());
        assertTrue(linked.isFinishing());
    }

    /** Paging: more comments are read before the first page's time stamp, so one posted meanwhile neither shifts nor repeats them. */
    @Test
    public void pagesCommentsFromTheFirstPagesTimeStamp() throws Exception {
        guest();
        String id = jokeId("变身");
        // Eleven comments fill the ten-item first page with "paged 10" down to "paged 1" and leave
        // "paged 0" for the next page.
        for (int i = 0; i < 11; i++) comment(id, "paged " + i);
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, detail(id));
        final RecyclerView freshList = detail.findViewById(R.id.rv_freshComment);
        Screens.waitUntil(() -> texts(freshList).contains("paged 10"));
        // Posted after the first page has loaded, and therefore newer than that page's time stamp.
        comment(id, "posted later");
        NestedScrollView scroll = detail.findViewById(R.id.loadMoreScrollView);
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Screens.waitUntil(() -> texts(freshList).contains("paged 0"));
        List<String> shown = texts(freshList);
        // If paging used offsets, the new comment would shift "paged 1" onto the second page and
        // show it twice.
        assertEquals(1, Collections.frequency(shown, "paged 1"));
        assertTrue(!shown.contains("posted later"));
    }

    /** Upload: the dialog counts the files; cancel stops before anything is posted, and the next send goes through. */
    @Test
    public void uploadShowsProgressAndCancels() throws Exception {
        guest();
        DeviceMedia.install();
        File a = DeviceMedia.addImage("DCIM/Camera", "a.png", "grid1.png", 2);
        File b = DeviceMedia.addImage("DCIM/Camera", "b.png", "grid2.png", 1);
        String id = jokeId("长图");
        // Fresh-comment count before any upload, used to prove the cancelled send posted nothing.
        int before = comments(id).getFreshCommentsNum();
        final JokeDetailActivity detail = Screens.start(JokeDetailActivity.class, detail(id));
        Screens.waitUntil(() -> Screens.texts(detail).contains("长图"));
        ArrayList<CameraPhoto> picked = new ArrayList<>();
        for (File f : new File[]{a, b}) {
            CameraPhoto p = new CameraPhoto();
            p.setFilePath(f.getPath());
            p.setThumbPath(f.getPath());
            p.setMimeType("image/png");
            picked.add(p);
        }
        // Puts the photos straight into the saved selection instead of going through the picker.
        SavedPhotoSelection.getInstance().setPhotos(picked);
        // Opens the comment dialog, which then sends the saved photos along with its text.
        detail.findViewById(R.id.ll_comment).performClick();
        Screens.idle();
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.comment)).setText("取消的");
        box.findViewById(R.id.tv_submitComment).performClick();
        // Submitting with photos replaces the latest dialog with the upload dialog.
        Dialog upload = ShadowDialog.getLatestDialog();
        assertTrue(upload instanceof UploadDialog);
        upload.findViewById(R.id.ivCancel).performClick();
        Screens.idle();
        assertTrue(shadowOf(upload).hasBeenDismissed());
        assertEquals("取消上传", ShadowToast.getTextOfLatestToast());
        // After the cancel toast, the cancelled upload later reports failure.
        Screens.waitUntil(() -> "上传失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(before, comments(id).getFreshCommentsNum());

        ((EditText) box.findViewById(R.id.comment)).setText("传完的");
        box.findViewById(R.id.tv_submitComment).performClick();
        upload = ShadowDialog.getLatestDialog();
        final List<String> titles = new ArrayList<>();
        ((TextView) upload.findViewById(R.id.tvUploadTitle)).addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (!titles.contains(s.toString())) titles.add(s.toString());
            }
        });
        Screens.waitUntil(() -> Screens.texts(detail).contains("传完的"));
        // Progress is shown per image, "1/2" then "2/2", and then the comment itself is posted.
        assertEquals(Arrays.asList("正在上传 图片1/2", "正在上传 图片2/2", "正在发评论"), titles);
        assertEquals(2, comments(id).getFreshComments().get(0).getMediaDTOList().size());
    }

    /**
     * Looks only at rows currently attached to the fresh list, so a row scrolled out of view
     * returns null.
     */
    public static View row(JokeDetailActivity detail, String text) {
        RecyclerView list = detail.findViewById(R.id.rv_freshComment);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    static int up(CommentsBean c) {
        // Reads the comment's up-count from the server's comment detail, not from the screen.
        return ApiClient.getInstance().getApi().getCommentDetail(c.getId()).blockingFirst().getData().getUp();
    }

    public static DataAllBean joke(String id) {
        // Blocking read of the joke's detail, used for its share and up counts.
        return ApiClient.getInstance().getApi().getJokeDetail(id, null).blockingFirst().getData();
    }

    static View popup() {
        // Idles first so a popup opened by the last click is shown before the latest one is
        // fetched.
        Screens.idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
