package com.melvabex.pidou.utils;

/**
 * Whether the app is in the foreground (enabled), and whether it has been in the foreground at all
 * since the process started (alive).
 */
public class AppStateHolder {

    private static final AppStateHolder instance = new AppStateHolder();

    private boolean enabled;
    private boolean alive;

    public static AppStateHolder getInstance() {
        return instance;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            alive = true;
        }
    }

    public boolean isAppAlive() {
        return alive;
    }
}
