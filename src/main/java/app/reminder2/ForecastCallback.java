/*
 * Handles the forecast result for the city found by WeatherCallback and reports it to the shared
 * ReminderManager through that callback's manager field. A forced refresh only updates the cached
 * reminders. Otherwise, a forecast with no day-0 entry or a failed request makes the manager
 * re-request the city's weather and mark a pending refresh. Usable data instead replays the
 * pending action with the forecast.
 */
package app.reminder2;

import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.forecast.ReminderTracker;
import app.util.LogUtils2;
import strings.StringLookup;
import proxy.ActivityProxy;
import com.android.core.callback.CommonCallback;
import request.RequestError;

class ForecastCallback extends CommonCallback<ForecastDataGroup> {

    final WeatherCallback weatherCallback;
    final  WeatherCityInfo cityInfo;

    ForecastCallback(WeatherCallback weatherCallback, ActivityProxy proxy, WeatherCityInfo mWeatherInfo) {
        super(proxy);
        this.weatherCallback = weatherCallback;
        cityInfo = mWeatherInfo;
    }

    @Override
    protected void onSuccess(ForecastDataGroup forecastDataGroup) {

        // forceRefresh comes from the WeatherCallback that created this object, so the mode chosen
        // in fetchWeather decides the branch. The forced branch leaves pendingAction and
        // hasPendingRefresh untouched.
        if (weatherCallback.forceRefresh) {
            ReminderTracker.reportByAction(StringLookup.lookup(""), weatherCallback.manager.pendingAction);
            weatherCallback.manager.updateCachedForecast(forecastDataGroup);
        } else {
            if (weatherCallback.manager.isGroupEmpty(forecastDataGroup)) {
                ReminderTracker.reportByAction(StringLookup.lookup(""), weatherCallback.manager.pendingAction);
                LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup(""));
                weatherCallback.manager.showCityWeather(cityInfo);
            } else {
                ReminderTracker.reportByAction(StringLookup.lookup(""), weatherCallback.manager.pendingAction);
                LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + weatherCallback.manager.pendingAction);
                weatherCallback.manager.handlePendingActionWithData(forecastDataGroup);
            }
        }
    }

    /**
     * A failed forecast request takes the same path as an empty forecast, so the action is kept
     * for a later replay.
     */
    @Override
    protected void onError(RequestError requestError) {

        LogUtils2.logWarn(StringLookup.lookup(""), StringLookup.lookup("") + requestError);
        ReminderTracker.reportByAction(StringLookup.lookup(""), weatherCallback.manager.pendingAction);
        weatherCallback.manager.showCityWeather(cityInfo);
    }
}
