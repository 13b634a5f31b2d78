/*
 * Robolectric tests that drive CommentDetailActivity against the in-process PidouServer through
 * the app's own ApiClient. The static helpers reply, replies, up and someoneElse call the API
 * synchronously with blockingFirst to seed or inspect server state, while fromJoke and fromMine
 * build the two launch intents the screen accepts. Each test starts as a guest, creates a comment
 * on a seeded joke, opens the screen and then polls with Screens.waitUntil, because the screen
 * loads its data asynchronously. The @After hook empties the photo selection singletons, which
 * persist from one test to the next.
 */
package com.melvabex.pidou.module.comment_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.api.request.PublishCommentRequest;
import com.melvabex.pidou.api.response.ReplyDetailResponse;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.comment_detail.view.CommentDetailActivity;
import com.melvabex.pidou.module.joke_detail.JokeDetailTest;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.select_photo.DeviceMedia;
import com.melvabex.pidou.module.select_photo.SelectPhotoTest;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoActivity;
import com.melvabex.pidou.module.select_photo.selection.PhotoSelection;
import com.melvabex.pidou.module.select_photo.selection.SavedPhotoSelection;

import common.utils.JsonUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import server.PidouServer;

@RunWith(RobolectricTestRunner.class)
public class CommentDetailTest {

    /**
     * PhotoSelection and SavedPhotoSelection are reached through getInstance, so a photo picked in
     * repliesWithTextAndAPickedImage would still be selected in whichever test runs after it.
     */
    @After
    public void dropPickedPhotos() {
        PhotoSelection.getInstance().clearSelection();
        SavedPhotoSelection.getInstance().clearPhotos();
    }

    /**
     * Posts a second-level reply by setting firstLevelCommentId to the parent's id. userId is the
     * reply's author, and tests pass null for an anonymous author, whose replies render with the
     * anonymous "回复匿名用户：" prefix.
     */
    static CommentsBean reply(CommentsBean to, String userId, String text) {
        PublishCommentRequest request = new PublishCommentRequest();
        request.setArticleId(to.getArticleId());
        request.setFirstLevelCommentId(to.getId());
        request.setUserId(userId);
        request.setContent(text);
        // blockingFirst waits for the server's answer, so the reply already exists before any
        // screen is opened.
        return ApiClient.getInstance().getApi().publishComment(ApiClient.jsonBodyOf(request)).blockingFirst().getData();
    }

    /**
     * Reads the replies straight from the server, first page with size 10, so the tests can check
     * what the screen actually sent; getFreshReplys().get(0) is the newest.
     */
    static ReplyDetailResponse replies(CommentsBean c) {
        return ApiClient.getInstance().getApi().getReplyDetail(c.getId(), 0, 10).blockingFirst().getData();
    }

    /** The intent that JokeDetailActivity builds for a tapped comment. */
    static Intent fromJoke(CommentsBean comment) {
        // Carries the whole joke, serialized with JsonUtils, next to the comment id.
        return new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", comment.getId())
                .putExtra("dataallbean_json", JsonUtils.toJson(JokeDetailTest.joke(comment.getArticleId())));
    }

    /** The intent that My comments and the message list build. */
    static Intent fromMine(CommentsBean comment) {
        // Carries no joke JSON, only the flag, so the share test shows the screen fetching the
        // article on its own.
        return new Intent(RuntimeEnvironment.getApplication(), CommentDetailActivity.class)
                .putExtra("comment_id", comment.getId())
                .putExtra("is_from_msg_or_comment", true);
    }

    /** An account on the server that the app is not logged in as. */
    static UserInfo someoneElse() {
        // Each call registers a new account, reading the verification code from
        // PidouServer.verifyCode instead of an SMS; the app's own session is untouched because
        // this goes through the API directly.
        ApiService api = ApiClient.getInstance().getApi();
        String phone = Screens.newPhone();
        api.sendVerifyCode(phone).blockingFirst();
        return api.register(phone, "secret12", PidouServer.verifyCode(phone)).blockingFirst().getData();
    }

