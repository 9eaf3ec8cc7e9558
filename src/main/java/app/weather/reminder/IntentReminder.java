/*
 * Singleton reminder for weather changes that reads a stored reminder from an incoming Intent and
 * schedules the next change reminder from hourly forecast data. onNewIntent records the source and
 * sends the Intent's payload through the base show-or-store decision. It then posts a forecast
 * reload 500 ms later. handleForecastWithIntent does the same with data the caller already holds.
 * remindForecast scans today's hourly entries for the first upcoming change that respects the
 * reminder interval, adds the city and temperatures, and schedules it after cancelling the default
 * reminder.
 */
package app.weather.reminder;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.global.data.RemindersInfo;
import com.global.weather.remind.RemindersNotifier;
import com.evbeto.weather.sdk.weather.bean.HourInfo;
import com.evbeto.weather.sdk.weather.bean.TwentyFourInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import java.util.ArrayList;

import app.forecast.ParcelUtils;
import app.forecast.ReminderHelper;
import app.forecast.ReminderManager;
import app.forecast.ReminderParcel;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTipHelper;
import app.forecast.ReminderTracker;
import app.forecast.WeatherDataUtils;
import app.util.LogUtils2;
import strings.StringLookup;

public class IntentReminder extends BaseReminder {

    public static IntentReminder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    void onRemind(RemindersInfo reminder) {
        // The change reminder time is saved before the weather-change notification is sent.
        ReminderPrefs.saveChangeRemindTime(
                System.currentTimeMillis()
        );
        RemindersNotifier.getInstance().notifyWeatherChange(reminder);
    }

    private void parseIntentReminder(Intent intent) {
        LogUtils2.logInfo(
                tag, StringLookup.get(""));
        if (intent == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            return;
        }

        ReminderParcel parcel;
        try {
            // The extra holds a marshalled ReminderParcel; any exception while reading or
            // unmarshalling becomes null and is handled like a missing payload.
            parcel = ParcelUtils.unmarshall(
                    intent.getByteArrayExtra(StringLookup.get("")),
                    ReminderParcel.CREATOR
            );
        } catch (Exception e) {
            parcel = null;
        }

        if (parcel == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            return;
        }

        LogUtils2.logInfo(
                tag, StringLookup.get("") + parcel);

        // Even a valid payload is dropped when reminders are not allowed at this moment.
        if (!ReminderPrefs.isRemindAllowedNow()) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            return;
        }

        RemindersInfo reminderInfo = ReminderHelper.buildStoredReminder(parcel);
        if (reminderInfo == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            return;
        }

