package services;

import android.content.Context;

import com.android.appframework.alarm.AppAlarmManager;

import event.MainHandler;

/**
 * Starts the periodic weather polling (warnings and reminders) through WorkManager.
 */
public final class AlarmScheduler {

    private static final AlarmScheduler INSTANCE = new AlarmScheduler();

    private AlarmScheduler() {
    }

    public static AlarmScheduler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // Posted, so that it runs once the app's start-up (WorkManager's own initializer) is done.
        MainHandler.getHandler().post(() -> AppAlarmManager.getInstance().startPolling());
    }
}
