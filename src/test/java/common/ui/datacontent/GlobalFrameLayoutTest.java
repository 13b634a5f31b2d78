package common.ui.datacontent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.api.request.PublishCommentRequest;
import com.melvabex.pidou.db.entity.UserInfo;
import com.melvabex.pidou.module.my_commet.view.MyCommentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** issue 4: the multi-state layout as a list screen (MyCommentActivity) drives it through its list delegate. */
@RunWith(RobolectricTestRunner.class)
public class GlobalFrameLayoutTest {

    @Test
    public void emptyErrorReloadLoadingAndContent() throws Exception {
        UserInfo user = Screens.signUp(Screens.newPhone(), "secret12");
        MyCommentActivity empty = Screens.start(MyCommentActivity.class, new Intent());
        Screens.waitUntil(() -> Screens.texts(empty).contains("暂无数据"));

        // a first page that fails shows the error state
        ApiService api = ApiClient.getInstance().getApi();
        ApiClient.getInstance().setApiService(Screens.closedPort());
        MyCommentActivity screen;
        try {
            screen = Screens.start(MyCommentActivity.class, new Intent());
            Screens.waitUntil(() -> Screens.texts(screen).contains("加载失败，点击重试"));
        } finally {
            ApiClient.getInstance().setApiService(api);
        }
        PublishCommentRequest comment = new PublishCommentRequest();
        comment.setArticleId(api.getJokeList(1, "RECOMMEND", null, null, null).blockingFirst().getData().get(0).getId());
        comment.setUserId(user.getId());
        comment.setContent("我的第一条评论");
        api.publishComment(ApiClient.jsonBodyOf(comment)).blockingFirst();

        // a click on it shows loading and reloads; the rows then show with no state over them
        GlobalFrameLayout frame = screen.getFrameLayout();
        find(frame, "加载失败，点击重试").performClick();
        assertEquals("only the loading state shows", 1, visibleStates(frame));
        assertTrue(hasVisibleProgress(frame));
        Screens.waitUntil(() -> Screens.texts(screen).contains("我的第一条评论"));
        assertEquals(0, visibleStates(frame));
        assertFalse(Screens.texts(screen).contains("加载失败，点击重试"));
    }

    /** The states lie over the content, the layout's first child. */
    private static int visibleStates(ViewGroup frame) {
        int n = 0;
        for (int i = 1; i < frame.getChildCount(); i++) {
            n += frame.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        return n;
    }

    private static boolean hasVisibleProgress(ViewGroup frame) {
        for (int i = 1; i < frame.getChildCount(); i++) {
            View state = frame.getChildAt(i);
            if (state.getVisibility() == View.VISIBLE && state instanceof ViewGroup && ((ViewGroup) state).getChildAt(0) instanceof ProgressBar) {
                return true;
            }
        }
        return false;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
