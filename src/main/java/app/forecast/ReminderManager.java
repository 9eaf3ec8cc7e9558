/*
 * Schedules one reminder alarm with AlarmManager, remembers it in memory so it can be cancelled,
 * decides whether the morning and evening reminders are due, and routes fired reminder intents
 * onward. schedule builds a broadcast PendingIntent aimed at ReminderReceiver that carries the
 * serialized parcel. setAlarm then hands that intent to AlarmManager and records it in
 * scheduledReminders, keyed by uri string, and cancel looks up the same key. The two due checks
 * compare a show time from ReminderHelper with a stored last-shown time in ReminderPrefs, which
 * reset clears. One instance exists per process, and it registers its receiver when created.
 */
package app.forecast;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.global.weather.remind.ReminderReceiver;

import app.context.AppContextHolder;
import strings.StringLookup;
import app.util.LogUtils2;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class ReminderManager {
    public static final String LOG_TAG = StringLookup.lookup("");

    public static final String EXTRA_REMINDER_INFO = StringLookup.lookup("");
    private static final String ALARM_ACTION = StringLookup.lookup("");
    public static final String ACTION_ALARM_TICK = StringLookup.lookup("");
    public static final String WEATHER_REMINDER_ACTION = StringLookup.lookup("");
    public static final String REMINDER_PATH = StringLookup.lookup("");

    private Context context = AppContextHolder.get();
    private ReminderReceiver reminderReceiver;

    /**
     * Lives only in memory, so entries vanish with the process and cancel cannot see alarms
     * scheduled before a restart.
     */
    private Map<String, ScheduledReminder> scheduledReminders = new HashMap<>();
    /**
     * Field initializers run in declaration order, so context must stay above this line, which
     * reads it.
     */
    private AlarmManager alarmManager = context.getSystemService(AlarmManager.class);
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Holder idiom: INSTANCE is built on the first getInstance call, and class loading makes that
     * construction happen once and thread-safely.
     */
    private static class SingletonHolder {
        private static final ReminderManager INSTANCE = new ReminderManager();
    }

    /**
     * Bookkeeping for one alarm: the uri is its map key and the PendingIntent is what AlarmManager
     * needs to cancel it.
     */
    private static class ScheduledReminder {
        public Uri uri;
        public long triggerTime;
        public int reminderType;
        public PendingIntent pendingIntent;
    }

    public static ReminderManager getInstance() {
        return ReminderManager.SingletonHolder.INSTANCE;
    }

    private ReminderManager() {
        registerReceiver();
    }

    private void registerReceiver() {
        // The null check keeps repeated calls from registering a second receiver.
        if (null == reminderReceiver) {
            reminderReceiver = new ReminderReceiver();
            IntentFilter intentFilter = new IntentFilter();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.registerReceiver(reminderReceiver, intentFilter,
                        android.content.Context.RECEIVER_EXPORTED);
            } else {
                context.registerReceiver(reminderReceiver, intentFilter);
            }
        }
    }

    /**
     * Order matters: setAlarm reads the PendingIntent and trigger time that buildPendingReminder
     * fills in.
     */
    public void schedule(ReminderParcel reminder) {
        ScheduledReminder scheduled = buildPendingReminder(reminder);
        setAlarm(scheduled);
    }

    private ScheduledReminder buildPendingReminder(ReminderParcel reminder) {
        // Every reminder uses this same uri and request code 3, so each call yields the same
        // PendingIntent identity: FLAG_UPDATE_CURRENT swaps in the new extras and AlarmManager
        // replaces the earlier alarm rather than adding a second one.
        Uri uri = Uri.parse(StringLookup.lookup(""));
        String uriStr = uri.toString();
        Intent intent = new Intent(context, ReminderReceiver.class);
        intent.putExtra(EXTRA_REMINDER_INFO, ReminderSerializer.serialize(reminder));
        intent.setData(uri);

        // newer platforms require the mutability to be stated explicitly
        int flag = PendingIntent.FLAG_UPDATE_CURRENT;
        int sdkVersionStart = 30;
        // SDK 30 keeps only FLAG_UPDATE_CURRENT, while 31 and above also add FLAG_MUTABLE.
        if (android.os.Build.VERSION.SDK_INT > sdkVersionStart) {
            flag = flag | PendingIntent.FLAG_MUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 3, intent, flag);

        // An existing entry is reused, so its uri and type stay while the intent and time are
        // refreshed.
        ScheduledReminder scheduledReminder = scheduledReminders.get(uriStr);
        if (null == scheduledReminder) {
            scheduledReminder = new ScheduledReminder();
            scheduledReminder.uri = uri;
            scheduledReminder.reminderType = 3;
        }
        scheduledReminder.pendingIntent = pendingIntent;

        // Used as an absolute wall-clock time in milliseconds, which is what RTC_WAKEUP in
        // setAlarm expects.
        long timeInMs = reminder.time;
        LogUtils2.logInfo(LOG_TAG, StringLookup.lookup("") + ReminderHelper.formatLocalDate(timeInMs));
        scheduledReminder.triggerTime = timeInMs;

        return scheduledReminder;
    }

    public void setAlarm(ScheduledReminder alarmObj) {
        try {
            Uri uri = alarmObj.uri;
            long triggerTime = alarmObj.triggerTime;
            PendingIntent pendingIntent = alarmObj.pendingIntent;
            // From Android 12 exact alarms need permission; without it the alarm falls back to an
            // inexact one that may fire late. Below KitKat no alarm call is made.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                if (alarmManager.canScheduleExactAlarms()) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                } else {
                    alarmManager.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                }
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
                }
            }
            // Recorded only after scheduling returns, so a call that throws leaves no entry for
            // cancel to find.
            scheduledReminders.put(uri.toString(), alarmObj);
        } catch (Exception ex) {
            LogUtils2.logWarn(LOG_TAG, StringLookup.lookup("") + ex);
        }
    }

    public void cancelDefault() {
        cancel(Uri.parse(StringLookup.lookup("")));
    }

    public void cancel(Uri uri) {
        String uriStr = uri.toString();
        ScheduledReminder toCancel = scheduledReminders.get(uriStr);
        // An unknown uri is a no-op, and AlarmManager is not asked to cancel anything.
        if (null == toCancel) {
            return;
        }
        // Removed before cancelling, so the entry is gone even if alarmManager.cancel throws.
        scheduledReminders.remove(uriStr);
        PendingIntent pendingIntent = toCancel.pendingIntent;
        if (pendingIntent != null) {
            try {
                alarmManager.cancel(pendingIntent);
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Due when reminders are allowed, the morning show time has passed, and the time in
     * getLongPrefA falls on a different day from now. Example: with a show time of 08:00, now
     * 09:00 and a stored time from yesterday gives true; a stored time from today, or now 07:00,
     * gives false.
     */
    public boolean isChangeReminderDue() {
        if (!ReminderPrefs.isReminderAllowed()) {
            LogUtils2.logInfo(LOG_TAG, StringLookup.lookup(""));
            return false;
        }
        long showTime = ReminderHelper.getMorningShowTime();
        Calendar calendar = Calendar.getInstance();
        long timeInMs = calendar.getTimeInMillis();
        boolean result = false;
        if (showTime < timeInMs) {
            if (!ReminderHelper.isSameDay(timeInMs, ReminderPrefs.getLongPrefA())) {
                result = true;
                LogUtils2.logInfo(LOG_TAG, StringLookup.lookup(""));
            } else {
                LogUtils2.logInfo(LOG_TAG, StringLookup.lookup(""));
            }
        }
        return result;
    }

    /**
     * Same rule as isChangeReminderDue, but using the evening show time and getLongPrefB.
     */
    public boolean isTemperatureReminderDue() {
        if (!ReminderPrefs.isReminderAllowed()) {
            LogUtils2.logInfo(LOG_TAG, StringLookup.lookup(""));
            return false;
        }
        long showTime = ReminderHelper.getEveningShowTime();
        Calendar calendar = Calendar.getInstance();
        long timeInMs = calendar.getTimeInMillis();
        boolean result = false;
        if (showTime < timeInMs) {
            if (!ReminderHelper.isSameDay(timeInMs, ReminderPrefs.getLongPrefB())) {
                result = true;
                LogUtils2.logInfo(LOG_TAG, StringLookup.lookup(""));
            } else {
                LogUtils2.logInfo(LOG_TAG, StringLookup.lookup(""));
            }
        }
        return result;
    }

    /**
     * Forgets that today's morning and evening reminders were shown, so both are due again once
     * their time has come.
     */
    public void reset() {
        ReminderPrefs.setLongPrefA(0);
        ReminderPrefs.setLongPrefB(0);
    }

    public void onReminderIntent(Intent intent) {
        if (null == intent) {
            return;
        }
        long timeInMs = System.currentTimeMillis();
        String date = ReminderHelper.formatLocalDate(timeInMs);
        Uri uri = intent.getData();
        LogUtils2.logInfo(LOG_TAG, StringLookup.lookup("") + date + StringLookup.lookup("") + uri);
        if (uri != null) {
            // dispatch by the last path segment of the reminder uri
            String lastPathSegment = uri.getLastPathSegment();
            // c stays 65535 unless the segment matches, so unknown segments fall through both
            // switches and nothing is dispatched.
            char c = 65535;
            switch (lastPathSegment.hashCode()) {
                // The hash case only narrows the match; the equals check against REMINDER_PATH
                // decides it.
                case -579274414:
                    if (lastPathSegment.equals(REMINDER_PATH)) {
                        c = 0;
                        break;
                    }
                    break;
            }
            switch (c) {
                case 0:
                    app.reminder2.ReminderManager.getInstance().handleIntent(intent);
                    break;
            }
        }
    }
}
