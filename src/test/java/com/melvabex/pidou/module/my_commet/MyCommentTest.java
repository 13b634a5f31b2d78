/*
 * Exercises the My comments screen against the test server. Comments and replies are published
 * through the API. The screen must then list them newest first, open the right detail screen for
 * each row, and delete through a confirm dialog. It must also show an empty state, and page ten at
 * a time, loading the next page once and stopping after a short page.
 */
package com.melvabex.pidou.module.my_commet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.bean.CommentsBean;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.module.comment_detail.view.CommentDetailActivity;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.my_commet.view.MyCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.MediaType;
import okhttp3.RequestBody;

@RunWith(RobolectricTestRunner.class)
public class MyCommentTest {

    /**
     * Builds the request body by joining strings without escaping, so the values must not contain
     * quotes or backslashes. A null firstId makes a top-level comment; otherwise the comment is a
     * reply under that first-level comment. Returns the created comment from the response.
     */
    private static CommentsBean publish(ApiService api, String userId, String articleId, String firstId, String content) {
        String json = "{\"articleId\":\"" + articleId + "\",\"userId\":\"" + userId + "\",\"content\":\"" + content + "\""
                + (firstId == null ? "" : ",\"firstLevelCommentId\":\"" + firstId + "\"") + "}";
        return api.publishComment(RequestBody.create(MediaType.parse("application/json"), json)).blockingFirst().getData();
    }

    /** My comment and my reply are listed; a row opens the joke or the comment it was under; delete removes one. */
    @Test
    public void myCommentsOpenAndDelete() {
        String userId = Screens.signUp(Screens.newPhone(), "secret12").getId();
        ApiService api = ApiClient.getInstance().getApi();
        DataAllBean joke = api.getJokeList(10, "TEXT", userId, null, null).blockingFirst().getData().get(0);
        CommentsBean top = publish(api, userId, joke.getId(), null, "我的评论");
        // The reply is published second, so it is the newer row.
        publish(api, userId, joke.getId(), top.getId(), "我的回复");

        MyCommentActivity activity = Screens.start(MyCommentActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCommentActivity.class));
        RecyclerView list = activity.getRecyclerView();
        Screens.waitUntil(() -> Screens.texts(activity).contains("我的回复") && Screens.texts(activity).contains("我的评论"));
        assertEquals(2, activity.getItems().size());

        list.findViewHolderForAdapterPosition(0).itemView.performClick(); // the reply, newest first
        Intent reply = Screens.nextStarted();
        // A reply opens CommentDetailActivity for its first-level comment rather than for itself,
        // with the flag set.
        assertEquals(CommentDetailActivity.class.getName(), reply.getComponent().getClassName());
        assertEquals(top.getId(), reply.getStringExtra("comment_id"));
        assertTrue(reply.getBooleanExtra("is_from_msg_or_comment", false));
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent comment = Screens.nextStarted();
        // A top-level comment opens the joke it was posted under.
        assertEquals(JokeDetailActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(joke.getId(), comment.getStringExtra("joke_id"));

        // Deleting row 0 removes the reply, after which both the screen and the server's first
        // page must hold one comment.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_deleteMyComment).performClick();
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定要删除此条评论吗?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Screens.waitUntil(() -> activity.getItems().size() == 1);
        assertEquals(1, api.getMyComments(userId, 0).blockingFirst().getData().size());
        Screens.waitUntil(() -> !Screens.texts(activity).contains("我的回复"));
    }

    /** None yet shows the empty state; then ten a page: scrolling to the end loads the next page once, and a short last page ends it. */
    @Test
    public void myCommentsPageByTen() {
        String userId = Screens.signUp(Screens.newPhone(), "secret12").getId();
        MyCommentActivity none = Screens.start(MyCommentActivity.class, new Intent());
        // A freshly signed-up user has published no comments, so the screen shows the empty-state
        // text.
        Screens.waitUntil(() -> Screens.texts(none).contains("暂无数据"));
        ApiService api = ApiClient.getInstance().getApi();
        String jokeId = api.getJokeList(1, "RECOMMEND", null, null, null).blockingFirst().getData().get(0).getId();
        // Eleven comments are one more than a page; they are published oldest first, from 评论1 to
        // 评论11.
        for (int i = 1; i <= 11; i++) {
            publish(api, userId, jokeId, null, "评论" + i);
        }
        MyCommentActivity screen = Screens.start(MyCommentActivity.class, new Intent());
        Screens.waitUntil(() -> screen.getItems().size() == 10);
        RecyclerView list = screen.getRecyclerView();
        // Scrolling to the end, back a little, and to the end again reaches the bottom twice, yet
        // the list must end at exactly 11 items.
        list.scrollBy(0, 100000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        Screens.waitUntil(() -> screen.getItems().size() == 11);
        // With newest first, the oldest comment is the single item on the second page.
        assertEquals("评论1", screen.getItems().get(10).getComment().getContent());
        // Reaching the end again after the short last page must not load any more.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        // Nothing signals that no request was made, so the loop keeps calling Screens.idle() for
        // one wall-clock second before the count is checked.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Screens.idle();
        }
        assertEquals(11, screen.getItems().size());
    }
}
