package com.belrovio.application;

/**
 * The app's status, read by every BaseActivity in onCreate. It starts as force killed, so an
 * activity restored after the process died restarts the app; the launch screens set it online.
 */
public class AppStatusTracker {
    public static final int STATUS_FORCE_KILLED = -1;
    public static final int STATUS_ONLINE = 2;
    public static final int STATUS_KICK_OUT = 3;

    private static final AppStatusTracker INSTANCE = new AppStatusTracker();
    private int appStatus = STATUS_FORCE_KILLED;

    public static AppStatusTracker getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setState(int status) {
        appStatus = status;
    }
}
