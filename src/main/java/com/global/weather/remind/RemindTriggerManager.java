package com.global.weather.remind;

import android.app.Activity;

import java.util.Stack;

/**
 * Keeps the reminder cards' host activities (SLKActivity) while they exist, the newest on top.
 * While one is there, or while one is in the foreground (enabled), no other reminder is shown.
 */
public final class RemindTriggerManager {

    private final Stack<Activity> activityStack = new Stack<>();
    private boolean enabled;

    private RemindTriggerManager() {
    }

    private static class InstanceHolder {
        private static final RemindTriggerManager INSTANCE = new RemindTriggerManager();
    }

    public static RemindTriggerManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public boolean hasActivities() {
        return !activityStack.isEmpty();
    }

    /** Whether a reminder card is in the foreground now. */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
