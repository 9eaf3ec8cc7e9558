/*
 * Builds today's forecast reminder for the located city. setTypeAndLoad stores the source and
 * starts loadForecast, which looks up the city, then its forecast, and passes the group to
 * showForecastReminder. That method checks the group, the day-1 data, its 24-hour block and its
 * hour list in turn. It then has ReminderHelper build the record, sets type 12 and hands the
 * record to handleReminder with the stored source. onRemind does nothing here.
 */
package app.weather.reminder;

import com.global.data.RemindersInfo;
import com.evbeto.weather.sdk.weather.bean.HourInfo;
import com.evbeto.weather.sdk.weather.bean.TwentyFourInfo;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import java.util.ArrayList;

import presenter.PresenterFactory;
import com.android.core.callback.CommonCallback;
import app.util.LogUtils2;
import app.forecast.ReminderTracker;
import app.forecast.ReminderHelper;
import app.weather5.WeatherRepository;
import strings.StringLookup;
import request.RequestError;

public class DailyForecastReminder extends BaseReminder {

    private static class InstanceHolder {
        private static final DailyForecastReminder instance = new DailyForecastReminder();

    }

    public static DailyForecastReminder getInstance() {
        return InstanceHolder.instance;
    }

    private DailyForecastReminder() {
        tag = StringLookup.decode("");
    }

    /**
     * As in the other reminders, the source field is read later by the asynchronous chain, so a
     * newer call overwrites the value an in-flight load will use.
     */
    public void setTypeAndLoad(int reminderType) {
        this.reminderSource = reminderType;
        loadForecast();
    }

    void loadForecast() {
        WeatherRepository.getInstance().queryLocationCity(new CommonCallback<WeatherCityInfo>(PresenterFactory.callbackHost) {
            @Override
            protected void onSuccess(WeatherCityInfo city) {
                // Reported as soon as the city arrives; the city object goes to queryForecast as
                // received.
                ReminderTracker.reportHourlyForecastEvent(StringLookup.decode(""));
                WeatherRepository.getInstance().queryForecast(city, new CommonCallback<ForecastDataGroup>(PresenterFactory.callbackHost) {
                    @Override
                    protected void onSuccess(ForecastDataGroup forecast) {
                        LogUtils2.logWarn(tag, StringLookup.decode(""));
                        ReminderTracker.reportHourlyForecastEvent(StringLookup.decode(""));
                        // Both the success and failure paths of the forecast request report a
                        // tracking event; only the success path goes on to build a reminder.
                        showForecastReminder(forecast);
                    }

                    @Override
                    protected void onError(RequestError error) {
                        LogUtils2.logWarn(tag, StringLookup.decode("") + error);
                        ReminderTracker.reportHourlyForecastEvent(StringLookup.decode(""));
                    }
                });
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logWarn(tag, StringLookup.decode("") + error);
                ReminderTracker.reportHourlyForecastEvent(StringLookup.decode(""));
            }
        });
    }

    /**
     * Each early return logs and reports before leaving, and each check guards the next
     * dereference; a null todayForecast, for instance, would make getTwentyFourInfo throw.
     */
    void showForecastReminder(ForecastDataGroup forecast) {
        if (forecast == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportHourlyForecastEvent(StringLookup.decode(""));
            return;
        }

        // Day index 1 is what this code treats as today's forecast.
        ForecastData todayForecast = forecast.getWeatherByDay(1);

        if (todayForecast == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportHourlyForecastEvent(StringLookup.decode(""));
            return;
        }

        TwentyFourInfo twentyFourInfo = todayForecast.getTwentyFourInfo();
        if (twentyFourInfo == null) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportHourlyForecastEvent(StringLookup.decode(""));
            return;
        }

        ArrayList<HourInfo> hourInfoList = twentyFourInfo.getHourInfos();
        // A null list and an empty list both stop here. The list itself is not used afterwards;
        // buildTodayReminder receives the whole group, so this only ensures hourly data exists
        // before it is called.
        if (hourInfoList == null || hourInfoList.isEmpty()) {
            LogUtils2.logInfo(tag, StringLookup.decode(""));
            ReminderTracker.reportHourlyForecastEvent(StringLookup.decode(""));
            return;
        }

        // build reminder info
        RemindersInfo remindersInfo = ReminderHelper.buildTodayReminder(forecast);
        // Set after building, so this value replaces whatever type the helper assigned.
        remindersInfo.reminderType = 12;

        handleReminder(remindersInfo, reminderSource);
    }

    @Override
    void onRemind(RemindersInfo remindersInfo) {
    }
}
