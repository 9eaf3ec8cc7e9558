/*
 * Decides whether a reminder may appear now and whether pending reminders are due. canShowReminder
 * tests conditions in a fixed order and reports each refusal through recordReminderFailure. The
 * due checks compare the current time with a reminder's stored timestamps, and shouldShowByCount
 * caps showings by ReminderFlags.value.
 */
package app.reminder2;

import android.media.AudioManager;

import app.context.AppContextHolder;
import app.device.DeviceStateUtils;
import strings.StringLookup;
import app.util.LogUtils2;
import app.weather.reminder.ReminderFlags;
import com.android.appframework.BaseApplication;
import com.global.data.RemindersInfo;
import com.global.weather.remind.RemindTriggerManager;
import weather.settings.SettingsPreferences;

public class ReminderHelper {

    private static final String TAG = StringLookup.decode("");

    /**
     * Returns false at the first matching check: trigger activities exist, the app is in the
     * foreground, a call is active, or the screen is off.
     */
    public static boolean canShowReminder(int eventType) {
        if (RemindTriggerManager.getInstance().hasActivities()) {
            LogUtils2.logInfo(TAG, StringLookup.decode(""));
            recordReminderFailure(StringLookup.decode(""), eventType);
            return false;
        }

        if (!BaseApplication.isAppInBackground()) {
            LogUtils2.logInfo(TAG, StringLookup.decode(""));
            recordReminderFailure(StringLookup.decode(""), eventType);
            return false;
        }

        if (isAudioInCall()) {
            LogUtils2.logInfo(TAG, StringLookup.decode(""));
            recordReminderFailure(StringLookup.decode(""), eventType);
            return false;
        }

        if (!DeviceStateUtils.isScreenOn()) {
            LogUtils2.logInfo(TAG, StringLookup.decode(""));
            recordReminderFailure(StringLookup.decode(""), eventType);
            return false;
        }

        // Restricted input is recorded as a failure even when the reminder may still show.
        if (DeviceStateUtils.isInputRestricted()) {
            LogUtils2.logInfo(TAG, StringLookup.decode("") + DeviceStateUtils.isDeviceSecure());
            DeviceStateUtils.isDeviceSecure();
            recordReminderFailure(StringLookup.decode(""), eventType);
            // Only event types 1 and 3 may still show, and only without a secure lock.
            if (eventType != 1 && eventType != 3) {
                return false;
            }
            return !DeviceStateUtils.isDeviceSecure();
        }

        return true;
    }

    public static boolean isStateActive() {
        // True only when the stored preference is exactly 1.
        return SettingsPreferences.getInstance().getWeatherDataFailedPop() == 1;
    }

    public static boolean isChangeRemindDue(RemindersInfo pendingReminder) {
        if (pendingReminder == null) {
            return false;
        }
        // Only change-type reminders qualify, and they are due 30 minutes (1,800,000 ms) after
        // createTime. One created 29 minutes ago gives false; one created 31 minutes ago gives
        // true.
        return pendingReminder.isChangeType()? System.currentTimeMillis() - pendingReminder.createTime >= 30 * 60 * 1000: false;
    }

    public static boolean isTimingRemindDue(RemindersInfo pendingReminder) {
        if (pendingReminder == null) {
            return false;
        }
        // Only timing-type reminders qualify, and they are due 120,000 ms after showTime, so one
        // shown 90 seconds ago is not yet due.
        return pendingReminder.isTimingType()? System.currentTimeMillis() - pendingReminder.showTime >= 120 * 1000: false;
    }

    public static boolean isAudioInCall() {
        AudioManager audio = AppContextHolder.get().getSystemService(AudioManager.class);
        // MODE_IN_COMMUNICATION covers VoIP calls, so those block reminders as well as phone
        // calls.
        boolean isPhoneCall = audio.getMode() == AudioManager.MODE_IN_CALL ||
                audio.getMode() == AudioManager.MODE_IN_COMMUNICATION;
        LogUtils2.logVerbose(StringLookup.decode("") + isPhoneCall);
        return isPhoneCall;
    }

    public static boolean shouldShowByCount(RemindersInfo pendingReminder) {
        // The argument is dereferenced, so it must be non-null. A flag value of 1 blocks timing
        // reminders but still allows the other types, which stop at 2.
        if (pendingReminder.isTimingType()) {
            return ReminderFlags.value < 1 ? true : false;
        } else {
            return ReminderFlags.value < 2 ? true : false;
        }
    }

    public static void recordReminder(String reminderType, int remindCount) {
        recordReminderEvent(reminderType, remindCount, StringLookup.decode(""));
    }

    public static void recordReminderFailure(String reminderType, int remindCount) {
        recordReminderEvent(reminderType, remindCount, StringLookup.decode(""));
    }

    public static void recordReminderEvent(String reminderType, int remindCount, String detail) {
    }

}
