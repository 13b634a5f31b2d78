/*
 * Launches the main screen against the test server and drives home-feed cards found by their
 * titles. It covers digg and bury, favourites through the share panel, sharing with a pause/resume
 * round trip, picture loading and the photo browser, inline video, opening the detail screen, and
 * liking a god comment. Each action is checked twice: on the card's label, and on the joke or
 * comment fetched back through the API. Activity launches are checked through the intents
 * HomeScreens.started reports.
 */
package com.melvabex.pidou.module.joke.adapter;

import static com.melvabex.pidou.module.home.HomeScreens.card;
import static com.melvabex.pidou.module.home.HomeScreens.popup;
import static com.melvabex.pidou.module.home.HomeScreens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.api.request.PublishCommentRequest;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.db.DbManager;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.browse_photo.view.BrowsePhotoActivity;
import com.melvabex.pidou.module.home.HomeScreens;
import com.melvabex.pidou.module.home.view.adapter.holder.BaseHomeViewHolder;
import com.melvabex.pidou.module.joke.holder.JokeMultiPhotoHolder;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.login.view.LoginActivity;
import com.melvabex.pidou.module.main.view.MainActivity;
import com.melvabex.pidou.user.UserManager;
import com.melvabex.pidou.utils.BizUtils;
import com.melvabex.pidou.video.ListVideoPlayer;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The actions of a feed card (the adapter in home mode), from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class JokeAdapterTest {

    /** A digg counts once on the card and the server; a second one is refused; bury likewise. */
    @Test
    public void diggAndBuryCountOnce() {
        Screens.quiet();
        Screens.signUp(Screens.newPhone(), "secret12");
        // Without this, votes recorded by earlier runs in the same database could make the first
        // digg be refused as a repeat.
        DbManager.getInstance().getDaoSession().getJokeRecorderDao().deleteAll(); // a fresh install's records
        MainActivity main = HomeScreens.launch().get();

        BaseHomeViewHolder card = card(main, "排队");
        final String id = id(main, card);
        TextView digg = card.llDiggBury.findViewById(R.id.tv_digg);
        // The count is parsed from the label, so the card must show a plain integer here.
        int shown = Integer.parseInt(digg.getText().toString());
        // The server count is read before the click, and the wait expects exactly one more, so any
        // other vote on this joke in between would stall it.
        final int up = joke(id).getUp();
        card.llDiggBury.findViewById(R.id.ll_digg).performClick();
        // The label changes at once, before the server has answered.
        assertEquals(String.valueOf(shown + 1), digg.getText().toString());
        Screens.waitUntil(() -> joke(id).getUp() == up + 1);
        Screens.idle(); // the buttons take one click a loop turn
        card.llDiggBury.findViewById(R.id.ll_digg).performClick();
        assertEquals("您已经顶过", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(shown + 1), digg.getText().toString());

        card = card(main, "太阳");
        final String other = id(main, card);
        final int down = joke(other).getDown();
        card.llDiggBury.findViewById(R.id.ll_bury).performClick();
        Screens.waitUntil(() -> joke(other).getDown() == down + 1);
        Screens.idle();
        // A digg after a bury is refused with the bury message, so a joke takes one vote of either
        // kind.
        card.llDiggBury.findViewById(R.id.ll_digg).performClick();
        assertEquals("您已经踩过", ShadowToast.getTextOfLatestToast());
        // Comparing the label to the server's count plus one assumes the card showed the server's
        // count before the bury.
        assertEquals(String.valueOf(down + 1), ((TextView) card.llDiggBury.findViewById(R.id.tv_bury)).getText().toString());
    }

    /** The favourite in the share panel asks a guest to log in, and adds and removes it for a user. */
    @Test
    public void favouriteNeedsLogin() {
        Screens.quiet();
        DbManager.getInstance().init(RuntimeEnvironment.getApplication());
        // Logged out, the panel's favourite button must send the guest to log in instead of
        // calling the server.
        UserManager.getInstance().logout();
        MainActivity main = HomeScreens.launch().get();
        BaseHomeViewHolder card = card(main, "太阳");
        card.llShare.performClick();
        popup(main, R.id.favorite).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        HomeScreens.started(LoginActivity.class);

        // The popup is not reopened, so the next favourite click is made as the newly signed-up
        // user on the same panel.
        final UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        final String id = id(main, card);
        popup(main, R.id.favorite).performClick();
        Screens.waitUntil(() -> "添加收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // get(0) assumes the new user's favourites hold only this joke.
        assertEquals(id, api().getMyFavorites(user.getId(), 0, 10).blockingFirst().getData().get(0).getArticle().getId());

        card.llShare.performClick();
        TextView favourite = (TextView) popup(main, R.id.favorite);
        // Reopening the panel shows the toggled label once the joke is a favourite.
        assertEquals("取消收藏", favourite.getText().toString());
        favourite.performClick();
        Screens.waitUntil(() -> "取消收藏成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(api().getMyFavorites(user.getId(), 0, 10).blockingFirst().getData().isEmpty());
    }

    /** Sharing to WeChat and coming back counts the share once on the card and the server, whether the platform's result comes first or last. */
    @Test
    public void shareCountsWhenBackFromThePlatform() {
        // The controller is kept so the activity can be paused and resumed, as when leaving for
        // the share platform and coming back.
        ActivityController<MainActivity> controller = HomeScreens.launch();
        MainActivity main = controller.get();
        BaseHomeViewHolder card = card(main, "太阳");
        final String id = id(main, card);
        int shown = Integer.parseInt(card.tvShare.getText().toString());
        final int shares = joke(id).getShare();
        // the counts carry their icons; the favourite toggle belongs to the favourites list only
        assertTrue(card.llShare.getChildAt(0) instanceof ImageView && card.llShare.getChildAt(0).isShown());
        assertTrue(card.llComment.getChildAt(0) instanceof ImageView && card.llComment.getChildAt(0).isShown());
        assertFalse(card.tvToggleFavorite.isShown());
        card.llShare.performClick();
        popup(main, R.id.weixin).performClick();
        // Resuming is what counts the share here: the toast and the label are checked straight
        // after, with no wait.
        controller.pause().resume(); // WeChat is in front, then the user comes back
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(shown + 1), card.tvShare.getText().toString());
        Screens.waitUntil(() -> joke(id).getShare() == shares + 1);
        Screens.quiet(); // the platform's late result comes too

        card.llShare.performClick();
        popup(main, R.id.weixin).performClick();
        // Whichever order the result and the return arrive in, the share counts once, so both
        // counts end at exactly two more.
        Screens.quiet(); // this time the platform's result comes before the user is back
        controller.pause().resume();
        Screens.quiet();
        assertEquals(String.valueOf(shown + 2), card.tvShare.getText().toString());
        assertEquals(shares + 2, joke(id).getShare());
    }

    /** The cards' pictures (single, GIF, long, grid) arrive from the server; a loaded grid cell opens the photo browser at its page. */
    @Test
    public void pictureOpensThePhotoBrowser() {
        MainActivity main = HomeScreens.launch().get();
        for (String title : new String[]{"太阳", "变身", "长图"}) {
            // Each single-picture card must finish loading; the grid is checked separately because
            // its cells are child views of its own list.
            Screens.waitForPicture(card(main, title).itemView.findViewById(R.id.iv_image));
        }
        final RecyclerView grid = ((JokeMultiPhotoHolder) card(main, "三连")).rvImage;
        // All three grid cells are bound before their pictures are awaited.
        Screens.waitUntil(() -> grid.getChildCount() == 3);
        for (int i = 0; i < 3; i++) {
            Screens.waitForPicture(grid.getChildAt(i).findViewById(R.id.iv_image));
        }
        Screens.tap(grid.getChildAt(1)); // a cell not loaded yet would load again instead
        Intent browse = HomeScreens.started(BrowsePhotoActivity.class);
        // The tapped cell is the second of three, so the browser opens at position 1.
        assertEquals(1, browse.getIntExtra("photo_position", -1));
        assertTrue(browse.getStringExtra("browse_joke_photo_json").contains("/f/grid2.png"));
        assertFalse(Screens.start(BrowsePhotoActivity.class, browse).isFinishing());
    }

    /** The video card plays in place after the mobile-data question is answered. */
    @Test
    public void videoPlaysInline() {
        MainActivity main = HomeScreens.launch().get();
        // The finally block releases videos so the shared GSYVideoManager holds no player
        // afterwards, even when an assertion fails.
        try {
            BaseHomeViewHolder card = card(main, "跑");
            ListVideoPlayer player = card.itemView.findViewById(R.id.listVideoPlayer);
            player.findViewById(R.id.start).performClick();
            AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(String.valueOf(shadowOf(ask).getMessage()).contains("移动网络"));
            ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Screens.idle();
            // The manager's listener being this card's player shows that playback started in
            // place.
            assertTrue(GSYVideoManager.instance().listener() == player);
            // Answering yes has set the flag read by isHideNoWifiPlayVideo.
            assertTrue(BizUtils.isHideNoWifiPlayVideo());
        } finally {
            GSYVideoManager.releaseAllVideos();
        }
    }

    /** The title opens the joke's detail; the comment button opens it at the comments. */
    @Test
    public void cardOpensTheDetail() {
        MainActivity main = HomeScreens.launch().get();
        BaseHomeViewHolder card = card(main, "排队");
        String id = id(main, card);
        card.titleText.performClick();
        final Intent detail = HomeScreens.started(JokeDetailActivity.class);
        assertEquals(id, detail.getStringExtra("joke_id"));
        // The default of true makes a missing extra fail the check.
        assertFalse(detail.getBooleanExtra("is_to_comment_place", true));
        card.llComment.performClick();
        assertTrue(HomeScreens.started(JokeDetailActivity.class).getBooleanExtra("is_to_comment_place", false));

        final JokeDetailActivity shown = Screens.start(JokeDetailActivity.class, detail);
        Screens.waitUntil(() -> Screens.texts(shown).contains("排队"));
    }

    /** A god comment shows on its card; its like counts once there and on the server. */
    @Test
    public void godCommentLikeCountsOnce() {
        // Appending a new phone number makes the content unique, so text() finds this comment and
        // no earlier one.
        String content = "神评" + Screens.newPhone();
        PublishCommentRequest request = new PublishCommentRequest();
        request.setArticleId(jokeId("排队"));
        request.setContent(content);
        final String comment = api().publishComment(ApiClient.jsonBodyOf(request)).blockingFirst().getData().getId();
        for (int i = 0; i < 3; i++) {
            // Each like uses a different name, so none is refused as a repeat.
            api().likeComment(comment, "fan" + i + content).blockingFirst(); // three likes make it a god comment
        }
        MainActivity main = HomeScreens.launch().get();
        BaseHomeViewHolder card = card(main, "排队");
        View row = text(card.ry_godComment, content);
        // text() returns the label; climbing until the parent is the list yields the whole row,
        // whose like button and click belong to this comment.
        while (row.getParent() != card.ry_godComment) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.ll_diggGodComment).performClick();
        // Three likes before launch plus this click give 4.
        assertEquals("4", ((TextView) row.findViewById(R.id.tv_godCommentDiggCount)).getText().toString());
        Screens.waitUntil(() -> api().getCommentDetail(comment).blockingFirst().getData().getUp() == 4);
        row.findViewById(R.id.ll_diggGodComment).performClick();
        assertEquals("您已经顶过", ShadowToast.getTextOfLatestToast());

        row.performClick();
        assertTrue(HomeScreens.started(JokeDetailActivity.class).getBooleanExtra("is_to_comment_place", false));
    }

    private static ApiService api() {
        return ApiClient.getInstance().getApi();
    }

    /**
     * The card's adapter position is used directly as an index into the page's items, so the two
     * lists must line up one to one.
     */
    private String id(MainActivity main, BaseHomeViewHolder card) {
        return HomeScreens.page(main).getItems().get(card.getAdapterPosition()).getId();
    }

    private DataAllBean joke(String id) {
        return api().getJokeDetail(id, null).blockingFirst().getData();
    }

    /**
     * Searches only the first 10 jokes of the TEXT channel; a title not among them fails with an
     * AssertionError naming it.
     */
    private String jokeId(String title) {
        for (DataAllBean joke : api().getJokeList(10, "TEXT", null, null, null).blockingFirst().getData()) {
            if (title.equals(joke.getTitle())) {
                return joke.getId();
            }
        }
        throw new AssertionError(title);
    }
}
