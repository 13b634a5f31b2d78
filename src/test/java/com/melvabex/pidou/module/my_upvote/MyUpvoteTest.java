/*
 * Checks that a picture joke up-voted through the API's digg call shows as the only entry on a
 * freshly signed-up user's My up-votes screen.
 */
package com.melvabex.pidou.module.my_upvote;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.module.my_upvote.view.MyUpvoteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyUpvoteTest {

    /** A joke I up-voted is listed in My up-votes. */
    @Test
    public void upvotedJokeIsListed() {
        String userId = Screens.signUp(Screens.newPhone(), "secret12").getId();
        ApiService api = ApiClient.getInstance().getApi();
        DataAllBean joke = api.getJokeList(10, "PICTURE", userId, null, null).blockingFirst().getData().get(0);
        // blockingFirst waits for the server's answer, so the vote is stored before the screen
        // loads.
        api.digg(joke.getId(), userId).blockingFirst();

        MyUpvoteActivity activity = Screens.start(MyUpvoteActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyUpvoteActivity.class));
        Screens.waitUntil(() -> Screens.texts(activity).contains(joke.getTitle()));
        // The new user has voted once, so only this joke is expected.
        assertEquals(1, activity.getItems().size());
        assertEquals(joke.getId(), activity.getItems().get(0).getId());
    }
}