    /** A comment opens with its replies, newest first; scrolling down loads the older ones. */
    @Test
    public void showsTheCommentWithItsReplies() throws Exception {
        JokeDetailTest.guest();
        CommentsBean c = JokeDetailTest.comment(JokeDetailTest.jokeId("太阳"), "paged comment");
        // Eleven replies: the first load lists replies 10 down to 1, and reply 0, the oldest, only
        // appears once more are loaded.
        for (int i = 0; i < 11; i++) reply(c, null, "paged reply " + i);
        final CommentDetailActivity detail = Screens.start(CommentDetailActivity.class, fromJoke(c));
        // Replies posted with a null author show the anonymous prefix.
        Screens.waitUntil(() -> Screens.texts(detail).contains("回复匿名用户：paged reply 10"));
        List<String> texts = Screens.texts(detail);
        assertTrue(texts.contains("paged comment"));
        // The header counts all 11 replies even though only ten are listed at first.
        assertTrue(texts.contains("新鲜评论(11)"));
        // A smaller index means higher on screen, so reply 10 above reply 1 proves newest-first
        // order.
        assertTrue(texts.indexOf("回复匿名用户：paged reply 10") < texts.indexOf("回复匿名用户：paged reply 1"));
        assertTrue(!texts.contains("回复匿名用户：paged reply 0"));
        NestedScrollView scroll = detail.findViewById(R.id.loadMoreScrollView);
        // Scrolling to the full height of the scroll view's content reaches the bottom, which
        // triggers loading the next page.
        scroll.scrollTo(0, scroll.getChildAt(0).getHeight());
        Screens.waitUntil(() -> Screens.texts(detail).contains("回复匿名用户：paged reply 0"));
    }

    /** A reply with a picked image goes under the comment; a reply to a reply names whom it answers. */
    @Test
    public void repliesWithTextAndAPickedImage() throws Exception {
        JokeDetailTest.guest();
        DeviceMedia.install();
        // Exactly one image goes into the fake media store, yet the grid later waits for two
        // items, and select(grid, 1) picks position 1.
        DeviceMedia.addImage("DCIM/Camera", "r.png", "grid3.png", 1);
        UserInfo other = someoneElse();
        final CommentsBean c = JokeDetailTest.comment(JokeDetailTest.jokeId("太阳"), "replied comment");
        // A reply by the other account, used later for the reply-to-a-reply case.
        reply(c, other.getId(), "replied first");
        // Built with an ActivityController rather than Screens.start so the test can pause and
        // stop the screen while the picker runs, then restart and resume it as on a real return.
        ActivityController<CommentDetailActivity> controller = Robolectric.buildActivity(CommentDetailActivity.class, fromJoke(c)).setup();
        final CommentDetailActivity detail = controller.get();
        Screens.waitUntil(() -> Screens.texts(detail).contains("replied comment"));
        detail.findViewById(R.id.tv_publishcomment).performClick();
        Screens.idle();
        // The reply box is a dialog. The same reference is reused for the second reply further
        // down.
        Dialog box = ShadowDialog.getLatestDialog();
        box.findViewById(R.id.iv_selectPic).performClick();
        // Robolectric only records the start, so the test launches SelectPhotoActivity itself from
        // that intent.
        Intent pick = Screens.nextStarted();
        assertEquals(SelectPhotoActivity.class.getName(), pick.getComponent().getClassName());
        controller.pause().stop();
        SelectPhotoActivity picker = Screens.start(SelectPhotoActivity.class, pick);
        final RecyclerView grid = picker.findViewById(R.id.rv_photos);
        Screens.waitUntil(() -> grid.getAdapter().getItemCount() == 2);
        SelectPhotoTest.select(grid, 1);
        picker.findViewById(R.id.tv_ok).performClick();
        // After resume the comment screen must pick up the confirmed selection and show the box
        // again.
        controller.restart().resume();
        Screens.waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        ((EditText) box.findViewById(R.id.comment)).setText("replied with image");
        box.findViewById(R.id.tv_submitComment).performClick();
        Screens.waitUntil(() -> Screens.texts(detail).contains("回复匿名用户：replied with image"));
        CommentsBean sent = replies(c).getFreshReplys().get(0);
        assertEquals("replied with image", sent.getContent());
        // One media entry on the stored reply shows that the picked image was sent with the text.
        assertEquals(1, sent.getMediaDTOList().size());

        RecyclerView fresh = detail.findViewById(R.id.rv_freshComment);
        String first = "回复匿名用户：replied first";
        // Walks the rows currently laid out and clicks the one whose reply text matches; rows
        // without tv_reply_content are skipped by the null check.
        for (int i = 0; i < fresh.getChildCount(); i++) {
            TextView text = fresh.getChildAt(i).findViewById(R.id.tv_reply_content);
            if (text != null && first.equals(text.getText().toString())) text.performClick();
        }
        Screens.idle();
        ((EditText) box.findViewById(R.id.comment)).setText("replied answer");
        box.findViewById(R.id.tv_submitComment).performClick();
        Screens.waitUntil(() -> Screens.texts(detail).contains("回复" + other.getNickName() + "：replied answer"));
        // The server records the answered user as the other account, not as the guest.
        assertEquals(other.getId(), replies(c).getFreshReplys().get(0).getReplyUserInfo().getId());
    }

