package com.android.appframework;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's live activities, oldest first: the Application keeps one stack, which adds each
 * activity when it is created and drops it when it is destroyed, and counts the started ones.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks {

    private final List<Activity> activities = new ArrayList<>();

    /** Activities between onStart and onStop; none means the app is in the background. */
    int startedActivities = 0;

    ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return ((BaseApplication) BaseApplication.getAppContext()).activityStack;
    }

    /**
     * Whether an activity of the named class (full or simple name) lives in the given task.
     */
    public synchronized boolean isActivityInTask(String className, int taskId) {
        for (Activity activity : activities) {
            Class<?> cls = activity.getClass();
            if ((cls.getName().equals(className) || cls.getSimpleName().equals(className))
                    && activity.getTaskId() == taskId && !activity.isFinishing()) {
                return true;
            }
        }
        return false;
    }

    /** Live activities other than the given one. */
    synchronized int countOthers(Activity except) {
        int count = 0;
        for (Activity activity : activities) {
            if (activity != except && !activity.isFinishing()) {
                count++;
            }
        }
        return count;
    }

    /** Finishes every activity, newest first. */
    public void exitApp() {
        List<Activity> copy;
        synchronized (this) {
            copy = new ArrayList<>(activities);
        }
        for (int i = copy.size() - 1; i >= 0; i--) {
            copy.get(i).finish();
        }
    }

    @Override
    public synchronized void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public synchronized void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }
}
