/*
 * Turns one forecast group into as many as three stored reminders, for temperature, wind and
 * ultraviolet, and maps a record's type to a notification. addReminders first checks that
 * reminding is allowed now and that a group is present. It then asks ReminderBuilder for each kind
 * and stores every non-null result through the inherited storeReminder; it never calls
 * handleReminder. onRemind chooses the notifier method by reminderType.
 */
package app.weather.reminder;

import com.global.data.RemindersInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import com.global.weather.remind.RemindersNotifier;
import app.util.LogUtils2;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTracker;
import app.reminder2.ReminderBuilder;
import strings.StringLookup;

public class GroupReminder extends BaseReminder {

    private static class InstanceHolder {
        private static final GroupReminder instance = new GroupReminder();
    }

    public static GroupReminder getInstance() {
        return GroupReminder.InstanceHolder.instance;
    }

    private GroupReminder() {
        tag = StringLookup.decode("");
    }

    /**
     * Types 4, 5 and 6 select wind, ultraviolet and temperature; any other type falls through to
     * the weather-change notification.
     */
    @Override
    void onRemind(RemindersInfo remindersInfo) {
        // Each kind has its own notification (wind 3004, ultraviolet 3005, temperature 3006).
        if (remindersInfo.reminderType == 4) {
            RemindersNotifier.getInstance().notifyWindPower(remindersInfo);
        } else if (remindersInfo.reminderType == 5) {
            RemindersNotifier.getInstance().notifyUltraviolet(remindersInfo);
        } else if (remindersInfo.reminderType == 6) {
            RemindersNotifier.getInstance().notifyTemperatureIndex(remindersInfo);
        } else {
            RemindersNotifier.getInstance().notifyWeatherChange(remindersInfo);
        }
    }

    public void addReminders(ForecastDataGroup forecast) {
        // Checked first, so nothing is built when ReminderPrefs says reminding is not allowed at
        // the current time.
        if (!ReminderPrefs.isRemindAllowedNow()) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportWeatherChangeEvent(StringLookup.decode(""));
            return;
        }

        if (forecast == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportWeatherChangeEvent(StringLookup.decode(""));
            return;
        }

        // A missing day-1 forecast is reported but does not return; the builders below still run
        // and receive the whole group.
        ForecastData todayForecast = forecast.getWeatherByDay(1);
        if (todayForecast == null) {
            ReminderTracker.reportWeatherChangeEvent(StringLookup.decode(""));
        }

        // generate temperature reminder
        RemindersInfo temperatureRemindersInfo = ReminderBuilder.buildTemperatureReminder(forecast);
        // A null from a builder skips only that kind, and the others are still built; stored order
        // is temperature, wind, ultraviolet.
        if (temperatureRemindersInfo != null) {
            storeReminder(temperatureRemindersInfo);
        }

        // generate wind reminder
        RemindersInfo windRemindersInfo = ReminderBuilder.buildWindReminder(forecast);
        if (windRemindersInfo != null) {
            storeReminder(windRemindersInfo);
        }

        // generate ultraviolet reminder
        RemindersInfo ultravioletRemindersInfo = ReminderBuilder.buildUltravioletReminder(forecast);
        if (ultravioletRemindersInfo != null) {
            storeReminder(ultravioletRemindersInfo);
        }
    }
}
