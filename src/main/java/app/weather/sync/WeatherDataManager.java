/*
 * Moves weather store and city lookups onto background work through the inherited execute method,
 * using one eagerly created instance for the process. City changes and the location switch are
 * queued with ThreadUtils2.BACKGROUND and return nothing. Each load method hands execute the
 * caller's callback and reports through onSuccessInBg or onErrorInBg from inside its Runnable.
 * Adding a city also sends message 10 on EventBus2 two seconds after the store write.
 */
package app.weather.sync;

import android.text.TextUtils;

import com.android.core.callback.CommonCallback;
import com.evbeto.weather.sdk.city.CityLevelInfo;
import com.evbeto.weather.sdk.weather.data.Debug;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.util.LogUtils2;
import app.util.MainThreadUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.city2.CityUtil;
import city.WeatherStore;

import request.RequestError;

import app.events.EventBus2;

import strings.StringLookup;

import app.thread.ThreadUtils2;

import app.task.AsyncTaskRunner;

public class WeatherDataManager extends AsyncTaskRunner {

    /**
     * Created when the class loads, so the constructor's Debug switch-off takes effect before any
     * request is made.
     */
    private static WeatherDataManager instance = new WeatherDataManager();

    private WeatherDataManager() {
        Debug.setDebugEnable(false);
    }

    public static WeatherDataManager getInstance() {
        return instance;
    }

    public void addCity(final WeatherCityInfo city) {
        final String TAG = StringLookup.get("");
        LogUtils2.logVerbose(TAG);
        execute(new Runnable() {
            public void run() {
                WeatherStore.addCity(city);
                // Scheduled from the worker only after WeatherStore.addCity returns, so listeners
                // get message 10 after the city is stored plus a further 2000 ms delay.
                MainThreadUtils.postDelayed(new Runnable() {

                    public void run() {
                        String TAG = StringLookup.get("");
                        LogUtils2.logVerbose(TAG);
                        EventBus2.getInstance().sendEmptyMessage(10);
                    }
                }, 2000L);
            }
        }, ThreadUtils2.BACKGROUND);
    }

    public void setLocationEnabled(final boolean isEnable) {
        execute(new Runnable() {
            public void run() {
                WeatherStore.setLocationEnabled(isEnable);
            }
        }, ThreadUtils2.BACKGROUND);
    }

    public void loadCityLevels(final String topLevelId, final CommonCallback<Map<String, ArrayList<CityLevelInfo>>> callback) {
        execute(new Runnable() {
            public void run() {
                // The result map always holds exactly one entry, keyed by the requested
                // topLevelId.
                Map<String, ArrayList<CityLevelInfo>> result = new HashMap<String, ArrayList<CityLevelInfo>>();
                ArrayList<CityLevelInfo> cityLevels = CityUtil.getCitiesByName(topLevelId);
                result.put(topLevelId, cityLevels);
                callback.onSuccessInBg(result);
            }
        }, callback);
    }

    public void loadAllCityLevels(final CommonCallback<ArrayList<CityLevelInfo>> callback) {
        execute(new Runnable() {
            public void run() {
                ArrayList<CityLevelInfo> result = CityUtil.getHotCities();
                callback.onSuccessInBg(result);
            }
        }, callback);
    }

    public void loadCurrentCity(final CommonCallback<WeatherCityInfo> callback) {
        execute(new Runnable() {
            public void run() {
                WeatherCityInfo currentCity = WeatherStore.getCurrentCity();
                // A null city, or one without a cityId, counts as no current city and is reported
                // as an error rather than as success.
                if (currentCity != null && !TextUtils.isEmpty(currentCity.cityId)) {
                    callback.onSuccessInBg(currentCity);
                } else {
                    callback.onErrorInBg(new RequestError(StringLookup.get("")));
                }
            }
        }, callback);
    }

    public void loadForecast(final WeatherCityInfo city, final CommonCallback<ForecastDataGroup> callback) {
        execute(new Runnable() {
            public void run() {
                // A null forecast and a NullPointerException both end in onErrorInBg; any other
                // exception propagates out of the Runnable without a callback.
                try {
                    ForecastDataGroup result = WeatherStore.getForecast(city);
                    if (result != null) {
                        callback.onSuccessInBg(result);
                    } else {
                        callback.onErrorInBg(new RequestError(StringLookup.get("")));
                    }
                } catch (NullPointerException e) {
                    callback.onErrorInBg(new RequestError(e.getMessage()));
                }
            }
        }, callback);
    }

    public void removeCity(final WeatherCityInfo city) {
        StringLookup.get("");
        execute(new Runnable() {
            public void run() {
                WeatherStore.removeCity(city, StringLookup.get(""));
            }
        }, ThreadUtils2.BACKGROUND);
    }
}
