/*
 * Looks up the device's location city through WeatherRepository, then fetches that city's forecast
 * and hands it to the WeatherDataView. loadLocationWeather is the entry point. Its success
 * callback chains into loadForecast, so the forecast query starts only after a non-empty city info
 * arrives. Each failure or empty result along either step ends in showWeather(null), so the view
 * must treat null as no data.
 */
package presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.util.LogUtils2;
import app.weather.view.WeatherDataView;
import app.weather5.WeatherRepository;
import proxy.ActivityProxy;
import strings.StringLookup;
import request.RequestError;
import com.android.core.callback.CommonCallback;

public class LocationWeatherPresenter extends ActivityProxy<WeatherDataView> {
    private static final String TAG = StringLookup.get("");

    public LocationWeatherPresenter(WeatherDataView view) {
        super(view);
    }

    public void loadLocationWeather() {
        WeatherRepository.getInstance().queryLocationCity(new CommonCallback<WeatherCityInfo>(this) {
            @Override
            protected void onSuccess(WeatherCityInfo weatherCityInfo) {
                // An empty city info stops the chain here, and no forecast query is issued for it.
                if (ObjectUtils.isEmpty(weatherCityInfo)) {
                    LogUtils2.logDebug(StringLookup.get(""), StringLookup.get("") + weatherCityInfo);
                    view.showWeather(null);
                } else {
                    LogUtils2.logDebug(StringLookup.get(""), StringLookup.get("") + weatherCityInfo);
                    loadForecast(weatherCityInfo);
                }

            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logDebug(StringLookup.get(""), StringLookup.get("") + error.getMessage() + StringLookup.get("") + error.getCode());
                view.showWeather(null);
            }
        });
    }

    /**
     * Runs only from the location callback above, with a city info that ObjectUtils found
     * non-empty.
     */
    private void loadForecast(WeatherCityInfo weatherCityInfo) {
        WeatherRepository.getInstance().queryForecast(weatherCityInfo, new CommonCallback<ForecastDataGroup>(this) {
            @Override
            protected void onSuccess(ForecastDataGroup t) {
                LogUtils2.logDebug(StringLookup.get(""), StringLookup.get("") + t);
                // An empty forecast group reaches the view as null, the same as a request error.
                if (ObjectUtils.isEmpty(t)) {
                    view.showWeather(null);
                    return;
                }
                view.showWeather(t);
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logDebug(StringLookup.get(""), StringLookup.get("") + error);
                view.showWeather(null);
            }
        });
    }
}
