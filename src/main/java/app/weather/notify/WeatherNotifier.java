/*
 * Builds and posts one ongoing weather notification, id 1011, with a small and an expanded
 * RemoteViews layout. refresh either cancels it or calls requestWeather, which queries the located
 * city and then its forecast through WeatherRepository. The result goes to showNotification, or an
 * empty ForecastDataGroup on any failure. showNotification builds the notification and calls
 * fillNotificationViews, which first calls buildMultiDaysItems to replace the shared
 * multiDaysItems list and then reads it for the five-day rows. One lazily made instance registers
 * with EventBus and refreshes on messages whose what is 5, 8 or 10.
 */
package app.weather.notify;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import com.android.appframework.BaseApplication;
import com.android.core.callback.CommonCallback;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.other.weather.FortnightWeatherBgManager;
import com.global.weather.mvp.other.weather.WeatherParseUtil;
import com.global.weather.mvp.ui.view.main.WeatherMainActivity;
import com.global.weather.mvp.ui.view.other.OtherWeatherInfo;
import com.global.weather.mvp.ui.view.other.OtherWeatherUtil;
import com.global.weather.statusbar.NotificationMultiDaysWeatherItem;
import com.evbeto.weather.sdk.weather.bean.ConditionInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.context.AppContextHolder;
import request.RequestError;
import app.notification2.NotificationUtils;
import presenter.PresenterFactory;
import app.weather5.WeatherRepository;
import settings.ReminderSettings;
import strings.StringLookup;
import app.util.DateUtils;
import app.util.DayTimeUtils;
import app.util.LanguageUtils;
import app.util.LogUtils2;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class WeatherNotifier {

    private static final String TAG = StringLookup.get("");

    private Context context = AppContextHolder.getContext();

    /**
     * Initialized from the context field above, so that field must stay declared first; field
     * initializers run in order, and a null context here would throw while the instance is
     * created.
     */
    private NotificationManager notificationManager = context.getSystemService(NotificationManager.class);

    /**
     * Replaced as a whole by each buildMultiDaysItems call and read by fillNotificationViews
     * straight after it; holds at most five items.
     */
    private List<NotificationMultiDaysWeatherItem> multiDaysItems = new ArrayList<>(5);

    /**
     * Time in milliseconds of the last what-5 message that was let through; zero lets the first
     * one pass.
     */
    private long lastRefreshTime = 0;

    /**
     * The JVM initializes InstanceHolder once, on the first call, so every call returns the same
     * lazily created notifier.
     */
    public static WeatherNotifier getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Fills a small and an expanded view from the forecast at day index 1 and sets both on the
     * built notification. Each read that can throw is wrapped, so a missing value falls back to a
     * looked-up text or to 0 instead of aborting; feels-like, pressure, humidity and the five-day
     * rows go only on the expanded view.
     */
    @SuppressWarnings("deprecation")
    private void fillNotificationViews(Context context, ForecastDataGroup forecastData, Notification notification) {
        // Not guarded: if this call throws, the catch in showNotification logs it and nothing is
        // posted; a null result is tolerated because every later use of data sits in a try block.
        ForecastData data = forecastData.getWeatherByDay(1);
        RemoteViews smallContentView = new RemoteViews(context.getPackageName(), R.layout.app_notification_multi_days_weather_layout);
        RemoteViews bigContentView = new RemoteViews(context.getPackageName(), R.layout.app_notification_multi_days_weather_big_layout);
        // 温度
        String temperatureWithUnit = "";
        try {
            temperatureWithUnit = data.getTemperatureInfo().getTemperatureRuntimeWithUnit();
        } catch (Exception ignore) {

        }
        if (TextUtils.isEmpty(temperatureWithUnit)) {
            temperatureWithUnit = StringLookup.get("");
        }
        smallContentView.setTextViewText(R.id.weatherTemperature, temperatureWithUnit);
        bigContentView.setTextViewText(R.id.weatherTemperature, temperatureWithUnit);
        // 天气icon
        int weatherIcon = 0;
        // Stays 0 when the condition cannot be read, and 0 is still passed to the background
        // lookup below.
        try {
            weatherIcon = data.getConditionInfo().getConditionIntRuntime();
        } catch (Exception ignore) {

        }
        int weatherBgResForDay = FortnightWeatherBgManager.getWeatherBgResForDay(weatherIcon);
        // 判断白天还是晚上
        if (DayTimeUtils.isNight()) {
            // At night the day resource picked above is replaced by the night one for the same
            // condition code.
            weatherBgResForDay = FortnightWeatherBgManager.getWeatherBgResForNight(weatherIcon);
        }
        smallContentView.setImageViewResource(R.id.app_weather_icon, weatherBgResForDay);
        bigContentView.setImageViewResource(R.id.app_weather_icon, weatherBgResForDay);
        // 城市名
        String city = "";
        WeatherCityInfo info = forecastData.getCityInfo();
        boolean hasCity = info != null;
        if (hasCity) {
            city = info.getLanguageEvnCityName();
        }
        if (TextUtils.isEmpty(city)) {
            city = StringLookup.get("");
        }
        smallContentView.setTextViewText(R.id.weatherAddress, city);
        bigContentView.setTextViewText(R.id.weatherAddress, city);
        // 天气描述
        String weatherDesc = "";
        try {
            weatherDesc = data.getConditionInfo().getConditionRuntime();
        } catch (Exception ignore) {
        }
        if (TextUtils.isEmpty(weatherDesc)) {
            weatherDesc = StringLookup.get("");
        }
        smallContentView.setTextViewText(R.id.weatherState, weatherDesc);
        bigContentView.setTextViewText(R.id.weatherState, weatherDesc);
        // 最高最低温
        StringBuilder temperatureBuilder = new StringBuilder();
        String temperatureFormat;
        // Both bounds default to 0, so a failed read shows 0 degrees rather than a fallback text.
        int lowTemp = 0;
        try {
            lowTemp = WeatherParseUtil.getLowTemp(data);
        } catch (Exception ignore) {
        }
        int highTemp = 0;
        try {
            highTemp = WeatherParseUtil.getHightTemp(data);
        } catch (Exception ignore) {
        }
        String unit = context.getResources().getString(R.string.weather_temperature_unit_celsius);
        // The unit follows each number, e.g. high 25 and low 18 give 25, unit, separator, 18,
        // unit; the five-day rows below write the unit only once.
        temperatureFormat = highTemp + unit + StringLookup.get("") + lowTemp + unit;
        temperatureBuilder.append(temperatureFormat);
        smallContentView.setTextViewText(R.id.forecastTemperature, temperatureBuilder.toString());
        bigContentView.setTextViewText(R.id.forecastTemperature, temperatureBuilder.toString());
        // 体感温度
        OtherWeatherInfo weatherInfo = OtherWeatherUtil.transformTigan(forecastData);
        String tigan = "";
        if (weatherInfo != null) {
            tigan = weatherInfo.info;
        }
        if (TextUtils.isEmpty(tigan)) {
            tigan = StringLookup.get("");
        }
        bigContentView.setTextViewText(R.id.weatherTigan, tigan);
        // 气压
        OtherWeatherInfo qiya = OtherWeatherUtil.transformQiya(forecastData);
        String qiyaDesc = "";
        if (qiya != null) {
            qiyaDesc = qiya.info;
        }
        if (TextUtils.isEmpty(qiyaDesc)) {
            qiyaDesc = StringLookup.get("");
        }
        bigContentView.setTextViewText(R.id.weatherQiya, qiyaDesc);
        // 湿度
        OtherWeatherInfo shidu = OtherWeatherUtil.transformShidu(forecastData);
        String shiduDesc = "";
        if (shidu != null) {
            shiduDesc = shidu.info;
        }
        if (TextUtils.isEmpty(shiduDesc)) {
            shiduDesc = StringLookup.get("");
        }
        bigContentView.setTextViewText(R.id.weatherShidu, shiduDesc);
        // 未来5天天气
        buildMultiDaysItems(context, forecastData);
        int maxShowDay = 5;
        // Indices 0 to 4 are read, so getAll must return at least five configs.
        List<MultiDaysItemViews> itemConfigs = MultiDaysItemViews.getAll();
        int dataSize = multiDaysItems.size();
        // Rows with data are shown and filled in order and the rest are hidden, e.g. three items
        // show rows 0 to 2 and hide rows 3 and 4.
        for (int i = 0; i < maxShowDay; ++i) {
            if (i < dataSize) {
                bigContentView.setViewVisibility(itemConfigs.get(i).getItemViewId(), View.VISIBLE);
                bigContentView.setTextViewText(itemConfigs.get(i).getLabelViewId(), multiDaysItems.get(i).getLabel());
                bigContentView.setImageViewResource(itemConfigs.get(i).getIconViewId(), multiDaysItems.get(i).getIconRes());
                bigContentView.setTextViewText(itemConfigs.get(i).getValueViewId(), multiDaysItems.get(i).getValue());
            } else {
                bigContentView.setViewVisibility(itemConfigs.get(i).getItemViewId(), View.GONE);
            }
        }
        // The views are assigned on the already built notification rather than passed through the
        // builder.
        notification.contentView = smallContentView;
        notification.bigContentView = bigContentView;
    }

    /**
     * 显示天气通知
     */
    private void showNotification(Context context, ForecastDataGroup forecastData, int notificationId) {
        // Any failure while building or posting is only logged, and no notification is posted for
        // this call.
        try {
            LogUtils2.logVerbose(StringLookup.get(""));
            Notification.Builder builder = NotificationUtils.createNotificationBuilder(context);
            builder.setSmallIcon(NotificationUtils.getSmallIconResource(R.drawable.app_launch_icon));
            Notification notification = builder.build();
            fillNotificationViews(context, forecastData, notification);
            Intent weatherMainActivityIntent = new Intent();
            weatherMainActivityIntent.putExtra(StringLookup.get(""), StringLookup.get(""));
            weatherMainActivityIntent.setComponent(new ComponentName(this.context, WeatherMainActivity.class));
            // From Android 12, the first version above R, a PendingIntent must state its
            // mutability, so FLAG_MUTABLE is added there; older versions get FLAG_UPDATE_CURRENT
            // alone.
            int pendingFlags = Build.VERSION.SDK_INT > Build.VERSION_CODES.R
                    ? PendingIntent.FLAG_MUTABLE | PendingIntent.FLAG_UPDATE_CURRENT
                    : PendingIntent.FLAG_UPDATE_CURRENT;
            // The notification id doubles as the request code, and FLAG_UPDATE_CURRENT makes a
            // repeat call update the extras of the existing intent.
            PendingIntent mainPendingIntent = PendingIntent.getActivity(this.context, notificationId, weatherMainActivityIntent, pendingFlags);
            builder.setContentIntent(mainPendingIntent);
            // The notification is already built, so the intent is set on it directly
            notification.contentIntent = mainPendingIntent;
            // Keep the notification ongoing
            notification.flags = notification.flags | Notification.FLAG_ONGOING_EVENT;
            // Send a notification
            notificationManager.notify(notificationId, notification);
        } catch (Exception e) {
            LogUtils2.logWarn(TAG, StringLookup.get("") + e);
        }
    }

    /**
     * 构建5天天气的布局
     */
    private void buildMultiDaysItems(Context context, ForecastDataGroup forecastData) {
        // Collected into a fresh list so that items from an earlier build are dropped when the
        // field is replaced at the end.
        List<NotificationMultiDaysWeatherItem> mutlItemList = new ArrayList<>(5);
        int index = 0;
        // Starts at the day count, so unless some day matches today every index stays below it and
        // the list ends empty. Example: seven days with today at index 1 set maxDay to 2, and
        // items come from indices 2 to 6, the one at 2 labeled as tomorrow.
        int maxDay = forecastData.getCount();
        LogUtils2.logInfo(TAG, StringLookup.get(""));
        for (; index < forecastData.getCount(); ++index) {
            try {
                ForecastData data = forecastData.getWeatherByDay(index);
                // Null days are skipped; any throw for a day is swallowed by the catch below,
                // which skips only that day.
                if (null == data) continue;
                boolean hasForecastItem = true;
                // Only day 0 must have forecast infos; without them it is skipped.
                if (index == 0) {
                    if (data.getForecastInfos() == null || data.getForecastInfos().size() == 0) {
                        hasForecastItem = false;
                    }
                }
                if (!hasForecastItem) continue;
                // Both dates are compared as strings, so the two helpers must produce the same
                // format for today to be found; an empty string skips the day.
                String forecastDate = DateUtils.toDateString(data.getDate());
                String currentDate = DateUtils.formatDate(System.currentTimeMillis());
                if (ObjectUtils.isEmpty(forecastDate) || ObjectUtils.isEmpty(currentDate)) continue;
                LogUtils2.logInfo(TAG, StringLookup.get("") + forecastDate + StringLookup.get("") + currentDate);
                // Items start on the day after the one matching today
                if (forecastDate.equals(currentDate)) {
                    // If today is the last day, maxDay stays at the count and no item is built.
                    if ((index + 1) < forecastData.getCount()) {
                        maxDay = index + 1;
                    }
                }
                if (index < maxDay)
                    continue;
                LogUtils2.logInfo(TAG, StringLookup.get(""));
                // 温度
                StringBuilder builder = new StringBuilder();
                String tempFormat;
                String tempUnit = context.getResources().getString(R.string.weather_temperature_unit_celsius);
                int lowTempFinal = 0;
                try {
                    lowTempFinal = WeatherParseUtil.getLowTemp(data);
                } catch (Exception ignore) {
                }
                int height = 0;
                try {
                    height = WeatherParseUtil.getHightTemp(data);
                } catch (Exception ignore) {
                }
                // The unit appears once at the end, e.g. 25, separator, 18, unit.
                tempFormat = height + StringLookup.get("") + lowTempFinal + tempUnit;
                builder.append(tempFormat);
                // 星期 and date
                String dateFormat;
                // The weekday name is Chinese when the language is Chinese and in the US form
                // otherwise, both taken from the date parsed with the looked-up pattern.
                if (LanguageUtils.isChinese()) {
                    dateFormat = TimeUtils.getChineseWeek(TimeUtils.string2Millis(data.getDate(), StringLookup.get("")));
                } else {
                    dateFormat = TimeUtils.getUSWeek(TimeUtils.string2Millis(data.getDate(), StringLookup.get("")));
                }
                // A null condition throws on the next line, and the catch skips the day.
                ConditionInfo info = data.getConditionInfo();
                // The first built item, at index maxDay, is labeled with the tomorrow string;
                // later ones get their month and day.
                NotificationMultiDaysWeatherItem weatherItem = new NotificationMultiDaysWeatherItem(index == maxDay ? this.context.getString(R.string.app_tomorrow) : DateUtils.getMonthDay(data.getDate()), FortnightWeatherBgManager.getWeatherBgResForDay(info.getConditionDayInt()), info.getConditionDay(), dateFormat, builder.toString());
                mutlItemList.add(weatherItem);
                // Stops at five, the number of rows in the expanded view.
                if (mutlItemList.size() == 5) {
                    break;
                }
            } catch (Exception ignore) {
            }
        }
        multiDaysItems = mutlItemList;
    }

    /**
     * Registers this instance for onReceive; a registration failure is only logged, leaving
     * refreshes to direct calls.
     */
    private WeatherNotifier() {
        try {
            EventBus.getDefault().register(this);
        } catch (Exception e) {
            LogUtils2.ignoreError(e);
        }
    }

    private static class InstanceHolder {
        private static final WeatherNotifier INSTANCE = new WeatherNotifier();
    }

    /**
     * 取消默认天气通知
     */
    public void cancelDefault() {
        // 1011 is the id that requestWeather posts under, so this removes that notification.
        cancelNotification(1011);
    }

    /**
     * 取消通知栏
     */
    public void cancelNotification(int notificationId) {
        LogUtils2.logInfo(TAG, StringLookup.get("") + notificationId);
        try {
            if (ObjectUtils.isNotEmpty(notificationManager)) {
                notificationManager.cancel(notificationId);
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 后台请求天气
     */
    public void requestWeather() {
        // Two chained async queries run, the city first and then its forecast. Every failure path
        // and an empty forecast still post notification 1011 with an empty ForecastDataGroup, so
        // fields that cannot be read show fallback texts, or showNotification logs a throw.
        WeatherRepository.getInstance().queryLocationCity(new CommonCallback<WeatherCityInfo>(PresenterFactory.DEFAULT) {

            @Override
            protected void onSuccess(WeatherCityInfo weatherCityInfo) {
                WeatherRepository.getInstance().queryForecast(weatherCityInfo, new CommonCallback<ForecastDataGroup>(PresenterFactory.DEFAULT) {
                    @Override
                    protected void onSuccess(ForecastDataGroup forecastDataGroup) {
                        // Null or empty data is replaced by an empty group instead of skipping the
                        // notification.
                        if (ObjectUtils.isEmpty(forecastDataGroup)) {
                            WeatherNotifier.this.showNotification(BaseApplication.getAppContext(), new ForecastDataGroup(), 1011);
                            return;
                        }
                        LogUtils2.logInfo(StringLookup.get(""), StringLookup.get(""));
                        WeatherNotifier.this.showNotification(BaseApplication.getAppContext(), forecastDataGroup, 1011);
                    }

                    @Override
                    protected void onError(RequestError error) {
                        WeatherNotifier.this.showNotification(BaseApplication.getAppContext(), new ForecastDataGroup(), 1011);
                    }
                });
            }

            @Override
            protected void onError(RequestError requestError) {
                WeatherNotifier.this.showNotification(BaseApplication.getAppContext(), new ForecastDataGroup(), 1011);
                LogUtils2.logWarn(StringLookup.get(""), StringLookup.get("") + requestError.getMessage() + StringLookup.get("") + requestError.getCode());
            }
        });
    }

    /**
     * 刷新
     */
    public void refresh() {
        // Show the notification when enabled, otherwise cancel it
        if (ReminderSettings.getWeatherNotice()) {
            requestWeather();
        } else {
            cancelDefault();
        }
    }

    /**
     * Refreshes the notification on matching event bus messages.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Message message) {
        // Runs on the main thread. A what-5 message is dropped if fewer than 2000 ms have passed
        // since the last accepted one; otherwise it records the time and falls through to the
        // refresh for 10. For example, after one accepted at 10000 ms, a 5 at 11500 is dropped and
        // one at 12100 refreshes. What 8 and 10 always refresh and leave lastRefreshTime alone;
        // other values do nothing.
        switch (message.what) {
            case 5:
                if (System.currentTimeMillis() - lastRefreshTime < 2000)
                    return;
                lastRefreshTime = System.currentTimeMillis();
                // falls through
            case 10:
                refresh();
                break;
            case 8:
                refresh();
                break;
        }
    }
}
