/*
 * Posts weather reminder notifications that use custom collapsed and expanded RemoteViews layouts,
 * with one public notify method for each reminder kind. Each notify method returns early on null
 * info and gets a builder from NotificationUtils. It builds the Notification, then passes it to a
 * private build method that fills contentView and bigContentView from RemindersInfo, and finally
 * attaches a PendingIntent to the target screen and posts it. Each kind has its own fixed number,
 * 3001 to 3008, used both as the PendingIntent request code and as the notify id, so a new
 * reminder replaces only the earlier one of the same kind. One shared instance holds the
 * application Context and the NotificationManager; any exception is caught and logged, and the
 * tracker report is then skipped.
 */
package com.global.weather.remind;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.dmstudio.weather.R;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.ui.view.main.Weather48HoursActivity;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;
import com.global.weather.mvp.ui.view.prewarning.WeatherPreWarningActivity;
import com.global.weather.web.WebPageActivity;

import app.util.LanguageUtils;
import app.util.LogUtils2;

import app.forecast.DayAmSlot;
import app.forecast.DayForecastSlot;
import app.forecast.ReminderHelper;
import app.forecast.ReminderTracker;
import app.forecast.ReminderTipHelper;
import app.forecast.WeatherDataUtils;

import app.notification2.NotificationUtils;
import radar.RadarInfo;
import app.context.AppContextHolder;
import strings.StringLookup;

import java.util.List;

/**
 * 通知栏提醒管理器
 */
public final class RemindersNotifier {

    /**
     * Tag for the warnings logged by every notify method's catch block; its text comes from
     * StringLookup.
     */
    public static final String logTag = StringLookup.lookup("");

    /**
     * Application context from AppContextHolder, used for resources, the package name for
     * RemoteViews, component names and PendingIntents.
     */
    private Context context;
    /**
     * Fetched once in the constructor and shared by every notify method for posting.
     */
    private NotificationManager notificationManager;

    /**
     * Only InstanceHolder calls this, so the instance is created on the first getInstance call;
     * AppContextHolder must already return a context by then, or getSystemService throws during
     * holder initialization.
     */
    private RemindersNotifier() {
        context = AppContextHolder.getAppContext();
        notificationManager = context.getSystemService(NotificationManager.class);
    }

    /**
     * 构建5小时上午天气提醒自定义通知视图
     */
    private void buildAmForecastViews(Notification notification, RemindersInfo remindersInfo) {
        // Unit text comes from resources, so the same layout code serves every locale; it is
        // appended to each temperature below.
        String celsiusName = context.getResources().getString(R.string.weather_temperature_unit_celsius);
        StringBuilder temperatureRange = new StringBuilder();
        // Range text is low, unit, a looked-up separator, high, unit; lowTemp 12 and highTemp 20
        // give 12, the unit, the separator, 20, the unit.
        temperatureRange.append(remindersInfo.lowTemp).append(celsiusName).append(
                StringLookup.lookup(""))
                .append(remindersInfo.highTemp).append(celsiusName);
        //小视图
        RemoteViews reminderSmallViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_day_am_small_layout);
        // The collapsed layout shows only city, range and the weather icon.
        reminderSmallViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderSmallViews.setTextViewText(R.id.forecastTemperature, temperatureRange.toString());
        // WeatherDataUtils maps the weather state code to a drawable resource id for the icon.
        reminderSmallViews.setImageViewResource(R.id.appWeatherIcon,
                WeatherDataUtils.getWeatherBgRes(remindersInfo.weatherStateCode));
        // contentView is the collapsed custom layout, set directly on the already built
        // Notification.
        notification.contentView = reminderSmallViews;