        // showTime is stamped just before the decision, so a stored reminder carries the time it
        // arrived.
        reminderInfo.showTime = System.currentTimeMillis();
        LogUtils2.logInfo(tag, StringLookup.get("") + reminderInfo);
        handleReminder(reminderInfo, reminderSource);
    }

    public void onNewIntent(Intent intent, int sourceType) {
        reminderSource = sourceType;
        // Parsing runs at once and the refresh below is delayed 500 ms. The no-argument Handler
        // binds to the calling thread's Looper, so this must run on a thread that has one.
        parseIntentReminder(intent);
        (new Handler()).postDelayed(this::refreshWeather, 500L);
    }

    // 外部直接持有数据，可以触发remind
    public void handleForecastWithIntent(ForecastDataGroup forecastDataGroup, Intent intent, int sourceType) {
        reminderSource = sourceType;
        parseIntentReminder(intent);
        // Null forecast data is not reloaded here; remindForecast reports it and returns.
        remindForecast(forecastDataGroup);
    }

    /**
     * 收到天气数据后安排天气变化提醒
     */
    public void onForecastLoaded(ForecastDataGroup forecastDataGroup) {
        LogUtils2.logInfo(
                tag, StringLookup.get(""));
        remindForecast(forecastDataGroup);
    }

    /**
     * 加载最新天气数据
     * 获取当前城市的天气信息
     */
    void refreshWeather() {
        // Unlike ForecastReminder, this refresh has no time throttle; each call checks permission
        // and loads again.
        ReminderTracker.reportChangeEvent(
                StringLookup.get(""));

        if (!ReminderPrefs.isRemindAllowedNow()) {
            LogUtils2.logInfo(tag, StringLookup.get(""));
            ReminderTracker.reportChangeEvent(
                    StringLookup.get(""));
            return;
        }

        ReminderTracker.reportChangeEvent(StringLookup.get(""));
        LogUtils2.logInfo(tag, StringLookup.get(""));

        loadWeather(new ForecastCallback() {
            @Override
            public void onCityLoaded(WeatherCityInfo cityInfo) {
                ReminderTracker.reportChangeEvent(StringLookup.get(""));
            }

            @Override
            public void onCityFailed() {
                ReminderTracker.reportChangeEvent(StringLookup.get(""));
            }

            @Override
            public void onForecastLoaded(ForecastDataGroup forecastDataGroup) {
                ReminderTracker.reportChangeEvent(StringLookup.get(""));
                remindForecast(forecastDataGroup);
            }

            @Override
            public void onForecastFailed() {
                ReminderTracker.reportChangeEvent(StringLookup.get(""));
            }
        });
    }

    /**
     * 根据逐小时天气找到下一次天气变化并安排提醒
     * @param forecastDataGroup 天气数据分组
     *
     * 流程：
     * 1. 检查数据有效性
     * 2. 查找下一次天气变化
     * 3. 补充城市和温度信息
     * 4. 替换已安排的变化提醒
     */
    void remindForecast(ForecastDataGroup forecastDataGroup) {
        // Permission is checked here too, because handleForecastWithIntent and onForecastLoaded
        // reach this method directly, not only through refreshWeather.
        if (!ReminderPrefs.isRemindAllowedNow()) {
            LogUtils2.logInfo(tag, StringLookup.get(""));
            ReminderTracker.reportChangeEvent(
                    StringLookup.get(""));
            return;
        }

        if (forecastDataGroup == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            ReminderTracker.reportChangeEvent(
                    StringLookup.get(""));
            return;
        }

        ForecastData todayData = forecastDataGroup.getWeatherByDay(1);
        if (todayData == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            ReminderTracker.reportChangeEvent(
                    StringLookup.get(""));
            return;
        }

        TwentyFourInfo twentyFourInfo = todayData.getTwentyFourInfo();
        if (twentyFourInfo == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            ReminderTracker.reportChangeEvent(
                    StringLookup.get(""));
            return;
        }

        ArrayList<HourInfo> hourInfos = twentyFourInfo.getHourInfos();
        if (hourInfos == null || hourInfos.isEmpty()) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            ReminderTracker.reportChangeEvent(
                    StringLookup.get(""));
            return;
        }

        ReminderParcel nextChangeReminder = null;
        int hourlySize = hourInfos.size();
        long nowMillis = System.currentTimeMillis();
        // Hour times are compared in seconds: now is trimmed to the minute and divided by 1000,
        // and hour times are multiplied by 1000 when compared with millisecond timestamps.
        long nowEpochSecond = ReminderHelper.trimToMinute(nowMillis) / 1000;
        long lastReminderTime = ReminderPrefs.getLastRemindTime();
        long intervalMillis = ReminderPrefs.getChangeReminderIntervalMillis();
        // 距上次提醒已超过间隔时，不再按小时时间过滤
        boolean looseMatch = nowMillis - lastReminderTime > intervalMillis;

        LogUtils2.logInfo(
                tag,
                StringLookup.get("") + nowMillis + StringLookup.get("") + lastReminderTime + StringLookup.get("") + intervalMillis
        );

        int hourlyIndex = -1;
        // Scans for the first hour strictly after now that has a following entry and gives a
        // non-null parcel. If the end is reached, hourlyIndex goes back to -1 for the log. The
        // last entry is never a candidate, since each parcel is built from an hour and the one
        // after it.
        while (hourInfos != null && hourlyIndex < hourlySize) {
            hourlyIndex = hourlyIndex + 1;
            if (hourlyIndex >= hourlySize) {
                hourlyIndex = -1;
                break;
            }
            HourInfo current = hourInfos.get(hourlyIndex);
            if (current.getTime() > nowEpochSecond) {
                if (looseMatch) {
                    if (hourlyIndex + 1 < hourlySize) {
                        nextChangeReminder = ReminderTipHelper.buildChangeParcel(current, hourInfos.get(hourlyIndex + 1));
                        if (nextChangeReminder != null) {
                            break;
                        }
                    }
                } else {
                    // Strict mode also needs the hour itself to fall more than the interval after
                    // the last reminder. Example: interval 10,800,000 ms, last reminder at 10:00,
                    // now 11:30: 12:00 (2 h) and 13:00 (exactly 3 h) are skipped, and 14:00
                    // qualifies if a parcel is built from 14:00 and 15:00.
                    if (current.getTime() * 1000 - lastReminderTime > intervalMillis
                            && hourlyIndex + 1 < hourlySize) {
                        nextChangeReminder = ReminderTipHelper.buildChangeParcel(current, hourInfos.get(hourlyIndex + 1));
                        if (nextChangeReminder != null) {
                            break;
                        }
                    }
                }
            }
        }

        if (nextChangeReminder == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            ReminderTracker.reportChangeEvent(
                    StringLookup.get(""));
        } else {
            ReminderTracker.reportChangeEvent(StringLookup.get(""));

            String cityName = WeatherDataUtils.getCityName(forecastDataGroup);
            if (!TextUtils.isEmpty(cityName)) {
                // The city name goes into the parcel's date field, and only when it is non-empty;
                // otherwise the field keeps what buildChangeParcel set.
                nextChangeReminder.date = cityName;
            }

            int lowTemp;
            int highTemp;
            // Temperatures come from today's data when the change falls on the current day,
            // otherwise from the forecast day that matches the change time; when no day matches,
            // both are 0.
            if (ReminderHelper.isSameDay(nowMillis, nextChangeReminder.time)) {
                lowTemp = WeatherDataUtils.getLowTemp(todayData);
                highTemp = WeatherDataUtils.getHighTemp(todayData);
            } else {
                ForecastData targetForecast = WeatherDataUtils.findForecastByTime(
                        forecastDataGroup, nextChangeReminder.time);
                if (targetForecast != null) {
                    lowTemp = WeatherDataUtils.getLowTemp(targetForecast);
                    highTemp = WeatherDataUtils.getHighTemp(targetForecast);
                } else {
                    lowTemp = 0;
                    highTemp = 0;
                }
            }

            nextChangeReminder.lowTemp = lowTemp;
            nextChangeReminder.highTemp = highTemp;

            LogUtils2.logInfo(
                    tag,
                    StringLookup.get("") + hourlyIndex +
                            StringLookup.get("") + nextChangeReminder);

            // The default reminder is cancelled first, and then the new parcel is scheduled.
            ReminderManager.getInstance().cancelDefault();
            ReminderManager.getInstance().schedule(nextChangeReminder);
        }
    }

    /**
     * 单例模式实现
     * 使用私有静态内部类InstanceHolder来持有单例对象
     */
    private IntentReminder() {
        tag = StringLookup.get("");
    }

    /**
     * 单例持有类
     * 使用懒加载方式创建IntentReminder实例
     */
    private static class InstanceHolder {
        /**
         * Created once, when the holder class is first initialized on the first getInstance call.
         */
        private static final IntentReminder INSTANCE = new IntentReminder();
    }
}
