/*
 * Keeps the home-screen widgets backed by WidgetWeather and WidgetAgenda in step with the latest
 * forecast. A refresh starts from the registered broadcast receiver, from EventBus messages with
 * certain codes, or from a direct call. It runs refresh, then the location city or else the first
 * saved city with an id, then fetchForecast, then updateWidgets. Each error callback ends in
 * updateWidgets with a new empty ForecastDataGroup, so the widgets show fallback text rather than
 * stale data. The single instance owns both the receiver and the throttle timestamp used by
 * onReceive.
 */
package app.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Message;
import android.text.format.Time;
import android.view.View;
import android.widget.RemoteViews;

import com.android.appframework.BaseApplication;
import com.android.core.callback.CommonCallback;
import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;
import com.global.weather.mvp.other.weather.WidgetBgManager;
import com.global.weather.mvp.ui.view.widget.WidgetAgenda;
import com.global.weather.mvp.ui.view.widget.WidgetWeather;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.context.AppContextHolder2;
import request.RequestError;
import app.location.NotificationIntents;
import proxy.ActivityProxy;
import presenter.PresenterFactory;
import mvp.BaseView;
import app.weather5.WeatherRepository;
import strings.StringLookup;
import app.util.DateUtils;
import app.util.LogUtils2;
import app.weather.StateDefinition2;
import app.weather4.CityWeatherManager;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WeatherWidgetManager extends ActivityProxy<BaseView> {
    /**
     * The instance is created eagerly when the class loads, so the first getInstance call also
     * registers the broadcast receiver in the constructor.
     */
    private static WeatherWidgetManager instance = new WeatherWidgetManager();
    protected final String tag = StringLookup.lookup("");

    /**
     * Instance field initializers, including refreshReceiver and tag, run after the super call and
     * before the rest of this body. That is why refreshReceiver is already non-null when it is
     * registered below, even though it is declared later in the file.
     */
    private WeatherWidgetManager() {
        super(PresenterFactory.DEFAULT);
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringLookup.lookup(""));
        filter.addAction(StringLookup.lookup(""));
        filter.addAction(StringLookup.lookup(""));
        // From Android O onward, the overload with an explicit exported flag is used. Earlier
        // versions use the two-argument form. Registering on the application context ties the
        // receiver to the app's lifetime rather than to a screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            BaseApplication.getAppContext().registerReceiver(refreshReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            BaseApplication.getAppContext().registerReceiver(refreshReceiver, filter);
        }
    }

    public static WeatherWidgetManager getInstance() {
        return instance;
    }

    /**
     * A broadcast with any of the three registered actions triggers a full refresh, with no
     * throttling.
     */
    private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };


    /**
     * This is the fallback when no location city is available. The saved-city query either leads
     * to fetchForecast for one city or ends in blank widgets.
     */
    private void fetchCityList() {
        CityWeatherManager.getInstance().getSavedCities(new CommonCallback<ArrayList<WeatherCityInfo>>(this) {
            @Override
            protected void onError(RequestError error) {
                LogUtils2.logObject(StringLookup.lookup("") + error);
                updateWidgets(new ForecastDataGroup());
            }

            @Override
            protected void onSuccess(ArrayList<WeatherCityInfo> weatherCities) {
                LogUtils2.logError(StringLookup.lookup("") + weatherCities);
                // A null or empty list reuses the onError path, so it also pushes an empty
                // forecast to the widgets.
                if (ObjectUtils.isEmpty(weatherCities)) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }
                // Only the first city with a non-empty cityId is fetched. For a list [A without
                // id, B with id, C], only B is queried. If no city has an id, the loop ends
                // without fetching and the widgets are left unchanged.
                for (int i = 0; i < weatherCities.size(); i++) {
                    WeatherCityInfo weatherCity = weatherCities.get(i);
                    if (ObjectUtils.isEmpty(weatherCity.cityId)) {
                        continue;
                    }
                    fetchForecast(weatherCity);
                    break;
                }

            }
        });
    }

    /**
     * Queries the forecast for one city and hands the result to updateWidgets. A null or empty
     * result and any error both end with blank widgets.
     */
    private void fetchForecast(WeatherCityInfo weatherCity) {
        LogUtils2.logError(StringLookup.lookup("") + weatherCity);
        WeatherRepository.getInstance().queryForecast(weatherCity, new CommonCallback<ForecastDataGroup>(this) {
            @Override
            protected void onSuccess(ForecastDataGroup forecastDataGroup) {
                LogUtils2.logDebug(StringLookup.lookup(""), StringLookup.lookup("") + forecastDataGroup);
                if (ObjectUtils.isEmpty(forecastDataGroup)) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                updateWidgets(forecastDataGroup);
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logDebug(StringLookup.lookup(""), StringLookup.lookup("") + error);
                updateWidgets(new ForecastDataGroup());
            }
        });
    }

    /**
     * This is the entry point for every refresh path. The location city is tried first. An empty
     * city falls back to the saved list, and a query error blanks the widgets straight away
     * without trying saved cities.
     */
    public void refresh() {
        LogUtils2.logDebug(tag, StringLookup.lookup(""));
        WeatherRepository.getInstance().queryLocationCity(new CommonCallback<WeatherCityInfo>(this) {
            @Override
            protected void onSuccess(WeatherCityInfo weatherCity) {
                LogUtils2.logDebug(StringLookup.lookup(""), StringLookup.lookup("") + weatherCity);
                if (ObjectUtils.isEmpty(weatherCity)) {
                    fetchCityList();
                    return;
                }

                fetchForecast(weatherCity);
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logDebug(StringLookup.lookup(""), StringLookup.lookup("") + error.getMessage() + StringLookup.lookup("") + error.getCode());
                updateWidgets(new ForecastDataGroup());
            }
        });
    }

    /**
     * Both widget types get the same forecast group. Each updater returns early when no instance
     * of its widget is placed, so calling this with no widgets is cheap.
     */
    public void updateWidgets(ForecastDataGroup weatherForecast) {
        updateWeatherWidget(weatherForecast);
        updateAgendaWidget(weatherForecast);
    }

    /**
     * EventBus delivers this on the main thread. Codes 11, 10, 8, 14 and 15 refresh at once, code
     * 5 refreshes subject to a two-second throttle, and other codes only log.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceive(Message msg) {
        LogUtils2.logDebug(tag, StringLookup.lookup("") + msg.what);
        if (msg.what == 11) {
            refresh();
        } else if (msg.what == 5) {
            LogUtils2.logInfo(tag, StringLookup.lookup(""));
            // Ignore repeated refresh requests within 2 seconds
            if (System.currentTimeMillis() - lastRefreshTime < 2000) {
                LogUtils2.logInfo(tag, StringLookup.lookup(""));
                return;
            }
            LogUtils2.logInfo(tag, StringLookup.lookup(""));
            lastRefreshTime = System.currentTimeMillis();
            refresh();
        } else if (msg.what == 10) {
            refresh();
        } else if (msg.what == 8) {
            refresh();
        } else if (msg.what == 14) {
            refresh();
        } else if (msg.what == 15) {
            refresh();
        }
    }

    /**
     * This is written only on the code-5 path, so refreshes from other codes or from the receiver
     * do not reset the throttle window. Its start value of 0 lets the first code-5 message always
     * through.
     */
    long lastRefreshTime = 0;

    /**
     * Rebuilds the full agenda layout: date and weekday, AM/PM marker, day-1 temperature, icon,
     * condition text and city, plus click targets. It then pushes the layout to every placed
     * agenda widget.
     */
    public void updateAgendaWidget(ForecastDataGroup weather) {
        Context context = AppContextHolder2.context;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetAgenda.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        // No placed agenda widgets means there is nothing to draw, so the method returns before
        // building any views.
        if (ObjectUtils.isEmpty(appWidgetIds))
            return;

        LogUtils2.logInfo(tag, StringLookup.lookup(""));

        boolean hasWeather = false;
        String cityName = StringLookup.lookup("");
        // The forecast is the group's entry for day 1. A null group or a missing day 1 both make
        // hasWeather false, which selects the fallback texts and icon code 0.
        ForecastData forecast = weather != null ? weather.getWeatherByDay(1) : null;
        hasWeather = forecast != null;

        WeatherCityInfo cityInfo = weather.getCityInfo();
        // The city name is shown only alongside weather data. Without a forecast, cityName keeps
        // the value looked up at 474, which hides the city view at 509.
        if (hasWeather && ObjectUtils.isNotEmpty(cityInfo)) {
            cityName = cityInfo.getLanguageEvnCityName();
        }
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_agenda_layout);
        Time now = new Time();
        now.setToNow();

        remoteViews.setTextViewText(R.id.app_time, DateUtils.formatDateDot(System.currentTimeMillis()) + " " + NotificationIntents.getShortWeekdayName(context, now.weekDay));
        if (DateUtils.is24HourFormat(context)) {
            // GONE collapses the marker's space in this layout. The weather widget uses INVISIBLE
            // instead, which keeps its space.
            remoteViews.setViewVisibility(R.id.app_hour_type, View.GONE);
        } else {
            remoteViews.setViewVisibility(R.id.app_hour_type, View.VISIBLE);
            remoteViews.setTextViewText(R.id.app_hour_type, DateUtils.getAmPmMarker(context));
        }
        remoteViews.setViewVisibility(R.id.app_weather_layout, View.VISIBLE);
        // Each piece of forecast data is null-checked separately. A forecast without temperature
        // info still shows its condition, and one without condition info uses icon code 0.
        if (hasWeather) {
            remoteViews.setTextViewText(R.id.app_weather_temperature, forecast.getTemperatureInfo() != null ? forecast.getTemperatureInfo().getTemperatureRuntimeWithUnit() : StringLookup.lookup(""));
            if (forecast.getConditionInfo() != null) {
                remoteViews.setImageViewResource(R.id.app_weather_icon, WidgetBgManager.getWeatherBgRes(forecast.getConditionInfo().getConditionIntRuntime()));
                remoteViews.setTextViewText(R.id.app_weather_state, StateDefinition2.getInstance().getDescription(forecast.getConditionInfo().getConditionRuntime()));
            } else {
                remoteViews.setImageViewResource(R.id.app_weather_icon, WidgetBgManager.getWeatherBgRes(0));
                remoteViews.setTextViewText(R.id.app_weather_state, StringLookup.lookup(""));
            }
        } else {
            remoteViews.setTextViewText(R.id.app_weather_temperature, StringLookup.lookup(""));
            remoteViews.setImageViewResource(R.id.app_weather_icon, WidgetBgManager.getWeatherBgRes(0));
            remoteViews.setTextViewText(R.id.app_weather_state, StringLookup.lookup(""));
        }

        // When cityName still equals the default from the identical lookup call at 474, the city
        // view is made INVISIBLE so it keeps its space in the layout.
        if (StringLookup.lookup("").equals(cityName)) {
            remoteViews.setViewVisibility(R.id.app_city, View.INVISIBLE);
        } else {
            remoteViews.setTextViewText(R.id.app_city, cityName == null ? "" : cityName);
            remoteViews.setViewVisibility(R.id.app_city, View.VISIBLE);
        }

        PendingIntent activityPendingIntent = NotificationIntents.createActivityPendingIntent(context);
        PendingIntent welcomePendingIntent = NotificationIntents.createWelcomePendingIntent(context, tag, R.layout.app_widget_agenda_layout);
        PendingIntent fallbackPendingIntent = NotificationIntents.createFallbackPendingIntent(context);
        PendingIntent citySelectPendingIntent = NotificationIntents.createBroadcastPendingIntent(context, tag, R.id.app_city);

        // Weather-related views (temperature, aqi, state, icon) open the welcome intent, date
        // views (nongli and time) open the activity intent, the clock opens the fallback intent,
        // and the city sends a broadcast.
        remoteViews.setOnClickPendingIntent(R.id.app_weather_temperature, welcomePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.app_nongli, activityPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.app_time, activityPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.app_clock, fallbackPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.app_aqi, welcomePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.app_weather_state, welcomePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.app_weather_icon, welcomePendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.app_city, citySelectPendingIntent);

        // updateAppWidget replaces the whole RemoteViews for every listed id. That is why every
        // view and click target is set on each call, even when the data is missing.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }

    /**
     * Rebuilds the simpler weather widget: temperature, condition icon and text, AM/PM marker and
     * weekday, plus click targets for the weather area, date and clock. It returns early when none
     * of these widgets is placed.
     */
    public void updateWeatherWidget(ForecastDataGroup weather) {
        Context context = AppContextHolder2.context;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        ComponentName componentName = new ComponentName(context, WidgetWeather.class);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(componentName);
        if (ObjectUtils.isEmpty(appWidgetIds))
            return;

        LogUtils2.logInfo(tag, StringLookup.lookup(""));
        ForecastData forecast = weather != null ? weather.getWeatherByDay(1) : null;
        boolean hasWeather = forecast != null;
        LogUtils2.logInfo(tag, StringLookup.lookup("") + hasWeather);
        PendingIntent weatherInfoPendingIntent = NotificationIntents.createWelcomePendingIntent(context, tag, R.id.app_weather_layout);

        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.app_widget_layout);
        remoteViews.setOnClickPendingIntent(R.id.app_weather_layout, weatherInfoPendingIntent);
        // The hasWeather check comes first so a null forecast is never dereferenced. The
        // temperature fallback applies both when the forecast is missing and when it has no
        // temperature info.
        remoteViews.setTextViewText(R.id.app_temperature, hasWeather && forecast.getTemperatureInfo() != null ? forecast.getTemperatureInfo().getTemperatureRuntimeWithUnit() : StringLookup.lookup(""));
        Time now = new Time();
        now.setToNow();
        // Icon code 0 is passed whenever the forecast or its condition info is missing, the same
        // fallback the agenda widget uses.
        remoteViews.setImageViewResource(R.id.app_weather_icon, WidgetBgManager.getWeatherBgRes(hasWeather && forecast.getConditionInfo() != null ? forecast.getConditionInfo().getConditionIntRuntime() : 0));

        if (hasWeather && forecast.getConditionInfo() != null) {
            remoteViews.setTextViewText(R.id.app_weather_state, StateDefinition2.getInstance().getDescription(forecast.getConditionInfo().getConditionRuntime()));
        } else {
            remoteViews.setTextViewText(R.id.app_weather_state, StringLookup.lookup(""));
        }

        if (DateUtils.is24HourFormat(context)) {
            remoteViews.setViewVisibility(R.id.app_hour_type, View.INVISIBLE);
        } else {
            remoteViews.setViewVisibility(R.id.app_hour_type, View.VISIBLE);
            remoteViews.setTextViewText(R.id.app_hour_type, DateUtils.getAmPmMarker(context));
        }
        PendingIntent activityPendingIntent = NotificationIntents.createActivityPendingIntent(context);
        PendingIntent fallbackPendingIntent = NotificationIntents.createFallbackPendingIntent(context);

        // The weekday comes from the Time set to now just above, so it matches the moment of this
        // update rather than the forecast's date.
        remoteViews.setTextViewText(R.id.app_week, NotificationIntents.getShortWeekdayName(context, now.weekDay));
        remoteViews.setOnClickPendingIntent(R.id.app_date, activityPendingIntent);
        remoteViews.setOnClickPendingIntent(R.id.app_clock, fallbackPendingIntent);

        // This is a full replacement, as in the agenda widget, so any view left unset here would
        // lose its earlier content.
        appWidgetManager.updateAppWidget(appWidgetIds, remoteViews);
    }
}
