/*
 * Decides once a day whether to show a weather reminder and builds it from the forecast.
 * requestWeather stops early, firing the state callback, when a reminder was already shown today
 * or the dialog switch in NetWeatherConfig is off. Otherwise it asks WeatherRepository for the
 * location city and then its forecast. Every failure or null result on that path still reaches
 * handleForecast with an empty group. handleForecast turns the day-1 forecast into a RemindersInfo
 * for handleReminder, and onRemind records the time so later requests that day stop early.
 */
package app.weather.reminder;

import android.text.TextUtils;

import com.android.core.callback.CommonCallback;
import com.global.data.RemindersInfo;
import com.global.weather.mvp.model.entity.sp.NetWeatherConfig;
import com.global.weather.remind.RemindersNotifier;
import com.evbeto.weather.sdk.weather.bean.LiveDataInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.forecast.ReminderHelper;
import app.forecast.ReminderPrefs;
import app.forecast.ReminderTracker;
import app.forecast.WeatherDataUtils;
import app.util.LogUtils2;
import app.util.SPUtils2;

import request.RequestError;

import strings.StringLookup;

import app.weather5.WeatherRepository;

import presenter.PresenterFactory;

public class WeatherReminder extends BaseReminder {

    public static WeatherReminder getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is initialised only when getInstance first touches it, so the single
     * instance is created lazily and exactly once.
     */
    private static class InstanceHolder {
        private static final WeatherReminder instance = new WeatherReminder();
    }

    private WeatherReminder() {

    }

    private void invokeCallback() {
        if (stateListener != null) {
            stateListener.onTriggered();
        }
    }

    /**
     * Stores the index as the reminder source, which handleForecast passes to handleReminder, and
     * then starts a request at once.
     */
    public void setCityIndex(int index) {
        this.reminderSource = index;
        requestWeather();
    }

    @Override
    void onRemind(RemindersInfo info) {
        // The time is saved before notifying, and this is the value the same-day check in
        // requestWeather compares against.
        ReminderPrefs.setLastRemindTime(System.currentTimeMillis());
        RemindersNotifier.getInstance().notifyRadar(info);
    }

    void requestWeather() {
        LogUtils2.logInfo(tag, StringLookup.decode(""));

        // Only one reminder per day
        if (ReminderHelper.isSameDay(System.currentTimeMillis(), ReminderPrefs.getLastRemindTime())) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            invokeCallback();
            return;
        }

        ReminderTracker.reportValue(StringLookup.decode(""));

        if (!NetWeatherConfig.isDialogRadarSwOpen()) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportValue(StringLookup.decode(""));
            invokeCallback();
            return;
        }

        String pushWeatherTemp = SPUtils2.getInstance(StringLookup.decode("")).getString(StringLookup.decode(""), "");
        String pushWeatherCode = SPUtils2.getInstance(StringLookup.decode("")).getString(StringLookup.decode(""), "");
        // Missing stored temperature or code is only logged and reported, and the request goes on
        // anyway.
        if (TextUtils.isEmpty(pushWeatherTemp) || TextUtils.isEmpty(pushWeatherCode)) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportValue(StringLookup.decode(""));
        }

        ReminderTracker.reportValue(StringLookup.decode(""));

        WeatherRepository.getInstance().queryLocationCity(new CommonCallback<WeatherCityInfo>(PresenterFactory.DEFAULT) {
            @Override
            protected void onSuccess(WeatherCityInfo data) {
                WeatherRepository.getInstance().queryForecast(data, new CommonCallback<ForecastDataGroup>(PresenterFactory.DEFAULT) {
                    @Override
                    protected void onSuccess(ForecastDataGroup data) {
                        // A null forecast is replaced with an empty group, so handleForecast still
                        // runs and takes its placeholder path.
                        if (data == null) {
                            data = new ForecastDataGroup();
                        }
                        WeatherReminder.this.handleForecast(data);
                    }

                    @Override
                    protected void onError(RequestError error) {
                        LogUtils2.logWarn(WeatherReminder.this.tag, StringLookup.decode("") + error);
                        WeatherReminder.this.handleForecast(new ForecastDataGroup());
                    }
                });
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logWarn(WeatherReminder.this.tag, StringLookup.decode("") + error);
                // A failed city lookup skips the forecast query and goes straight to the
                // placeholder path.
                WeatherReminder.this.handleForecast(new ForecastDataGroup());
            }
        });
    }

    void handleForecast(ForecastDataGroup forecastData) {
        // requestWeather's callbacks never pass null, since they substitute an empty group.
        if (forecastData == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            return;
        }

        ReminderTracker.reportValue(StringLookup.decode(""));

        ForecastData dayWeather = forecastData.getWeatherByDay(1);
        // When there is no day-1 forecast, a placeholder reminder of the same type is built from
        // decoded strings and code 0, and it is passed with source -1 instead of reminderSource.
        if (dayWeather == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            RemindersInfo info = new RemindersInfo();
            info.reminderType = 9;
            info.city = StringLookup.decode("");
            info.temperature = StringLookup.decode("");
            info.weatherState = StringLookup.decode("");
            info.weatherStateCode = 0;
            info.windSpeed = StringLookup.decode("");
            info.showTime = System.currentTimeMillis();
            handleReminder(info, -1);
            return;
        }

        String city = WeatherDataUtils.getCityName(forecastData);
        LiveDataInfo liveDataInfo = dayWeather.getLiveDataInfo();
        // When live data is present the live-data getters are used, and otherwise the forecast
        // getters are used. The same choice is made for temperature, state text and state code.
        String temp = liveDataInfo == null
                ? WeatherDataUtils.getCurrentTemperature(dayWeather)
                : WeatherDataUtils.getTemperature(dayWeather);
        String state = liveDataInfo == null
                ? WeatherDataUtils.getCondition(dayWeather)
                : WeatherDataUtils.getWeatherState(dayWeather);
        int stateCode = liveDataInfo == null
                ? WeatherDataUtils.getConditionCode(dayWeather)
                : WeatherDataUtils.getWeatherStateCode(dayWeather);
        String wind = WeatherDataUtils.getWindSpeed(dayWeather);

        RemindersInfo remindersInfo = new RemindersInfo();
        remindersInfo.reminderType = 9;
        remindersInfo.city = city;
        remindersInfo.temperature = temp;
        remindersInfo.weatherState = state;
        remindersInfo.weatherStateCode = stateCode;
        remindersInfo.windSpeed = wind;
        remindersInfo.showTime = System.currentTimeMillis();

        handleReminder(remindersInfo, reminderSource);
    }
}
