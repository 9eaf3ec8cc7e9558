/*
 * First step of a refresh: receives the located city, then queries its forecast with a
 * ForecastCallback that reads manager and forceRefresh from this object. On failure it sets the
 * manager's hasPendingRefresh, so the next resume message replays the pending action without data,
 * and then runs the authorization check.
 */
package app.reminder2;

import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.forecast.ReminderTracker;
import app.util.LogUtils2;
import strings.StringLookup;
import app.weather5.WeatherRepository;
import proxy.ActivityProxy;
import presenter.PresenterFactory;
import auth.AuthorizationChecker;
import com.android.core.callback.CommonCallback;
import request.RequestError;

class WeatherCallback extends CommonCallback<WeatherCityInfo> {

    final ReminderManager manager;
    /**
     * Chooses ForecastCallback's branch; it is true only for fetches started by refreshWeather or
     * a scheduled refresh.
     */
    final boolean forceRefresh;

    WeatherCallback(ReminderManager reminderManager, ActivityProxy proxy, boolean forceRefresh) {
        super(proxy);
        manager = reminderManager;
        this.forceRefresh = forceRefresh;
    }

    @Override
    protected void onSuccess(WeatherCityInfo mWeatherInfo) {

        ReminderTracker.reportByAction(StringLookup.lookup(""), manager.pendingAction);
        WeatherRepository.getInstance().queryForecast(mWeatherInfo, new ForecastCallback(this, PresenterFactory.defaultProxy, mWeatherInfo));
    }

    @Override
    protected void onError(RequestError requestError) {

        LogUtils2.logWarn(StringLookup.lookup(""), StringLookup.lookup("") + requestError);
        ReminderTracker.reportByAction(StringLookup.lookup(""), requestError.getMessage());
        manager.hasPendingRefresh = true;
        AuthorizationChecker.check();
    }
}
