/*
 * Serves the AQI screen from three sources. requestAqi pushes the city's cached forecast to the
 * view at once. requestAqiDetail and requestSevenDays start repository fetches whose callbacks,
 * built with this proxy, hand results to the view and only log failures. None of the three calls
 * depends on another's result.
 */
package presenter;

import com.blankj.utilcode.util.ObjectUtils;
import com.android.core.callback.RetrofitCallback;
import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;

import java.util.List;

import app.util.LogUtils2;
import app.weather5.WeatherRepository;
import cache.ForecastCache;
import proxy.ActivityProxy;
import request.RequestError;
import weatherview.WeatherView;

/**
 * The air-quality page's work: the city's weather as its main page last showed it, the text that
 * explains the AQI (the index API, by the AQI's advice id) and the next days' AQI (the 14-day
 * API).
 */
public class WeatherAqiPresenter extends ActivityProxy<WeatherView> {
    private static final String TAG = "WeatherAqiPresenter";

    public WeatherAqiPresenter(WeatherView view) {
        super(view);
    }

    public void requestAqi(String cityId) {
        // This is synchronous: whatever the cache returns for cityId goes straight to updateUI
        // with no network call.
        view.updateUI(ForecastCache.getInstance().get(cityId));
    }

    public void requestAqiDetail(String adviseId) {
        WeatherRepository.getInstance().fetchIndexDetail(adviseId, new RetrofitCallback<String>(this) {
            @Override
            protected void onSuccess(String detail) {
                view.showWeatherAqiDetail(detail);
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logDebug(TAG, "aqi detail: " + error);
            }
        });
    }

    public void requestSevenDays(final ForecastDataGroup group, String cityId) {
        // The group is not used here; it is passed through unchanged so the view can show it
        // beside the fetched days.
        WeatherRepository.getInstance().fetch14DaysForecast(cityId, new RetrofitCallback<List<Weather14DaysBean.DailyForecast>>(this) {
            @Override
            protected void onSuccess(List<Weather14DaysBean.DailyForecast> days) {
                // An empty or null list leaves the view as it is, so earlier data is not wiped.
                if (ObjectUtils.isEmpty(days)) {
                    return;
                }
                view.showWeather14DaysData(group, days);
            }

            @Override
            protected void onError(RequestError error) {
                LogUtils2.logDebug(TAG, "seven days: " + error);
            }
        });
    }
}
