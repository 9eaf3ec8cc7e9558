package settings;

import app.util.SPUtils2;

/**
 * The switches of the reminder settings screen (WeatherRemindActivity): the daily morning and
 * evening reminders, the weather warnings, the weather-change reminders and the ongoing weather
 * notification. Each is on until the user switches it off.
 */
public final class ReminderSettings {

    private static final String FILE = "reminder_settings";
    private static final String REMIND_DAY = "remind_day";
    private static final String WARN_REMIND = "warn_remind";
    private static final String WEATHER_CHANGE_REMIND = "weather_change_remind";
    private static final String WEATHER_NOTICE = "weather_notice";

    private ReminderSettings() {
    }

    private static SPUtils2 store() {
        return SPUtils2.getInstance(FILE);
    }

    public static boolean getRemindDay() {
        return store().getBoolean(REMIND_DAY, true);
    }

    public static void setRemindDay(boolean open) {
        store().putBoolean(REMIND_DAY, open);
    }

    public static boolean getWarnRemind() {
        return store().getBoolean(WARN_REMIND, true);
    }

    public static void setWarnRemind(boolean open) {
        store().putBoolean(WARN_REMIND, open);
    }

    public static boolean getWeatherChangeRemind() {
        return store().getBoolean(WEATHER_CHANGE_REMIND, true);
    }

    public static void setWeatherChangeRemind(boolean open) {
        store().putBoolean(WEATHER_CHANGE_REMIND, open);
    }

    public static boolean getWeatherNotice() {
        return store().getBoolean(WEATHER_NOTICE, true);
    }

    public static void setWeatherNotice(boolean open) {
        store().putBoolean(WEATHER_NOTICE, open);
    }
}
