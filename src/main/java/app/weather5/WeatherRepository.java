/*
 * Singleton facade over three weather sources. Forecast and main-city reads go through
 * WeatherDataManager. Downloads and the temperature unit are sent to a content provider with
 * inserts. The 14-day forecast and the weather indexes are fetched through WeatherApi. Each
 * network call wraps the caller's callback in a RetrofitCallback that checks the response and
 * forwards success or a RequestError to the caller's InBg methods. updateWeather works by watching
 * the city's weather URI: the observer decides when the download is done and posts event 6.
 */
package app.weather5;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.android.core.callback.CommonCallback;
import com.android.core.callback.RetrofitCallback;
import com.blankj.utilcode.util.ObjectUtils;
import com.evbeto.weather.sdk.weather.data.ForecastDataGroup;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.providers.weather.WeatherUris;
import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.global.weather.mvp.model.entity.weather.WeatherIndex;

import app.context.AppContextHolder;
import app.events.EventBus2;
import app.util.LogUtils2;
import app.util2.ThreadManager;
import app.weather.sync.WeatherDataManager;
import city.WeatherStore;

import java.util.List;

import strings.StringLookup;
import weather.api2.WeatherApi;
import presenter.PresenterFactory;
import request.RequestError;

public class WeatherRepository {

    protected static WeatherRepository instance = new WeatherRepository();

    private WeatherRepository() {
    }

    public static WeatherRepository getInstance() {
        return instance;
    }

    /** The weather the provider keeps for the city (null data when it has none yet). */
    public void queryForecast(WeatherCityInfo city, CommonCallback<ForecastDataGroup> callback) {
        WeatherDataManager.getInstance().loadForecast(city, callback);
    }

    /** The provider's main city: the first saved city, which is the location city when locating. */
    public void queryLocationCity(CommonCallback<WeatherCityInfo> callback) {
        WeatherDataManager.getInstance().loadCurrentCity(callback);
    }

    /**
     * Has the provider download the city's weather. When the download has ended (the provider
     * notifies the city's path and no task runs for the city any more), message 6 carries the
     * same city object to whoever waits for it.
     */
    public void updateWeather(final WeatherCityInfo city) {
        // With a null city or an empty city id, nothing is inserted and event 6 is never posted.
        if (city == null || ObjectUtils.isEmpty(city.chineseCityAndId)) {
            return;
        }
        // The observer registration and the insert run on the executor, not on the caller's
        // thread.
        ThreadManager.getNormalExecutor().execute(new Runnable() {
            @Override
            public void run() {
                final ContentResolver resolver = AppContextHolder.getContext().getContentResolver();
                Uri uri = WeatherStore.weatherUri(city);
                // The observer is registered before the insert so that a change notice from the
                // provider cannot be missed. It is not told about descendant URIs, and its Handler
                // makes onChange run on the main thread.
                resolver.registerContentObserver(uri, false, new ContentObserver(new Handler(Looper.getMainLooper())) {
                    @Override
                    public void onChange(boolean selfChange) {
                        // Notices that arrive while a task still runs are ignored. The observer
                        // stays registered until a notice finds no running task, then unregisters
                        // itself so event 6 is posted once.
                        if (isDownloading(resolver, city)) {
                            return;
                        }
                        resolver.unregisterContentObserver(this);
                        EventBus2.getInstance().postWithObject(6, city);
                    }
                });
                ContentValues values = new ContentValues();
                values.put("city", city.chineseCityAndId);
                values.put("is_test", false);
                values.put("longitude", city.longitude);
                values.put("latitude", city.latitude);
                values.put("app_package_name", AppContextHolder.getContext().getPackageName());
                resolver.insert(uri, values);
            }
        });
    }