    /** A hot reply to the comment itself opens the reply box addressed to the reply's author. */
    @Test
    public void hotReplyOpensTheReplyBoxForItsAuthor() throws Exception {
        JokeDetailTest.guest();
        UserInfo other = someoneElse();
        CommentsBean c = JokeDetailTest.comment(JokeDetailTest.jokeId("太阳"), "hot comment");
        CommentsBean hot = reply(c, other.getId(), "hot reply");
        // Three likes from distinct ids; the test then expects exactly one row in the hot list.
        for (String liker : new String[]{"liker1", "liker2", "liker3"}) {
            ApiClient.getInstance().getApi().diggComment(hot.getId(), liker).blockingFirst();
        }
        final CommentDetailActivity detail = Screens.start(CommentDetailActivity.class, fromJoke(c));
        final RecyclerView hotList = detail.findViewById(R.id.rv_hotComment);
        Screens.waitUntil(() -> hotList.getChildCount() == 1);
        Screens.tap(hotList.getChildAt(0).findViewById(R.id.tv_reply_content));
        Screens.idle();
        EditText box = ShadowDialog.getLatestDialog().findViewById(R.id.comment);
        // The hint names the hot reply's author, not the comment's.
        assertEquals("回复" + other.getNickName(), box.getHint().toString());
    }

    /** The comment's like is counted once. */
    @Test
    public void likesTheCommentOnce() throws Exception {
        JokeDetailTest.guest();
        final CommentsBean c = JokeDetailTest.comment(JokeDetailTest.jokeId("太阳"), "liked comment");
        final CommentDetailActivity detail = Screens.start(CommentDetailActivity.class, fromJoke(c));
        Screens.waitUntil(() -> Screens.texts(detail).contains("liked comment"));
        TextView count = detail.findViewById(R.id.tv_commentDiggCount);
        detail.findViewById(R.id.ll_diggComment).performClick();
        // Checked without idling, so the count changes on the click itself, before the server
        // confirms.
        assertEquals("1", count.getText().toString());
        // Polls the server until the like is stored, so the second tap hits an already-liked
        // comment.
        Screens.waitUntil(() -> up(c) == 1);
        detail.findViewById(R.id.ll_diggComment).performClick();
        Screens.idle();
        // A second tap is refused with a toast, and neither the shown count nor the server's count
        // moves.
        assertEquals("您已经顶过", ShadowToast.getTextOfLatestToast());
        assertEquals("1", count.getText().toString());
        assertEquals(1, up(c));
    }

