/*
 * Builds weather reminders for temperature spread, wind and ultraviolet from the forecast entry at
 * index 1 of a ForecastDataGroup. Each builder checks its input step by step and returns null on
 * the first missing part. It then parses the reading and skips if the same value was already
 * stored for the same day. If the value reaches a fixed threshold, it writes the value and the
 * current time to ReminderPrefs and returns a filled RemindersInfo; otherwise it returns null.
 * Most exits report an outcome to ReminderTracker, so a caller gets null whenever no reminder
 * should show.
 */
package app.reminder2;

import android.text.TextUtils;

import com.global.data.RemindersInfo;
import com.global.weather.mvp.other.weather.WeatherParseUtil;
import com.evbeto.weather.sdk.weather.bean.LiveDataInfo;
import com.evbeto.weather.sdk.weather.bean.WindInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import app.util.LogUtils2;
import app.forecast.ReminderHelper;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTracker;
import app.forecast.WeatherDataUtils;
import strings.StringLookup;

import java.math.BigDecimal;

/**
 * @filename ReminderBuilder
 */
public class ReminderBuilder {
    private final static String TAG = StringLookup.lookup("");

    /**
     * Returns a reminder when the high minus low temperature of forecast entry 1 is 7 or more, or
     * null otherwise; forecastDataGroup must be non-null because this first lookup sits outside
     * any try.
     */
    public static RemindersInfo buildTemperatureReminder(ForecastDataGroup forecastDataGroup) {
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        ForecastData forecastData = forecastDataGroup.getWeatherByDay(1);
        // A missing forecast entry only logs and returns null, with no tracker report, unlike the
        // later exits.
        if (forecastData == null) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            return null;
        }
        // Both bounds default to 0 and each parse failure is swallowed on its own, so if only
        // getLowTemp throws, the difference equals the high temperature alone.
        int lowTemp = 0;
        int highTemp = 0;
        try {
            lowTemp = WeatherParseUtil.getLowTemp(forecastData);
        } catch (Exception e) {
        }
        try {
            highTemp = WeatherParseUtil.getHightTemp(forecastData);
        } catch (Exception e) {
        }
        // Example: high 25 and low 16 give a difference of 9.
        int temp = highTemp - lowTemp;
        try {
            LogUtils2.logInfo(TAG, StringLookup.lookup("") + highTemp + StringLookup.lookup("") + lowTemp);
            long currentTime = System.currentTimeMillis();
            // The stored timestamp and stored difference are read for the same-day duplicate check
            // below; the float is compared to the int difference by exact equality.
            long timeF = ReminderPrefs.getLongPrefF();
            float tempFacet = ReminderPrefs.getAuxIntPrefTwo();
            // Skip when the same difference was already reminded today
            if (ReminderHelper.isSameDay(currentTime, timeF) && temp == tempFacet) {
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                ReminderTracker.reportOne(StringLookup.lookup(""));
                return null;
            }
            // The threshold is inclusive: a difference of 7 builds a reminder, while 6 only
            // reports and falls through to return null.
            if (temp >= 7) {
                LogUtils2.logWarn(TAG, StringLookup.lookup(""));
                // Preferences are written before the reminder object is built, so they are already
                // updated even if the city lookup below throws.
                ReminderPrefs.setAuxIntPref(temp);
                ReminderPrefs.setLongPrefE(currentTime);
                ReminderTracker.reportOne(StringLookup.lookup(""));
                String cityCode = WeatherDataUtils.getCityName(forecastDataGroup);
                RemindersInfo reminders = new RemindersInfo();
                reminders.reminderType = 6;
                reminders.city = cityCode;
                reminders.temperature = String.valueOf(temp);
                reminders.lowTemp = lowTemp;
                reminders.highTemp = highTemp;

                reminders.showTime = System.currentTimeMillis();

                return reminders;
            } else {
                ReminderTracker.reportOne(StringLookup.lookup(""));
            }
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, StringLookup.lookup("") + e);
            ReminderTracker.reportOne(StringLookup.lookup(""));
        }
        return null;
    }

    /**
     * Returns a wind reminder when the runtime wind power of forecast entry 1 parses to 6 or more,
     * and null for a missing wind info, an empty or sentinel value, a same-day duplicate or a
     * parse failure.
     */
    public static RemindersInfo buildWindReminder(ForecastDataGroup forecastDataGroup) {
        ForecastData forecastData = forecastDataGroup.getWeatherByDay(1);
        if (forecastData == null) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            return null;
        }
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        WindInfo windInfo = forecastData.getWindInfo();
        if (windInfo == null) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            ReminderTracker.reportOne(StringLookup.lookup(""));
            return null;
        }
        String wind = windInfo.getWindPowerRuntime();
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + wind);
        // TextUtils.isEmpty already covers null; the equals check also rejects one looked-up
        // placeholder string before parsing.
        if (wind == null || TextUtils.isEmpty(wind) || wind.equals(StringLookup.lookup(""))) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            ReminderTracker.reportOne(StringLookup.lookup(""));
            return null;
        }
        try {
            // A non-numeric string throws NumberFormatException here, which the catch below turns
            // into a report and a null result.
            float windSize = Float.parseFloat(wind);
            LogUtils2.logInfo(TAG, StringLookup.lookup("") + windSize);
            long currentTime = System.currentTimeMillis();
            long timeH = ReminderPrefs.getLongPrefH();
            float sizeB = ReminderPrefs.getFloatPrefB();
            // Building both BigDecimals from String.valueOf compares the printed decimal forms,
            // and compareTo ignores scale, so 6.0 and 6 count as equal.
            if (ReminderHelper.isSameDay(currentTime, timeH) && new BigDecimal(String.valueOf(windSize)).compareTo(new BigDecimal(String.valueOf(sizeB))) == 0) {
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                ReminderTracker.reportOne(StringLookup.lookup(""));
                return null;
            } else if (new BigDecimal(String.valueOf(windSize)).compareTo(new BigDecimal(String.valueOf(6f))) >= 0) {
                LogUtils2.logWarn(TAG, StringLookup.lookup(""));
                ReminderPrefs.setFloatPrefB(windSize);
                ReminderPrefs.setLongPrefG(currentTime);
                ReminderTracker.reportOne(StringLookup.lookup(""));
                String cityCode = WeatherDataUtils.getCityName(forecastDataGroup);
                RemindersInfo reminders = new RemindersInfo();
                reminders.reminderType = 4;
                reminders.city = cityCode;
                // The cast truncates toward zero, so 6.9 is stored as 6.
                reminders.windPower = (int) windSize;

                reminders.showTime = System.currentTimeMillis();
                return reminders;
            } else {
                ReminderTracker.reportOne(StringLookup.lookup(""));
            }
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, StringLookup.lookup("") + e);
            ReminderTracker.reportOne(StringLookup.lookup(""));
        }
        return null;
    }

    /**
     * Returns an ultraviolet reminder when the UV index in the live data of forecast entry 1
     * parses to 7 or more, with the same null exits and same-day duplicate check as the wind
     * builder.
     */
    public static RemindersInfo buildUltravioletReminder(ForecastDataGroup forecastDataGroup) {
        LogUtils2.logInfo(TAG, StringLookup.lookup(""));
        ForecastData forecastData = forecastDataGroup.getWeatherByDay(1);
        if (forecastData == null) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            return null;
        }
        LiveDataInfo liveDataInfo = forecastData.getLiveDataInfo();
        if (liveDataInfo == null) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            ReminderTracker.reportOne(StringLookup.lookup(""));
            return null;
        }
        String ultraviolet = liveDataInfo.getUltraviolet();
        // Covers both a null and an empty UV string.
        if (TextUtils.isEmpty(ultraviolet)) {
            LogUtils2.logInfo(TAG, StringLookup.lookup(""));
            ReminderTracker.reportOne(StringLookup.lookup(""));
            return null;
        }
        LogUtils2.logInfo(TAG, StringLookup.lookup("") + ultraviolet);
        try {
            float ul = Float.parseFloat(ultraviolet);
            LogUtils2.logInfo(TAG, StringLookup.lookup("") + ul);
            long currentTime = System.currentTimeMillis();
            long timeG = ReminderPrefs.getLongPrefG();
            float ulTemp = ReminderPrefs.getFloatPrefA();
            if (ReminderHelper.isSameDay(currentTime, timeG) && new BigDecimal(String.valueOf(ul)).compareTo(new BigDecimal(String.valueOf(ulTemp))) == 0) {
                LogUtils2.logInfo(TAG, StringLookup.lookup(""));
                ReminderTracker.reportOne(StringLookup.lookup(""));
                return null;
            }
            // Inclusive threshold: "7" or "7.5" builds a reminder, while "6.9" is only reported.
            if (new BigDecimal(String.valueOf(ul)).compareTo(new BigDecimal(String.valueOf(7f))) >= 0) {
                LogUtils2.logWarn(TAG, StringLookup.lookup(""));
                ReminderPrefs.setFloatPrefA(ul);
                ReminderPrefs.setLongPrefF(currentTime);
                ReminderTracker.reportOne(StringLookup.lookup(""));
                String cityCode = WeatherDataUtils.getCityName(forecastDataGroup);
                RemindersInfo reminders = new RemindersInfo();
                reminders.reminderType = 5;
                reminders.city = cityCode;
                // Parses the same string again, which yields the same value as ul.
                reminders.ultraviolet = Float.parseFloat(ultraviolet);
                reminders.showTime = System.currentTimeMillis();
                return reminders;
            } else {
                ReminderTracker.reportOne(StringLookup.lookup(""));
            }
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, StringLookup.lookup("") + e);
            ReminderTracker.reportOne(StringLookup.lookup(""));
        }
        return null;
    }
}