    /**
     * Returns true only when the cursor is non-null, has a first row, and that row's first column
     * is 0. A null or empty cursor counts as finished. The city id is sent as a selection argument
     * with no selection string, and the cursor is closed on every path.
     */
    private static boolean isDownloading(ContentResolver resolver, WeatherCityInfo city) {
        Cursor cursor = resolver.query(WeatherUris.hasRunningTaskUri, null, null,
                new String[]{city.chineseCityAndId}, null);
        try {
            // the provider answers 0 while a task runs
            return cursor != null && cursor.moveToFirst() && cursor.getInt(0) == 0;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /** Tells the provider the temperature unit chosen. */
    public void setFahrenheit(final boolean fahrenheit) {
        // Runs on the executor so the provider insert stays off the caller's thread.
        ThreadManager.getNormalExecutor().execute(new Runnable() {
            @Override
            public void run() {
                ContentValues values = new ContentValues();
                values.put("is_fahrenheit", fahrenheit);
                AppContextHolder.getContext().getContentResolver().insert(WeatherUris.temperatureUnitChangeUri, values);
            }
        });
    }


    /*14天*/
    public void fetch14DaysForecast(String cityCode, RetrofitCallback<List<Weather14DaysBean.DailyForecast>> callback) {
        // An empty city code fails through onErrorInBg right away, with no network request.
        if (ObjectUtils.isEmpty(cityCode)) {
            callback.onErrorInBg(new RequestError(StringLookup.lookup("")));
            return;
        }

        RetrofitCallback<Weather14DaysBean> weatherBeanRetrofitCallback = new RetrofitCallback<Weather14DaysBean>(
                PresenterFactory.DEFAULT) {
            // The checks below report failures through this wrapper's onError, so every rejection
            // reaches the caller's onErrorInBg.
            @Override
            protected void onSuccess(Weather14DaysBean obj) {
                if (ObjectUtils.isEmpty(obj)) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                if (ObjectUtils.isEmpty(obj.getData().getList())) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                // Fewer than seven days is rejected. For example, a list of 6 fails and a list of
                // 7 passes.
                if (obj.getData().getList().size() < 7) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }


                // Every day needs an AQI that parses as an int. For example, "42" passes, while
                // "42.5" or a blank value fails the whole response.
                for (Weather14DaysBean.DailyForecast data : obj.getData().getList()) {
                    if (ObjectUtils.isEmpty(data.getAqi())) {
                        onError(new RequestError(StringLookup.lookup("")));
                        return;
                    }
                    try {
                        Integer.parseInt(data.getAqi());
                    } catch (NumberFormatException e) {
                        LogUtils2.logThrowableDefault(e);
                        onError(new RequestError(StringLookup.lookup("")));
                        return;
                    }
                }

                // The list is passed on as received, with no trimming or copying here.
                callback.onSuccessInBg(obj.getData().getList());
            }

            @Override
            protected void onError(RequestError error) {
                callback.onErrorInBg(error);
            }
        };

        WeatherApi.getInstance().fetch14DaysWeather(cityCode, weatherBeanRetrofitCallback);
    }

    /*天气指数*/
    public void fetchIndexDetail(String templateId, RetrofitCallback<String> callback) {
        // An empty template id fails right away, with no request.
        if (ObjectUtils.isEmpty(templateId)) {
            callback.onErrorInBg(new RequestError(StringLookup.lookup("")));
            return;
        }

        RetrofitCallback<WeatherIndex> weatherIndexRetrofitCallback = new RetrofitCallback<WeatherIndex>(
                PresenterFactory.DEFAULT) {
            @Override
            protected void onSuccess(WeatherIndex obj) {
                if (ObjectUtils.isEmpty(obj)) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                if (ObjectUtils.isEmpty(obj.getList())) {
                    onError(new RequestError(StringLookup.lookup("")));
                    return;
                }

                // The first entry whose template id equals the requested one wins. Calling equals
                // on templateId tolerates entries with a null id.
                for (WeatherIndex.Data data : obj.getList()) {
                    if (templateId.equals(data.getTemplateId())) {
                        callback.onSuccessInBg(data.getDetail());
                        return;
                    }
                }

                // Reached when no entry matches the requested template id.
                onError(new RequestError(StringLookup.lookup("")));
            }

            @Override
            protected void onError(RequestError error) {
                callback.onErrorInBg(error);
            }
        };

        WeatherApi.getInstance().fetchWeatherIndex(weatherIndexRetrofitCallback);
    }

    /*天气指数*/
    public void fetchIndex(RetrofitCallback<WeatherIndex> retrofitCallback) {
        RetrofitCallback<WeatherIndex> weatherIndexRetrofitCallback = new RetrofitCallback<WeatherIndex>(
                PresenterFactory.DEFAULT) {
            @Override
            protected void onSuccess(WeatherIndex obj) {
                // Unlike fetchIndexDetail, the response is forwarded without any checks, so it may
                // be null or empty.
                retrofitCallback.onSuccessInBg(obj);
            }

            @Override
            protected void onError(RequestError error) {
                retrofitCallback.onErrorInBg(error);
            }
        };

        WeatherApi.getInstance().fetchWeatherIndex(weatherIndexRetrofitCallback);
    }
}
