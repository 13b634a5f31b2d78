package common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.melvabex.pidou.Screens;
import com.melvabex.pidou.event.FinishSelectPhotoEvent;
import com.melvabex.pidou.event.InviteCodeSuccessEvent;
import com.melvabex.pidou.module.select_photo.select.view.SelectPhotoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** issue 4: the bus as the photo picker uses it (it closes on FinishSelectPhotoEvent, posted by the preview's OK). */
@RunWith(RobolectricTestRunner.class)
public class EventBusTest {

    @Test
    public void postReachesTheLiveSubscribersOfItsTypeOnly() {
        ActivityController<SelectPhotoActivity> closed = Robolectric.buildActivity(SelectPhotoActivity.class, new Intent()).setup();
        SelectPhotoActivity open = Screens.start(SelectPhotoActivity.class, new Intent());
        closed.pause().stop().destroy();

        EventBus.getInstance().post(new InviteCodeSuccessEvent());
        Screens.idle();
        assertFalse(open.isFinishing());

        EventBus.getInstance().post(new FinishSelectPhotoEvent());
        Screens.idle();
        assertTrue(open.isFinishing());
        assertFalse("unsubscribed in releaseResources", closed.get().isFinishing());
    }
}
