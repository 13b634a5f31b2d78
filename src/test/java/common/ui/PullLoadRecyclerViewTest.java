package common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.api.request.PublishCommentRequest;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.my_commet.view.MyCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** issue 4: pull-to-load as a paged list screen (MyCommentActivity, 10 a page) uses it. */
@RunWith(RobolectricTestRunner.class)
public class PullLoadRecyclerViewTest {

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceAndStopsAtTheLast() throws Exception {
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        ApiService api = ApiClient.getInstance().getApi();
        PublishCommentRequest comment = new PublishCommentRequest();
        comment.setArticleId(api.getJokeList(1, "RECOMMEND", null, null, null).blockingFirst().getData().get(0).getId());
        comment.setUserId(user.getId());
        for (int i = 1; i <= 11; i++) {
            comment.setContent("评论" + i);
            api.publishComment(ApiClient.jsonBodyOf(comment)).blockingFirst();
        }
        MyCommentActivity screen = Screens.start(MyCommentActivity.class, new Intent());
        Screens.waitUntil(() -> screen.getItems().size() == 10);
        PullLoadRecyclerView list = screen.getRecyclerView();
        assertTrue(list.canScrollVertically(1));

        // two scrolls to the end before the answer: one load of the second page
        list.scrollBy(0, 100000);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
        Screens.waitUntil(() -> screen.getItems().size() == 11);
        assertEquals("评论1", screen.getItems().get(10).getComment().getContent());

        // the last page was short: further scrolls load nothing
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            Screens.idle();
        }
        assertEquals(11, screen.getItems().size());
    }
}
