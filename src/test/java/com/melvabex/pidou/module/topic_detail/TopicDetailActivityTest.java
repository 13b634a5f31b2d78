/*
 * Signs up a fresh user, fetches the first topic from the API, and opens TopicDetailActivity with
 * that topic in the "discoverBean" extra. It then checks the header texts, the three listed jokes,
 * and that tapping the banner image starts JokeDetailActivity for the third joke. The drawee
 * helper searches the banner's view tree for the image view to tap.
 */
package com.melvabex.pidou.module.topic_detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.bean.Topic;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.module.joke_detail.view.JokeDetailActivity;
import com.melvabex.pidou.module.topic_detail.view.TopicDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TopicDetailActivityTest {

    /** A topic opened as the topic list opens it shows its header, its banner jokes and its jokes. */
    @Test
    public void topicDetailShowsHeaderBannerAndJokes() {
        Screens.quiet();
        Screens.signUp(Screens.newPhone(), "secret12");
        // blockingFirst makes the call synchronous, so the topic is in hand before the screen
        // starts. get(0) throws if the server returns no topics.
        Topic topic = ApiClient.getInstance().getApi().getTopics(0, 0, 30).blockingFirst().getData().get(0);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TopicDetailActivity.class).putExtra("discoverBean", topic);
        TopicDetailActivity screen = Screens.start(TopicDetailActivity.class, intent);
        // The list fills after the screen starts, so the test waits for exactly three items before
        // reading them.
        Screens.waitUntil(() -> screen.getItems().size() == 3);
        List<DataAllBean> jokes = screen.getItems();
        assertEquals("太阳", jokes.get(0).getTitle());
        assertEquals("三连", jokes.get(2).getTitle());
        assertEquals("形状大会", ((TextView) screen.findViewById(R.id.tv_toptic_title)).getText().toString());
        assertEquals("方的圆的都来了", ((TextView) screen.findViewById(R.id.tv_topicDescription)).getText().toString());
        assertTrue(Screens.texts(screen).contains("太阳"));

        // The banner shows the topic's banner joke; tapping it opens that joke.
        View banner = screen.findViewById(R.id.banner);
        // The banner's image view exists only once banner data has arrived, so the test waits
        // until the search finds one.
        Screens.waitUntil(() -> drawee(banner) != null);
        // Drains every start recorded so far, so the nextStarted call after the click sees only
        // the start that the click caused.
        while (Screens.nextStarted() != null) {
            // earlier starts
        }
        drawee(banner).performClick();
        Intent detail = Screens.nextStarted();
        assertEquals(JokeDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The banner's target is the last of the three jokes, matched by id.
        assertEquals(jokes.get(2).getId(), detail.getStringExtra("joke_id"));
    }

    /**
     * Depth-first and pre-order: returns the view itself if it is a SimpleDraweeView, otherwise
     * the first match in child order, or null when the subtree has none.
     */
    private static View drawee(View view) {
        if (view instanceof SimpleDraweeView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = drawee(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