        //大视图
        RemoteViews reminderBigViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_day_am_layout);
        reminderBigViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderBigViews.setTextViewText(R.id.forecastTemperature, temperatureRange.toString());
        reminderBigViews.setImageViewResource(R.id.appWeatherIcon,
                WeatherDataUtils.getWeatherBgRes(remindersInfo.weatherStateCode));
        String formatDate;
        // Header date format depends on system language: the Chinese format when it is Chinese,
        // the US short format otherwise.
        if (LanguageUtils.isSystemChinese()) {
            formatDate = ReminderHelper.formatChineseDate(remindersInfo.showTime);
        } else {
            formatDate = ReminderHelper.formatUsShortDate(remindersInfo.showTime);
        }
        reminderBigViews.setTextViewText(R.id.weatherDate, formatDate);
        reminderBigViews.setTextViewText(R.id.weatherState, remindersInfo.weatherState);
        // Concatenating with an empty literal turns the ultraviolet value into its text form for
        // the TextView.
        String ultravioletValue = "" + remindersInfo.ultraviolet;
        reminderBigViews.setTextViewText(R.id.weatherUltraviolet, ultravioletValue);
        // aqiValue is first mapped to a string resource id, which is then resolved to the air
        // quality label text.
        String airQualityValue = context.getResources().getString(WeatherDataUtils.getAqiTextResId(remindersInfo.aqiValue));
        reminderBigViews.setTextViewText(R.id.weatherAirQuality, airQualityValue);
        // Humidity is shown with a looked-up suffix appended.
        reminderBigViews.setTextViewText(R.id.weatherHumidity, remindersInfo.humidity + StringLookup.lookup(
                ""));
        // Each slot holds the view ids of one hourly column in the expanded layout; the loop reads
        // indexes 0 to 4, so the list must have at least five entries, otherwise get throws and
        // the caller's catch stops the notification.
        List<DayAmSlot> amSlotList = DayAmSlot.getSlots();
        // A null hourForecastInfoList throws here; the exception reaches the caller's catch, so
        // nothing is posted.
        int amListCount = remindersInfo.hourForecastInfoList.size();
        // Exactly five columns are always filled or hidden: with three hourly entries, slots 0 to
        // 2 become visible and slots 3 and 4 are set GONE; entries past the fifth are ignored.
        for (int i = 0; i < 5; i++) {
            if (i < amListCount) {
                RemindersInfo.ReminderHourForecastInfo hourForecast = remindersInfo.hourForecastInfoList.get(i);
                // Visibility is set explicitly in both branches, so no slot keeps a state from the
                // layout default.
                reminderBigViews.setViewVisibility(amSlotList.get(i).itemId, View.VISIBLE);
                // Hour times always use the US date formatter, whatever the system language that
                // chose the header format.
                String amTime = ReminderHelper.formatUsDate(hourForecast.time);
                reminderBigViews.setTextViewText(amSlotList.get(i).timeId, amTime);
                reminderBigViews.setImageViewResource(amSlotList.get(i).iconId,
                        WeatherDataUtils.getWeatherBgRes(hourForecast.weatherStateCode));
                String temperatureValue = hourForecast.temperature + celsiusName;
                reminderBigViews.setTextViewText(amSlotList.get(i).temperatureId, temperatureValue);
            } else {
                // GONE also removes the slot's space, so the remaining columns close up.
                reminderBigViews.setViewVisibility(amSlotList.get(i).itemId, View.GONE);
            }
        }
        // bigContentView is the expanded layout shown when the user expands the notification.
        notification.bigContentView = reminderBigViews;
    }

    /**
     * 构建5天下午天气提醒自定义通知视图
     */
    private void buildPmForecastViews(Notification notification, RemindersInfo remindersInfo) {
        // Same header and collapsed view as the morning reminder, but the expanded view lists
        // daily forecasts instead of hourly ones.
        String celsiusName = context.getResources().getString(R.string.weather_temperature_unit_celsius);
        StringBuilder temperatureRange = new StringBuilder();
        temperatureRange.append(remindersInfo.lowTemp).append(celsiusName).append(
                StringLookup.lookup(""))
                .append(remindersInfo.highTemp).append(celsiusName);
        //小视图
        RemoteViews reminderSmallViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_day_pm_small_layout);
        reminderSmallViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderSmallViews.setTextViewText(R.id.forecastTemperature, temperatureRange.toString());
        reminderSmallViews.setImageViewResource(R.id.appWeatherIcon,
                WeatherDataUtils.getWeatherBgRes(remindersInfo.weatherStateCode));
        notification.contentView = reminderSmallViews;

        //大视图
        RemoteViews reminderBigViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_day_pm_layout);
        reminderBigViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderBigViews.setTextViewText(R.id.forecastTemperature, temperatureRange.toString());
        reminderBigViews.setImageViewResource(R.id.appWeatherIcon,
                WeatherDataUtils.getWeatherBgRes(remindersInfo.weatherStateCode));
        String formatDate;
        // Chooses the header date format in the same way as the morning reminder.
        if (LanguageUtils.isSystemChinese()) {
            formatDate = ReminderHelper.formatChineseDate(remindersInfo.showTime);
        } else {
            formatDate = ReminderHelper.formatUsShortDate(remindersInfo.showTime);
        }
        // The state line joins looked-up pieces, the localized word for tomorrow and the weather
        // state, so the expanded view labels the state as tomorrow's.
        String tomorrow = context.getResources().getString(R.string.app_tomorrow);
        String stateTitle = StringLookup.lookup("") + tomorrow
                + StringLookup.lookup("") + remindersInfo.weatherState;
        reminderBigViews.setTextViewText(R.id.weatherDate, formatDate);
        reminderBigViews.setTextViewText(R.id.weatherState, stateTitle);
        String ultravioletValue = "" + remindersInfo.ultraviolet;
        reminderBigViews.setTextViewText(R.id.weatherUltraviolet, ultravioletValue);
        String airQualityValue = context.getResources().getString(WeatherDataUtils.getAqiTextResId(remindersInfo.aqiValue));
        reminderBigViews.setTextViewText(R.id.weatherAirQuality, airQualityValue);
        reminderBigViews.setTextViewText(R.id.weatherHumidity, remindersInfo.humidity + StringLookup.lookup(
                ""));
        // Daily slot ids for the five columns; like the hourly slots, at least five entries are
        // needed for the loop's get calls.
        List<DayForecastSlot> pmSlotList = DayForecastSlot.getSlots();
        // A null dayForecastInfoList throws here and is caught by notifyPm.
        int pmListCount = remindersInfo.dayForecastInfoList.size();
        for (int i = 0; i < 5; i++) {
            // With two daily entries, columns 0 and 1 show week, icon and temperatures, and
            // columns 2 to 4 are hidden.
            if (i < pmListCount) {
                RemindersInfo.ReminderDayForecastInfo dayForecast = remindersInfo.dayForecastInfoList.get(i);
                reminderBigViews.setViewVisibility(pmSlotList.get(i).itemId, View.VISIBLE);
                reminderBigViews.setTextViewText(pmSlotList.get(i).weekId, dayForecast.week);
                reminderBigViews.setImageViewResource(pmSlotList.get(i).iconId,
                        WeatherDataUtils.getWeatherBgRes(dayForecast.weatherStateCode));
                // Unlike the header range, the unit is appended only once, after the high: low 8
                // and high 15 give 8, the separator, 15, the unit.
                String temperatureValue = dayForecast.lowTemp + StringLookup.lookup("") + dayForecast.highTemp
                        + celsiusName;
                reminderBigViews.setTextViewText(pmSlotList.get(i).temperatureId, temperatureValue);
            } else {
                reminderBigViews.setViewVisibility(pmSlotList.get(i).itemId, View.GONE);
            }
            notification.bigContentView = reminderBigViews;
        }
    }

    /**
     * 构建天气变化自定义通知视图
     */
    private void buildWeatherChangeViews(Notification notification, RemindersInfo remindersInfo) {
        // Weather change reminders show one current temperature with the unit rather than a low to
        // high range.
        String celsiusName = context.getResources().getString(R.string.weather_temperature_unit_celsius);
        //小视图
        RemoteViews reminderSmallViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_weather_change_small_layout);
        reminderSmallViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderSmallViews.setTextViewText(R.id.forecastTemperature, remindersInfo.temperature + celsiusName);
        reminderSmallViews.setImageViewResource(R.id.appWeatherIcon,
                WeatherDataUtils.getWeatherBgRes(remindersInfo.weatherStateCode));
        // Both layouts include the weather state text, unlike the forecast collapsed views.
        reminderSmallViews.setTextViewText(R.id.weatherState, remindersInfo.weatherState);
        notification.contentView = reminderSmallViews;

        //大视图
        RemoteViews reminderBigViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_weather_change_layout);
        reminderBigViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderBigViews.setTextViewText(R.id.forecastTemperature, remindersInfo.temperature + celsiusName);
        reminderBigViews.setImageViewResource(R.id.appWeatherIcon,
                WeatherDataUtils.getWeatherBgRes(remindersInfo.weatherStateCode));
        reminderBigViews.setTextViewText(R.id.weatherState, remindersInfo.weatherState);
        // ReminderTipHelper builds the tip from the whole info object; TextUtils.isEmpty is true
        // for both null and empty text, so either result hides the tip row.
        String weatherChangeTip = ReminderTipHelper.getChangeTip(remindersInfo);
        if (TextUtils.isEmpty(weatherChangeTip)) {
            reminderBigViews.setViewVisibility(R.id.weatherChangeTip, View.GONE);
        } else {
            // Visibility is set in both branches, so the row is shown only when a tip exists.
            reminderBigViews.setViewVisibility(R.id.weatherChangeTip, View.VISIBLE);
            reminderBigViews.setTextViewText(R.id.weatherChangeTip, weatherChangeTip);
        }
        notification.bigContentView = reminderBigViews;
    }

    /**
     * 构建温度指数变化自定义通知视图
     */
    private void buildTemperatureIndexViews(Notification notification, RemindersInfo remindersInfo) {
        // Title and tip are fixed resources; from the info only the city is used.
        String preWarningTitle = AppContextHolder.getAppContext().getResources().getString(
                R.string.weather_remind_index_temperature_title);
        String preWarningTip = AppContextHolder.getAppContext().getResources().getString(
                R.string.weather_remind_index_temperature_tip);
        //小视图
        RemoteViews reminderSmallViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_weather_index_pre_warn_small_layout);
        reminderSmallViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        // The collapsed view shows title and icon; only the expanded view adds the tip text.
        reminderSmallViews.setTextViewText(R.id.preWarnTitle, preWarningTitle);
        reminderSmallViews.setImageViewResource(R.id.preWarnIcon,
                R.drawable.reminder_weather_change_temperature_icon);
        notification.contentView = reminderSmallViews;

        //大视图
        RemoteViews reminderBigViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_weather_index_pre_warn_layout);
        reminderBigViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderBigViews.setTextViewText(R.id.preWarnTitle, preWarningTitle);
        reminderBigViews.setTextViewText(R.id.preWarnTip, preWarningTip);
        reminderBigViews.setImageViewResource(R.id.preWarnIcon,
                R.drawable.reminder_weather_change_temperature_icon);
        notification.bigContentView = reminderBigViews;
    }

    /**
     * 构建紫外线指数变化自定义通知视图
     */
    private void buildUltravioletViews(Notification notification, RemindersInfo remindersInfo) {
        // Same structure as the temperature index views, with ultraviolet title, tip and icon.
        String preWarningTitle = AppContextHolder.getAppContext().getResources().getString(
                R.string.weather_remind_index_ultraviolet_title);
        String preWarningTip = AppContextHolder.getAppContext().getResources().getString(
                R.string.weather_remind_index_ultraviolet_tip);
        //小视图
        RemoteViews reminderSmallViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_weather_index_pre_warn_small_layout);
        reminderSmallViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderSmallViews.setTextViewText(R.id.preWarnTitle, preWarningTitle);
        reminderSmallViews.setImageViewResource(R.id.preWarnIcon,
                R.drawable.reminder_weather_change_ultraviolet_icon);
        notification.contentView = reminderSmallViews;

        //大视图
        RemoteViews reminderBigViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_weather_index_pre_warn_layout);
        reminderBigViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderBigViews.setTextViewText(R.id.preWarnTitle, preWarningTitle);
        reminderBigViews.setTextViewText(R.id.preWarnTip, preWarningTip);
        reminderBigViews.setImageViewResource(R.id.preWarnIcon,
                R.drawable.reminder_weather_change_ultraviolet_icon);
        notification.bigContentView = reminderBigViews;
    }

    /**
     * 构建风力指数变化自定义通知视图
     */
    private void buildWindPowerViews(Notification notification, RemindersInfo remindersInfo) {
        String preWarningTitle = AppContextHolder.getAppContext().getResources().getString(
                R.string.weather_remind_index_wind_power_title);
        // The tip resource takes the wind power as a format argument; the empty literal
        // concatenation passes it as text.
        String preWarningTip = AppContextHolder.getAppContext().getResources().getString(
                R.string.weather_remind_index_wind_power_tip, "" + remindersInfo.windPower);
        //小视图
        RemoteViews reminderSmallViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_weather_index_pre_warn_small_layout);
        reminderSmallViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderSmallViews.setTextViewText(R.id.preWarnTitle, preWarningTitle);
        // The wind icon is used in both layouts.
        reminderSmallViews.setImageViewResource(R.id.preWarnIcon,
                R.drawable.reminder_weather_change_wind_icon);
        notification.contentView = reminderSmallViews;

        //大视图
        RemoteViews reminderBigViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_weather_index_pre_warn_layout);
        reminderBigViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderBigViews.setTextViewText(R.id.preWarnTitle, preWarningTitle);
        reminderBigViews.setTextViewText(R.id.preWarnTip, preWarningTip);
        reminderBigViews.setImageViewResource(R.id.preWarnIcon,
                R.drawable.reminder_weather_change_wind_icon);
        notification.bigContentView = reminderBigViews;
    }

    /**
     * 构建恶劣天气自定义通知视图
     */
    private void buildPreWarningViews(Notification notification, RemindersInfo remindersInfo) {
        //小视图
        RemoteViews reminderSmallViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_pre_warning_small_layout);
        // Severe weather views show only city and the alert title from the info, and no image is
        // set here.
        reminderSmallViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderSmallViews.setTextViewText(R.id.preWarnTitle, remindersInfo.title);
        notification.contentView = reminderSmallViews;

        //大视图
        RemoteViews reminderBigViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_pre_warning_layout);
        // The expanded view carries the same two texts as the collapsed one; alert details travel
        // in the tap intent instead.
        reminderBigViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderBigViews.setTextViewText(R.id.preWarnTitle, remindersInfo.title);
        notification.bigContentView = reminderBigViews;
    }

    /**
     * 构建天气雷达自定义通知视图
     */
    private void buildRadarViews(Notification notification, RemindersInfo remindersInfo) {
        // The title is a fixed resource; the icon resource id comes from RadarInfo at build time
        // and is used in both layouts.
        String radarTitle = AppContextHolder.getAppContext().getResources().getString(
                R.string.weather_remind_radar_live_info);
        int radarIcon = RadarInfo.getIconResId();
        //小视图
        RemoteViews reminderSmallViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_radar_notify_small_layout);
        reminderSmallViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderSmallViews.setTextViewText(R.id.radarTitle, radarTitle);
        reminderSmallViews.setImageViewResource(R.id.radarIcon, radarIcon);
        notification.contentView = reminderSmallViews;

        //大视图
        RemoteViews reminderBigViews = new RemoteViews(context.getPackageName(),
                R.layout.reminder_dialog_radar_notify_layout);
        reminderBigViews.setTextViewText(R.id.weatherAddress, remindersInfo.city);
        reminderBigViews.setTextViewText(R.id.radarTitle, radarTitle);
        reminderBigViews.setImageViewResource(R.id.radarIcon, radarIcon);
        notification.bigContentView = reminderBigViews;
    }

    /**
     * Holder class idiom: the JVM initializes this nested class on first access to instance, which
     * makes creation lazy and thread safe without locking.
     */
    private static class InstanceHolder {
        private static final RemindersNotifier instance = new RemindersNotifier();
    }

    /**
     * 返回对象实例
     */
    public static RemindersNotifier getInstance() {
        // Every caller gets the same object and so shares its context and NotificationManager.
        return InstanceHolder.instance;
    }

    /**
     * Morning forecast reminder: tapping opens Weather48HoursActivity; notification id and request
     * code are both 3001.
     */
    public void notifyAm(RemindersInfo remindersInfo) {
        // Null info is dropped silently, without logging or tracking.
        if (isNullInfo(remindersInfo)) {
            return;
        }
        try {
            // A small icon is required for a notification to be posted, so it is set before build.
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            int smallIcon = NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon);
            builder.setSmallIcon(smallIcon);
            // The Notification is built first; the custom views, content intent and flags are then
            // written straight into its public fields.
            Notification notification = builder.build();
            buildAmForecastViews(notification, remindersInfo);
            Intent intent = new Intent();
            // Marks the launch with a looked-up extra key and value.
            intent.putExtra(StringLookup.lookup(""), StringLookup.lookup(""));
            // An explicit component targets the activity inside this app's package.
            intent.setComponent(new ComponentName(context, Weather48HoursActivity.class));
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            // Above API level R, which means Android 12 and later, a PendingIntent must state its
            // mutability, so FLAG_MUTABLE is added there; older versions get only
            // FLAG_UPDATE_CURRENT.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            // With the same request code and an equal intent, FLAG_UPDATE_CURRENT reuses the
            // existing PendingIntent and replaces its extras with these.
            PendingIntent pdRead = PendingIntent.getActivity(context, 3001, intent, flag);
            builder.setContentIntent(pdRead);
            // the notification was built before the intent was set on the builder
            notification.contentIntent = pdRead;
            // Assignment replaces any flags set by build, so auto cancel is the only flag and a
            // tap dismisses the notification.
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            // Posting again with id 3001 replaces a morning reminder that is still showing.
            notificationManager.notify(3001, notification);
            // Reached only after notify returns, so only posted reminders are reported.
            ReminderTracker.reportReminderType(remindersInfo);
        } catch (Exception e) {
            LogUtils2.logWarn(logTag, StringLookup.lookup(
                    "") + e);
        }
    }

    /**
     * Afternoon reminder: opens WeatherMainActivity, using id and request code 3002.
     */
    public void notifyPm(RemindersInfo remindersInfo) {
        if (isNullInfo(remindersInfo)) {
            return;
        }
        try {
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            int smallIcon = NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon);
            builder.setSmallIcon(smallIcon);
            Notification notification = builder.build();
            // Fills the five day forecast views; a thrown exception skips posting and tracking.
            buildPmForecastViews(notification, remindersInfo);
            Intent intent = new Intent();
            intent.putExtra(StringLookup.lookup(""), StringLookup.lookup(""));
            intent.setComponent(new ComponentName(context, WeatherMainActivity.class));
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent pdRead = PendingIntent.getActivity(context, 3002, intent, flag);
            builder.setContentIntent(pdRead);
            notification.contentIntent = pdRead;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(3002, notification);
            ReminderTracker.reportReminderType(remindersInfo);
        } catch (Exception e) {
            LogUtils2.logWarn(logTag, StringLookup.lookup(
                    "") + e);
        }
    }

    /**
     * Weather change reminder: opens Weather48HoursActivity with id and request code 3003.
     */
    public void notifyWeatherChange(RemindersInfo remindersInfo) {
        if (isNullInfo(remindersInfo)) {
            return;
        }
        try {
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            int smallIcon = NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon);
            builder.setSmallIcon(smallIcon);
            Notification notification = builder.build();
            // A null or empty change tip only hides the tip row; it does not stop posting.
            buildWeatherChangeViews(notification, remindersInfo);
            Intent intent = new Intent();
            intent.putExtra(StringLookup.lookup(""), StringLookup.lookup(""));
            intent.setComponent(new ComponentName(context, Weather48HoursActivity.class));
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent pdRead = PendingIntent.getActivity(context, 3003, intent, flag);
            builder.setContentIntent(pdRead);
            notification.contentIntent = pdRead;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(3003, notification);
            ReminderTracker.reportReminderType(remindersInfo);
        } catch (Exception e) {
            LogUtils2.logWarn(logTag, StringLookup.lookup(
                    "") + e);
        }
    }

    /**
     * 温度指数预警
     */
    public void notifyTemperatureIndex(RemindersInfo remindersInfo) {
        if (isNullInfo(remindersInfo)) {
            return;
        }
        try {
            // Temperature index reminder: opens WeatherMainActivity and posts under 3006.
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            int smallIcon = NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon);
            builder.setSmallIcon(smallIcon);
            Notification notification = builder.build();
            buildTemperatureIndexViews(notification, remindersInfo);
            Intent intent = new Intent();
            intent.putExtra(StringLookup.lookup(""), StringLookup.lookup(""));
            intent.setComponent(new ComponentName(context, WeatherMainActivity.class));
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            // The index ids are 3006 for temperature, 3005 for ultraviolet and 3004 for wind, so
            // each index replaces only its own earlier notification.
            PendingIntent pdRead = PendingIntent.getActivity(context, 3006, intent, flag);
            builder.setContentIntent(pdRead);
            notification.contentIntent = pdRead;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(3006, notification);
            ReminderTracker.reportReminderType(remindersInfo);
        } catch (Exception e) {
            LogUtils2.logWarn(logTag, StringLookup.lookup(
                    "") + e);
        }
    }

    /**
     * 紫外线指数预警
     */
    public void notifyUltraviolet(RemindersInfo remindersInfo) {
        if (isNullInfo(remindersInfo)) {
            return;
        }
        try {
            // Ultraviolet index reminder: same flow as the temperature index, but posted under
            // 3005.
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            int smallIcon = NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon);
            builder.setSmallIcon(smallIcon);
            Notification notification = builder.build();
            buildUltravioletViews(notification, remindersInfo);
            Intent intent = new Intent();
            intent.putExtra(StringLookup.lookup(""), StringLookup.lookup(""));
            intent.setComponent(new ComponentName(context, WeatherMainActivity.class));
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent pdRead = PendingIntent.getActivity(context, 3005, intent, flag);
            builder.setContentIntent(pdRead);
            notification.contentIntent = pdRead;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(3005, notification);
            ReminderTracker.reportReminderType(remindersInfo);
        } catch (Exception e) {
            LogUtils2.logWarn(logTag, StringLookup.lookup(
                    "") + e);
        }
    }

    /**
     * 风力指数预警
     */
    public void notifyWindPower(RemindersInfo remindersInfo) {
        if (isNullInfo(remindersInfo)) {
            return;
        }
        try {
            // Wind index reminder: same flow, posted under 3004, with the wind power built into
            // the tip text.
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            int smallIcon = NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon);
            builder.setSmallIcon(smallIcon);
            Notification notification = builder.build();
            buildWindPowerViews(notification, remindersInfo);
            Intent intent = new Intent();
            intent.putExtra(StringLookup.lookup(""), StringLookup.lookup(""));
            intent.setComponent(new ComponentName(context, WeatherMainActivity.class));
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            PendingIntent pdRead = PendingIntent.getActivity(context, 3004, intent, flag);
            builder.setContentIntent(pdRead);
            notification.contentIntent = pdRead;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(3004, notification);
            ReminderTracker.reportReminderType(remindersInfo);
        } catch (Exception e) {
            LogUtils2.logWarn(logTag, StringLookup.lookup(
                    "") + e);
        }
    }

    /**
     * 恶劣天气预警
     */
    public void notifyPreWarning(RemindersInfo remindersInfo) {
        if (isNullInfo(remindersInfo)) {
            return;
        }
        try {
            // Severe weather reminder: opens WeatherPreWarningActivity with the alert details as
            // extras, under 3007.
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            int smallIcon = NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon);
            builder.setSmallIcon(smallIcon);
            Notification notification = builder.build();
            buildPreWarningViews(notification, remindersInfo);
            Intent intent = new Intent();
            intent.putExtra(StringLookup.lookup(""), StringLookup.lookup(""));
            // Beyond the common extra, the intent carries the severe weather title resource and
            // the city.
            intent.putExtra(StringLookup.lookup(""),
                    AppContextHolder.getAppContext().getResources().getString(R.string.app_severe_weather_alert));
            intent.putExtra(StringLookup.lookup(""), remindersInfo.city);
            // Alert details are copied into a new AlarmInfo carried by the intent.
            AlarmInfo alarmInfo = new AlarmInfo();
            alarmInfo.setAlarmTitle(remindersInfo.title);
            // Long division by 1000 truncates, so 1999 becomes 1 and 2000 becomes 2; the same
            // applies to endTime.
            alarmInfo.setStart(remindersInfo.startTime / 1000L);
            alarmInfo.setEnd(remindersInfo.endTime / 1000L);
            alarmInfo.setDescription(remindersInfo.describe);
            // putExtra accepts AlarmInfo, so it is Parcelable or Serializable and travels inside
            // the PendingIntent's intent.
            intent.putExtra(StringLookup.lookup(""), alarmInfo);
            intent.setComponent(new ComponentName(context, WeatherPreWarningActivity.class));
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            // FLAG_UPDATE_CURRENT lets a newer alert's AlarmInfo replace the extras of an intent
            // still pending under 3007.
            PendingIntent pdRead = PendingIntent.getActivity(context, 3007, intent, flag);
            builder.setContentIntent(pdRead);
            notification.contentIntent = pdRead;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(3007, notification);
            ReminderTracker.reportReminderType(remindersInfo);
        } catch (Exception e) {
            LogUtils2.logWarn(logTag, StringLookup.lookup(
                    "") + e);
        }
    }

    /**
     * 天气雷达
     */
    public void notifyRadar(RemindersInfo remindersInfo) {
        if (isNullInfo(remindersInfo)) {
            return;
        }
        try {
            // Radar reminder: the tap target depends on RadarInfo's URL, and it posts under 3008.
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            int smallIcon = NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon);
            builder.setSmallIcon(smallIcon);
            Notification notification = builder.build();
            buildRadarViews(notification, remindersInfo);
            Intent intent = new Intent();
            intent.putExtra(StringLookup.lookup(""), StringLookup.lookup(""));
            String radarUrl = RadarInfo.getRadarUrl();
            // An empty or null URL falls back to the main screen; otherwise WebPageActivity
            // receives the URL and the radar title as extras.
            if (TextUtils.isEmpty(radarUrl)) {
                intent.setComponent(new ComponentName(context, WeatherMainActivity.class));
            } else {
                intent.putExtra(StringLookup.lookup(""), radarUrl);
                intent.putExtra(StringLookup.lookup(""),
                        AppContextHolder.getAppContext().getResources().getString(R.string.app_weather_radar_title));
                intent.setComponent(new ComponentName(context, WebPageActivity.class));
            }
            int flag = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                flag |= PendingIntent.FLAG_MUTABLE;
            }
            // The request code stays 3008 in both branches; FLAG_UPDATE_CURRENT replaces only the
            // extras of a matching PendingIntent.
            PendingIntent pdRead = PendingIntent.getActivity(context, 3008, intent, flag);
            builder.setContentIntent(pdRead);
            notification.contentIntent = pdRead;
            notification.flags = Notification.FLAG_AUTO_CANCEL;
            notificationManager.notify(3008, notification);
            ReminderTracker.reportReminderType(remindersInfo);
        } catch (Exception e) {
            LogUtils2.logWarn(logTag, StringLookup.lookup(
                    "") + e);
        }
    }

    /**
     * Only the reference is checked; fields such as the forecast lists are not, and a failure
     * caused by them is caught by the notify method instead.
     */
    private static boolean isNullInfo(RemindersInfo remindersInfo) {
        return remindersInfo == null;
    }
}
