package com.melvabex.pidou.base;

import com.facebook.soloader.SoLoader;

import java.io.IOException;

import server.PidouServer;

/**
 * Robolectric uses this in place of BaseApplication (its Test* lookup). The host's part only: SoLoader
 * finds no native library directory under Robolectric, and the app is pointed at the replacement
 * server (stubs/server) on a free local port before anything talks to it. The app's own
 * initialisation then runs unchanged.
 */
public class TestBaseApplication extends BaseApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        try {
            System.setProperty("pidou.server", PidouServer.start(0));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
