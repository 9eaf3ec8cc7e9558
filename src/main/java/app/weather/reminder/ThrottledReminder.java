/*
 * Builds the daily reminder from a forecast group and shows it as a PM notification, throttling
 * its own forecast fetches. setTypeAndRefresh fetches only when more than 10 seconds have passed
 * since the last fetch. applyGroup uses a supplied group directly or falls back to that throttled
 * fetch. fetchForecast stamps the time, loads weather through the inherited loadWeather and sends
 * the result to sendForecastReminder, which validates it and calls handleReminder. showReminder
 * runs the same checks but stores the record instead, and onRemind saves the time and notifies.
 */
package app.weather.reminder;

import com.global.data.RemindersInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import com.global.weather.remind.RemindersNotifier;
import app.util.LogUtils2;
import app.forecast.ReminderHelper;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTracker;
import strings.StringLookup;

public class ThrottledReminder extends BaseReminder {

    /**
     * Milliseconds. Starting at 0 means the first call always passes the throttle, since any
     * current time minus 0 exceeds 10,000.
     */
    private long lastRequestTime = 0;

    private static class InstanceHolder {
        private static final ThrottledReminder instance = new ThrottledReminder();
    }

    public static ThrottledReminder getInstance() {
        return ThrottledReminder.InstanceHolder.instance;
    }

    private ThrottledReminder() {
        tag = StringLookup.decode("");
    }

    @Override
    void onRemind(RemindersInfo remindersInfo) {
        // The notification time is written before notifying, through ReminderPrefs, separately
        // from this class's own request stamp.
        ReminderPrefs.setLastPmRemindTime(System.currentTimeMillis());
        RemindersNotifier.getInstance().notifyPm(remindersInfo);
    }

    /**
     * The source is updated even when the fetch is skipped, so an in-flight fetch will use the
     * newest source. Example: last fetch at 100,000 ms and a call at 105,000 gives 5,000, so no
     * fetch; a call at 110,001 gives 10,001, so it fetches; exactly 10,000 does not.
     */
    public void setTypeAndRefresh(int reminderType) {
        this.reminderSource = reminderType;
        // check request interval (10s)
        long interval = System.currentTimeMillis() - lastRequestTime;
        if (interval > 10 * 1000) {
            fetchForecast();
        }
    }

    /**
     * With a group supplied, no fetch is made and the throttle stamp is left unchanged.
     */
    public void applyGroup(ForecastDataGroup forecast, int reminderType) {
        if (forecast == null) {
            setTypeAndRefresh(reminderType);
        } else {
            this.reminderSource = reminderType;
            sendForecastReminder(forecast);
        }
    }

    /**
     * Same checks as sendForecastReminder, but the record goes to storeReminder, and
     * reminderSource is not read.
     */
    public void showReminder(ForecastDataGroup forecast) {
        if (!ReminderPrefs.isReminderAllowed()) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            return;
        }

        if (forecast == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            return;
        }

        ForecastData todayForecast = forecast.getWeatherByDay(1);
        if (todayForecast == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            return;
        }

        // build reminder info
        RemindersInfo remindersInfo = ReminderHelper.buildDailyReminder(forecast);
        if (remindersInfo == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            return;
        }

        ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
        LogUtils2.logInfo(tag, StringLookup.decode("") + remindersInfo);

        storeReminder(remindersInfo);
    }

    void fetchForecast() {
        // Stamped when the request starts rather than when it finishes, so calls within the next
        // 10 s are skipped even while this request is still running or if it fails.
        lastRequestTime = System.currentTimeMillis();

        ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
        ReminderTracker.reportSimpleEvent(StringLookup.decode(""));

        // Only onForecastLoaded goes on to build a reminder; the other three handlers just report.
        // A null group is handled by sendForecastReminder itself.
        loadWeather(new ForecastCallback() {
            @Override
            public void onCityLoaded(WeatherCityInfo currentCity) {
                ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            }

            @Override
            public void onCityFailed() {
                ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            }

            @Override
            public void onForecastLoaded(ForecastDataGroup forecast) {
                ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
                sendForecastReminder(forecast);
            }

            @Override
            public void onForecastFailed() {
                ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            }
        });
    }

    /**
     * reminderSource is read when the forecast arrives, not when the fetch was started.
     */
    void sendForecastReminder(ForecastDataGroup forecast) {
        if (!ReminderPrefs.isReminderAllowed()) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            return;
        }

        if (forecast == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            return;
        }

        ForecastData todayForecast = forecast.getWeatherByDay(1);
        if (todayForecast == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            return;
        }

        // build reminder info
        RemindersInfo remindersInfo = ReminderHelper.buildDailyReminder(forecast);
        if (remindersInfo == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
            return;
        }

        ReminderTracker.reportSimpleEvent(StringLookup.decode(""));
        LogUtils2.logInfo(tag, StringLookup.decode("") + remindersInfo);

        handleReminder(remindersInfo, reminderSource);
    }
}
