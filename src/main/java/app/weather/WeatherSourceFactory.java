/*
 * Starts weather requests on the I/O executor and tracks those in flight in two concurrent maps.
 * City forecasts are keyed by the joined name-id key and city-list summaries by the city name.
 * Registering a request starts the ServiceController. Each result callback removes its key,
 * notifies observers of the request's Uri and stops the controller once both maps are empty. Each
 * request gets a new WeatherSource2, which keeps per-request state.
 */
package app.weather;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.config.AppConstants;
import app.executor2.AppExecutors;
import app.service.ServiceController;
import com.global.providers.weather.WeatherUris;

public final class WeatherSourceFactory implements AppConstants {

    private static WeatherSource createSource() {
        return new WeatherSource2();
    }


    private final ConcurrentHashMap<String, ForecastDataTask> cityRequests = new ConcurrentHashMap<>();//中文城市名+id为key
    private final ConcurrentHashMap<String, CityListRequestTask> summaryRequests = new ConcurrentHashMap<>();//中文城市名为key

    private WeatherSourceFactory() {
    }

    /**
     * key is the plain city name used by requestSummary.
     */
    public boolean isSummaryPending(String key) {
        return summaryRequests.containsKey(key);
    }


    /**
     * key is the joined name-id key used by requestCity.
     */
    public boolean isCityPending(String key) {
        return cityRequests.containsKey(key);
    }


    public void requestSummary(final Uri uri, final RequestParams mRequestParams) {
        ResultCallback callBack = new ResultCallback() {
            @Override
            public void onResult(String key, Object result) {
                // The cast expects the task to hand back a list; any other type throws
                // ClassCastException.
                ArrayList data = (ArrayList) result;
                WeatherLog.debug("WeatherSourceFactory", "request end " + uri + "  " + data);
                summaryRequests.remove(key);
                Context context = appContext;
                context.getContentResolver().notifyChange(uri, null);
                // The empty check and stop share this lock with the put and start in the request
                // methods. A request registered at the same time therefore either prevents the
                // stop or starts the controller again after it.
                synchronized (WeatherSourceFactory.this) {
                    if (cityRequests.isEmpty() && summaryRequests.isEmpty()) {
                        ServiceController.getInstance().stop();
                    }
                }
            }
        };
        CityListRequestTask connectionRunnable = new CityListRequestTask(createSource(), mRequestParams, callBack);
        synchronized (this) {
            // A second summary for the same name replaces the map entry while both run. The first
            // to finish removes the key, and isSummaryPending then reports false while the other
            // still runs.
            summaryRequests.put(mRequestParams.cityInfo.chineseCity, connectionRunnable);
            ServiceController.getInstance().start();
        }
        AppExecutors.executeIo(connectionRunnable);
    }


    public void requestCity(final String chineseCity, final Uri uri, final RequestParams mRequestParams) {
        ResultCallback callBack = new ResultCallback() {
            @Override
            public void onResult(String key, Object result) {
                ForecastDataGroup2 forecast = (ForecastDataGroup2) result;
                WeatherLog.debug("WeatherSourceFactory", "request end " + uri + "  " + forecast);
                cityRequests.remove(key);
                Context context = appContext;
                context.getContentResolver().notifyChange(uri, null);
                ServiceController controller = ServiceController.getInstance();
                CityInfo mainCityInfo = controller.getManager().getMainCity();

                WeatherLog.debug("WeatherSourceFactory", "request end city = " + key + "  mainCityInfo = " + mainCityInfo);

                // Observers of the main city are also notified when this city's joined key matches
                // the main city's.
                if (mainCityInfo != null && !TextUtils.isEmpty(mainCityInfo.chineseCityAndId)) {
                    if (mainCityInfo.chineseCityAndId.equals(key)) {
                        ContentResolver resolver = context.getContentResolver();
                        resolver.notifyChange(WeatherUris.mainCityUri, null);
                        WeatherLog.debug("WeatherSourceFactory", "notifyChange WeatherContract.Weather.CONTENT_MAIN_CITY = " + WeatherUris.mainCityUri);

                    }
                }
                synchronized (WeatherSourceFactory.this) {
                    if (cityRequests.isEmpty() && summaryRequests.isEmpty()) {
                        ServiceController.getInstance().stop();
                    }
                }
            }
        };
        String cityName = mRequestParams.cityInfo.chineseCityAndId;
        ForecastDataTask connectionRunnable = new ForecastDataTask(createSource(), cityName, chineseCity, mRequestParams, callBack);
        synchronized (this) {
            cityRequests.put(cityName, connectionRunnable);//map的key 只有这个地方是中文+id,其对应的value是连接类
            ServiceController.getInstance().start();
        }
        AppExecutors.executeIo(connectionRunnable);


    }


    /**
     * The holder class is initialized on the first call, and class initialization creates exactly
     * one instance even when first calls run at the same time.
     */
    public static WeatherSourceFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static final class InstanceHolder {
        private static final WeatherSourceFactory INSTANCE = new WeatherSourceFactory();
    }

    /**
     * result is a list for summaries and a ForecastDataGroup2 for city forecasts, as the callbacks
     * above cast it.
     */
    public interface ResultCallback {
        void onResult(String key, Object result);
    }


}
