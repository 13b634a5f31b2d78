/*
 * Checks what the application's start leaves behind under Robolectric: the preference store
 * returns what was put, the SDK initialisers report themselves ready, and the downloader holds the
 * application as its context. It also checks that an error passed to RxJava's global error hook
 * reaches the crash report wrapped in the app's RxJava exception type.
 */
package com.melvabex.pidou.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.liulishuo.filedownloader.util.FileDownloadHelper;
import com.melvabex.pidou.logging.RxJavaException;
import com.melvabex.pidou.utils.UmengInitializer;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.message.PushAgent;

import common.utils.SpUtils;

import io.reactivex.plugins.RxJavaPlugins;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    /** The application's start sets up preferences, Umeng, push, Fresco and the downloader. */
    @Test
    public void startSetsUpTheSdks() {
        Application app = RuntimeEnvironment.getApplication();
        // 7 is only a marker; the second argument to get is a default, so a reading of 0 means the
        // put did not land.
        SpUtils.getInstance().put("boot", 7);
        assertTrue(SpUtils.getInstance().get("boot", 0) == 7);
        assertTrue(UmengInitializer.getInstance().isInitialized());
        assertFalse(PushAgent.getInstance(app).getRegistrationId().isEmpty());
        assertTrue(Fresco.hasBeenInitialized());
        assertSame(app, FileDownloadHelper.getAppContext());
    }

    /** An error no RxJava stream handled reaches the crash report as its typed exception. */
    @Test
    public void uncaughtRxErrorsAreReported() {
        // Calling the global hook directly has the same effect as a stream whose error no
        // subscriber handled.
        RxJavaPlugins.onError(new IllegalStateException("lost in a stream"));
        Throwable reported = CrashReport.getLastCaught();
        // The reported object's text is the failure message, so a wrong type shows what arrived
        // instead.
        assertTrue(String.valueOf(reported), reported instanceof RxJavaException);
        assertTrue(reported.getMessage().contains("lost in a stream"));
    }
}
