/*
 * Singleton reminder for the daily forecast that builds today's reminder from forecast data. It
 * either passes that reminder through the base show-or-store decision or stores it directly. Entry
 * points set reminderSource and then use data the caller supplies, or fetch fresh data through
 * loadWeather. onResume limits fetches to one per ten seconds using lastRefreshTime. When a
 * reminder is shown, onRemind saves the current time as the forecast reminder time and sends the
 * reminder to RemindersNotifier.
 */
package app.weather.reminder;

import com.global.data.RemindersInfo;
import com.global.weather.remind.RemindersNotifier;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.forecast.ReminderHelper;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTracker;
import app.util.LogUtils2;
import strings.StringLookup;

public class ForecastReminder extends BaseReminder {

    public static ForecastReminder getInstance() {
        return ForecastReminder.InstanceHolder.INSTANCE;
    }
    /**
     * Starts at zero, so the first onResume after the instance is created always triggers a
     * refresh.
     */
    private long lastRefreshTime = 0;

    @Override
    void onRemind(RemindersInfo reminder) {
        // The time is saved before the notification is sent.
        ReminderPrefs.saveForecastRemindTime(
                System.currentTimeMillis()
        );
        RemindersNotifier.getInstance().notifyAm(reminder);
    }

    /**
     * 记录提醒源，距上次刷新超过10秒时重新加载天气
     */
    public void onResume(int source) {
        reminderSource = source;
        long elapsed = System.currentTimeMillis() - lastRefreshTime;
        // Example: after a refresh started at T, onResume at T+8000 ms skips and at T+12000 ms
        // refreshes; exactly 10000 ms does not refresh.
        if (elapsed > 10 * 1000) {
            refreshWeather();
        }
    }

    // 外部直接持有数据，可以触发remind
    public void handleForecast(ForecastDataGroup forecastDataGroup, int source) {
        // Null data falls back to the throttled refresh, so nothing happens if a refresh began
        // within the last ten seconds.
        if (forecastDataGroup == null) { // 走兜底流程
            onResume(source);
        } else {
            reminderSource = source;
            remindForecast(forecastDataGroup);
        }
    }

    /**
     * 根据天气数据创建提醒，并交给提醒管理器保存
     */
    public void onForecastLoaded(ForecastDataGroup forecastDataGroup) {
        // Unlike remindForecast, this path never shows a reminder at once: a built reminder goes
        // straight to storeReminder and skips handleReminder's checks.
        if (forecastDataGroup == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            ReminderTracker.reportTimedEvent(
                    StringLookup.get(""));
            return;
        }

        // Day index 1 only gates the build: if it is missing, no reminder is made, but the
        // reminder itself is built from the whole group.
        ForecastData todayData = forecastDataGroup.getWeatherByDay(1);
        if (todayData == null) {
            LogUtils2.logInfo(
                    tag, StringLookup.get(""));
            ReminderTracker.reportTimedEvent(
                    StringLookup.get(""));
            return;
        }

        RemindersInfo reminder = ReminderHelper.buildTodayReminder(forecastDataGroup);
        if (reminder == null) {
            LogUtils2.logInfo(tag, StringLookup.get(""));
            ReminderTracker.reportTimedEvent(
                    StringLookup.get(""));
            return;
        }

        ReminderTracker.reportTimedEvent(
                StringLookup.get(""));
        LogUtils2.logInfo(tag, StringLookup.get("") + reminder);
        storeReminder(reminder);
    }

    /**
     * 加载最新天气数据
     * 获取当前城市的天气信息
     */
    void refreshWeather() {
        // The timestamp is set before the permission check, so even a refused attempt restarts the
        // ten-second throttle.
        lastRefreshTime = System.currentTimeMillis();
        ReminderTracker.reportTimedEvent(
                StringLookup.get(""));

        if (!ReminderPrefs.isReminderAllowed()) {
            LogUtils2.logInfo(tag, StringLookup.get(""));
            ReminderTracker.reportTimedEvent(
                    StringLookup.get(""));
            return;
        }

        ReminderTracker.reportTimedEvent(StringLookup.get(""));
        // Results arrive asynchronously; only a loaded forecast continues into remindForecast,
        // while city or forecast failures are just reported.
        loadWeather(new ForecastCallback() {
            @Override
            public void onCityLoaded(WeatherCityInfo cityInfo) {
                ReminderTracker.reportTimedEvent(StringLookup.get(""));
            }

            @Override
            public void onCityFailed() {
                ReminderTracker.reportTimedEvent(StringLookup.get(""));
            }

            @Override
            public void onForecastLoaded(ForecastDataGroup forecastDataGroup) {
                ReminderTracker.reportTimedEvent(StringLookup.get(""));
                remindForecast(forecastDataGroup);
            }

            @Override
            public void onForecastFailed() {
                ReminderTracker.reportTimedEvent(StringLookup.get(""));
            }
        });
    }

    /**
     * 根据天气数据创建并分发提醒
     * @param forecastDataGroup 天气数据分组
     *
     * 流程：
     * 1. 检查数据有效性
     * 2. 创建提醒信息
     * 3. 记录提醒
     * 4. 触发提醒展示
     */
    void remindForecast(ForecastDataGroup forecastDataGroup) {
        if (forecastDataGroup == null) {
            LogUtils2.logInfo(tag, StringLookup.get(""));
            ReminderTracker.reportTimedEvent(StringLookup.get(""));
            return;
        }

        ForecastData todayData = forecastDataGroup.getWeatherByDay(1);
        if (todayData == null) {
            LogUtils2.logInfo(tag, StringLookup.get(""));
            ReminderTracker.reportTimedEvent(StringLookup.get(""));
            return;
        }

        RemindersInfo reminder = ReminderHelper.buildTodayReminder(forecastDataGroup);
        if (reminder == null) {
            LogUtils2.logInfo(tag, StringLookup.get(""));
            ReminderTracker.reportTimedEvent(StringLookup.get(""));
            return;
        }

        ReminderTracker.reportTimedEvent(StringLookup.get(""));
        LogUtils2.logInfo(tag, StringLookup.get("") + reminder);

        // Passes the source recorded by the calling entry point, or the base default of -1 if none
        // has set it.
        handleReminder(reminder, reminderSource);
    }

    /**
     * 单例模式实现
     * 使用私有静态内部类InstanceHolder来持有单例对象
     */
    private ForecastReminder() {
        tag = StringLookup.get("");
    }

    /**
     * 单例持有类
     * 使用懒加载方式创建ForecastReminder实例
     */
    private static class InstanceHolder {
        /**
         * Created once, when the holder class is first initialized on the first getInstance call.
         */
        private static final ForecastReminder INSTANCE = new ForecastReminder();
    }
}
