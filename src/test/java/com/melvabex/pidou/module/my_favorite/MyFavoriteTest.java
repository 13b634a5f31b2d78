/*
 * Checks the My favourites screen against the test server. A joke liked through ArticleLikeManager
 * must appear there, marked as liked, with its toggle selected. Tapping the toggle must remove
 * both the row and the favourite on the server.
 */
package com.melvabex.pidou.module.my_favorite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.api.ApiClient;
import com.melvabex.pidou.api.ApiService;
import com.melvabex.pidou.bean.DataAllBean;
import com.melvabex.pidou.module.my_favorite.view.MyFavoriteActivity;
import com.melvabex.pidou.utils.ArticleLikeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import common.model.StringPair;

@RunWith(RobolectricTestRunner.class)
public class MyFavoriteTest {

    /** A favourited joke is listed in My favourites; un-favouriting it there removes the row and the favourite. */
    @Test
    public void favouriteShowsAndUnfavouriteRemovesIt() {
        String userId = Screens.signUp(Screens.newPhone(), "secret12").getId();
        ApiService api = ApiClient.getInstance().getApi();
        final DataAllBean joke = api.getJokeList(10, "TEXT", userId, null, null).blockingFirst().getData().get(0);
        // The callback sets this flag so the test can wait for the like to finish; onError leaves
        // it false, so a failed like keeps the wait below from passing.
        final boolean[] liked = new boolean[1];
        new ArticleLikeManager().like(joke.getId(), new ArticleLikeManager.LikeCallback() {
            @Override
            public void onSuccess() {
                liked[0] = true;
            }

            @Override
            public void onError(StringPair error) {
            }
        });
        Screens.waitUntil(() -> liked[0]);

        MyFavoriteActivity activity = Screens.start(MyFavoriteActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyFavoriteActivity.class));
        Screens.waitUntil(() -> Screens.texts(activity).contains(joke.getTitle()));
        // The new user's only favourite is the one just added.
        assertEquals(1, activity.getItems().size());
        assertTrue(activity.getItems().get(0).isLiked());

        View toggle = activity.getRecyclerView().findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_toggle_favorite);
        assertTrue(toggle.isSelected());
        Screens.tap(toggle);
        Screens.waitUntil(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // By the time the success toast shows, the row is gone, and the server's first page of ten
        // is empty.
        assertEquals(0, activity.getItems().size());
        assertEquals(0, api.getMyFavorites(userId, 0, 10).blockingFirst().getData().size());
    }
}
