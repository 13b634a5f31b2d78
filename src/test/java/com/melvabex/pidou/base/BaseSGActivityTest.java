package com.melvabex.pidou.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.melvabex.pidou.R;
import com.melvabex.pidou.Screens;
import com.melvabex.pidou.event.RegisterSuccessEvent;
import com.melvabex.pidou.module.accept_apprentice_rewards.AcceptApprenticeRewardsActivity;
import com.melvabex.pidou.module.accept_apprentice_rewards.QRCodeActivity;
import com.melvabex.pidou.module.input_invite_code.view.InputInviteCodeActivity;
import com.melvabex.pidou.module.login.presenter.LoginPresenter;
import com.melvabex.pidou.module.login.view.LoginActivity;

import common.base.BasePresenter;
import common.utils.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** issue 4: the MVP base chain as the app's screens run through it, from onCreate to onDestroy. */
@RunWith(RobolectricTestRunner.class)
public class BaseSGActivityTest {

    @Test
    public void presenterAndHooksRunInTheOrderTheScreensNeed() {
        Screens.signUp(Screens.newPhone(), "secret12");

        // createPresenter's presenter is attached before the hooks run and detached at the end, after onRelease
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class, new Intent()).setup();
        BasePresenter<?> presenter = (BasePresenter<?>) login.get().getCachedPresenter();
        assertTrue(presenter instanceof LoginPresenter);
        assertSame(login.get(), presenter.getView());
        login.pause().stop().destroy();
        assertNull(presenter.getView());
        EventBus.getInstance().post(new RegisterSuccessEvent());
        Screens.idle();
        assertFalse("initViews subscribed once, onRelease unsubscribed", login.get().isFinishing());

        // initData(Bundle) makes the pages before initLayout/initViews bind them to the pager
        AcceptApprenticeRewardsActivity rewards = Screens.start(AcceptApprenticeRewardsActivity.class, new Intent());
        assertEquals(2, ((ViewPager) rewards.findViewById(R.id.view_pager_apprentice)).getAdapter().getCount());

        // the top bar flags that afterCreate reads
        assertEquals(View.GONE, Screens.start(QRCodeActivity.class, new Intent()).getTopbar().getVisibility());
        assertEquals(View.GONE, Screens.start(InputInviteCodeActivity.class, new Intent()).getTopbar().getIv_right().getVisibility());
    }
}
