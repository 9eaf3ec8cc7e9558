/*
 * Process-wide singleton that turns reminder trigger requests into ReminderManager show calls.
 * trigger drops requests that come within 500 ms of the last accepted one. Each accepted request
 * reads whether device input is restricted, reports that state to ReminderTracker and shows the
 * reminder. The show callback reports again once the reminder fires.
 */
package app.reminder2;

import app.device.DeviceStateUtils;
import app.util.LogUtils2;
import app.forecast.ReminderTracker;
import strings.StringLookup;

/**
 * @filename WeatherReminderTrigger
 */
public class WeatherReminderTrigger {
    /**
     * Holds the time of the last accepted trigger; volatile so a write from one thread is seen by
     * the next call from another.
     */
    private volatile long lastTriggerTime = 0L;
    private final static String TAG = StringLookup.lookup("");

    private WeatherReminderTrigger() {
    }

    /**
     * Holder-class idiom: the JVM creates INSTANCE lazily and once, on the first getInstance call,
     * without explicit locking.
     */
    private static class InstanceHolder {
        private final static WeatherReminderTrigger INSTANCE = new WeatherReminderTrigger();
    }

    public static WeatherReminderTrigger getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Samples the restricted state again, reports it, then shows the reminder with a callback that
     * reports the same captured state and type once triggered.
     */
    private void dispatchReminder(final int type) {
        LogUtils2.logVerbose(StringLookup.lookup(""));
        final boolean restricted = DeviceStateUtils.isInputRestricted();
        ReminderTracker.reportSwitchState(restricted, type, StringLookup.lookup(""));
        ReminderManager.getInstance().showReminder(type, new ReminderCallbacks.ReminderCallback() {
            @Override
            public void onTriggered() {
                LogUtils2.logVerbose(StringLookup.lookup(""));
                ReminderTracker.reportSwitchState(restricted, type, StringLookup.lookup(""));
            }
        });
    }

    public void trigger(final int type) {
        // Ignore triggers arriving within 500 ms of the previous one
        if (System.currentTimeMillis() - lastTriggerTime < 500) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            return;
        }

        // Only accepted calls update the timestamp, so rejected calls do not extend the window:
        // with calls at 0, 300 and 600 ms, 300 is dropped and 600 is accepted.
        lastTriggerTime = System.currentTimeMillis();
        LogUtils2.logVerbose(StringLookup.lookup(""));
        final boolean restricted = DeviceStateUtils.isInputRestricted();
        LogUtils2.logVerbose(StringLookup.lookup("") + type + StringLookup.lookup("") + restricted);
        ReminderTracker.reportSwitchState(restricted, type, StringLookup.lookup(""));
        LogUtils2.logVerbose(StringLookup.lookup(""));
        // dispatchReminder reads the restricted state on its own, so this value feeds only the log
        // and report above.
        dispatchReminder(type);
    }
}