    /** Opened from My comments, the share button fetches the article for its popup, and "view original" opens the joke. */
    @Test
    public void sharesTheArticleAndOpensTheOriginal() throws Exception {
        JokeDetailTest.guest();
        String jokeId = JokeDetailTest.jokeId("变身");
        CommentsBean c = JokeDetailTest.comment(jokeId, "shared comment");
        final CommentDetailActivity detail = Screens.start(CommentDetailActivity.class, fromMine(c));
        Screens.waitUntil(() -> Screens.texts(detail).contains("shared comment"));
        detail.findViewById(R.id.iv_shareComment).performClick();
        // Polls because the popup only appears once the article has been fetched.
        Screens.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.weixin).performClick();
        // The weixin option ends in the success toast.
        Screens.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        TextView original = detail.findViewById(R.id.tv_look_original);
        assertEquals(View.VISIBLE, original.getVisibility());
        original.performClick();
        Intent open = Screens.nextStarted();
        assertEquals(JokeDetailActivity.class.getName(), open.getComponent().getClassName());
        // "View original" passes the comment's joke id on to JokeDetailActivity.
        assertEquals(jokeId, open.getStringExtra("joke_id"));
    }

    /** Closing the comment detail sends its like and reply counts back to the joke's comment row, and to no other row. */
    @Test
    public void closingSendsCountsBackToTheJoke() throws Exception {
        JokeDetailTest.guest();
        String jokeId = JokeDetailTest.jokeId("长图");
        final CommentsBean c = JokeDetailTest.comment(jokeId, "counted comment");
        // A second comment whose row must not receive the first comment's counts.
        JokeDetailTest.comment(jokeId, "counted other");
        final JokeDetailActivity joke = Screens.start(JokeDetailActivity.class, JokeDetailTest.detail(jokeId));
        Screens.waitUntil(() -> JokeDetailTest.row(joke, "counted comment") != null);
        // Posted after the joke list has loaded, so the row's reply count is stale until the
        // detail screen reports back.
        reply(c, null, "counted a");
        reply(c, null, "counted b");
        JokeDetailTest.row(joke, "counted comment").findViewById(R.id.tv_content).performClick();
        // Starts the detail screen with the intent the row click recorded.
        final CommentDetailActivity detail = Screens.start(CommentDetailActivity.class, Screens.nextStarted());
        Screens.waitUntil(() -> Screens.texts(detail).contains("新鲜评论(2)"));
        detail.findViewById(R.id.ll_diggComment).performClick();
        detail.findViewById(R.id.iv_close).performClick();
        Screens.idle();
        assertTrue(detail.isFinishing());
        View row = JokeDetailTest.row(joke, "counted comment");
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_commentDiggCount)).getText().toString());
        // After closing, the row shows two replies and makes its reply link visible.
        assertEquals("查看2条回复", ((TextView) row.findViewById(R.id.tv_watchAllCommentReply)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_look_reply).getVisibility());

        JokeDetailTest.row(joke, "counted other").findViewById(R.id.tv_content).performClick();
        final CommentDetailActivity other = Screens.start(CommentDetailActivity.class, Screens.nextStarted());
        Screens.waitUntil(() -> Screens.texts(other).contains("counted other"));
        other.findViewById(R.id.iv_close).performClick();
        Screens.idle();
        // Closing the other comment's detail, with nothing changed, leaves the first row's like
        // count and reply link as they were.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_commentDiggCount)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_look_reply).getVisibility());
    }

    /**
     * Reads the like count stored on the server.
     */
    static int up(CommentsBean c) {
        return ApiClient.getInstance().getApi().getCommentDetail(c.getId()).blockingFirst().getData().getUp();
    }
}
