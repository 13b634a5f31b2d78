package common.util;

/**
 * Whether an activity of the app is in the foreground; the activities set it on resume and pause.
 */
public class AppStateMonitor {
    private static final AppStateMonitor INSTANCE = new AppStateMonitor();
    private boolean foreground;

    public static AppStateMonitor getInstance() {
        return INSTANCE;
    }

    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
}
