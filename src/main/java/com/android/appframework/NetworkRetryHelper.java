/*
 * Retries a failed weather fetch when MainHandler reports "networkChanged": the listener reads the
 * failure record in SettingsPreferences and either re-requests weather for the city stored in it
 * or restarts location through AuthorizationChecker. networkListener is a single instance, so
 * removeObserver drops the same object that addObserver added. registerNetworkListener attaches it
 * at once; retryLater attaches it after five seconds on the main thread.
 */
package com.android.appframework;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import auth.AuthorizationChecker;
import common.ChangeObserver;
import event.MainHandler;
import app.weather5.WeatherRepository;
import weather.settings.SettingsPreferences;
import app.util.LogUtils2;

import java.util.Arrays;
import java.util.regex.Pattern;

/**
 * Singleton helper class to manage network retry logic for weather data fetch.
 */
public class NetworkRetryHelper {
    
    // Static inner class holder for lazy initialization
    private static class InstanceHolder {
        public static final NetworkRetryHelper instance = new NetworkRetryHelper();
    }

    private final ChangeObserver networkListener = (key, args) -> handleFailure(key, args);

    public static NetworkRetryHelper getInstance() {
        return NetworkRetryHelper.InstanceHolder.instance;
    }

    /**
     * args must hold at least one element, since objects[0] is logged. With a record like
     * "a^$^{...}", split yields two parts and parts[1] is parsed as WeatherCityInfo JSON; "a^$^"
     * alone splits to one part, because trailing empty strings are dropped, and nothing is done.
     */
    private static void handleFailure(String s, Object[] objects) {
        LogUtils2.logInfo("WeatherGetDataFailedUtil", s + "  " + objects[0]);
        String failedData = SettingsPreferences.getInstance().getWeatherDataFailed();
        if (TextUtils.isEmpty(failedData)) {
            LogUtils2.logInfo("WeatherGetDataFailedUtil", "changeType data is null");
            return;
        }
        WeatherCityInfo locationInfo;
        if (failedData.contains("^$^")) {
            // Pattern.quote is needed because ^ and $ are regex metacharacters; unquoted, the
            // separator would match positions rather than the literal text.
            final String[] parts = failedData.split(Pattern.quote("^$^"));
            LogUtils2.logInfo("WeatherGetDataFailedUtil", "changeType" + Arrays.toString(parts));
            if (parts.length > 1) {
                locationInfo = new Gson().fromJson(parts[1], WeatherCityInfo.class);
                LogUtils2.logVerbose("线上查询3");
                WeatherRepository.getInstance().updateWeather(locationInfo);
            }
        } else {
            LogUtils2.logInfo("WeatherGetDataFailedUtil", "changeTypeBootHelper.startLocation()");
            AuthorizationChecker.startLocation();
        }
    }


    private void attachNetworkListener() {
        MainHandler.getInstance().addObserver("networkChanged", networkListener);
    }

    public void registerNetworkListener() {
        MainHandler.getInstance().addObserver("networkChanged", networkListener);
    }

    /**
     * Attaches the network listener after 5 seconds.
     */
    public void retryLater() {
        // This pending post is not removed by unregisterNetworkListener, so an unregister within
        // these five seconds is still followed by the attach.
        AppInitializer.postToMainDelayed(() -> attachNetworkListener(), 1000 * 5);
    }

    public void unregisterNetworkListener() {
        MainHandler.getInstance().removeObserver("networkChanged", networkListener);
    }

}
