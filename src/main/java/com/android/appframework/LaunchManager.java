package com.android.appframework;

import android.app.Activity;

/**
 * Answers the launch screens' questions from the activity stack: is a screen already up in this
 * task, and is this a hot launch (the app already had a screen up when the splash came).
 */
public class LaunchManager {

    private static final LaunchManager INSTANCE = new LaunchManager();

    private LaunchManager() {
    }

    public static LaunchManager getInstance() {
        return INSTANCE;
    }

    public boolean isActivityRunning(String className, int taskId) {
        return ActivityStack.getInstance().isActivityInTask(className, taskId);
    }

    public boolean isHotLaunch(Activity activity) {
        return ActivityStack.getInstance().countOthers(activity) > 0;
    }
}
