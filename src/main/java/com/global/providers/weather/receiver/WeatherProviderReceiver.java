/*
 * Reacts to package and clock broadcasts. When the watched package's data is cleared, or the
 * package is removed and not being replaced, each stored city's weather is deleted and the main
 * city is cleared on a background executor; removal also turns the agenda-widget flag off. Boot,
 * time, timezone and date changes start the weather service again. Any exception while handling is
 * logged and dropped.
 */
package com.global.providers.weather.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import device.utils.AppUtils2;

import app.executor2.AppExecutors;

import java.util.List;

import app.log.Logger;

import app.service.ServiceController;

import app.weather2.WeatherDbUtils;

public class WeatherProviderReceiver extends BroadcastReceiver {

    
    /**
     * Runs on the fixed executor, off the receiver's main thread; a null city list skips the
     * deletes, but the main city is still cleared.
     */
    private void clearWeatherCities() {
        AppExecutors.executeFixed(new Runnable() {
            
            @Override
            public void run() {
                List<String> list = WeatherDbUtils.loadCityList("weather_city");
                if (list != null) {
                    for (String key : list) {
                        Logger.debug("WeatherProviderReceiver", "delete " + key);
                        WeatherDbUtils.deleteCityWeather(key, "weather_city");
                    }
                }
                ServiceController.getInstance().getManager().clearMainCity();
            }
        });
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Logger.debug("WeatherProviderReceiver", "action " + action);
        // A null action, or a package intent without data, throws inside this try and is only
        // logged, so that broadcast is ignored.
        try {
            if (action.equals(Intent.ACTION_PACKAGE_DATA_CLEARED)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if ("com.evbeto.weather".equals(packageName)) {
                    clearWeatherCities();
                }
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getData().getSchemeSpecificPart();
                if ("com.evbeto.weather".equals(packageName)) {
                    // A missing EXTRA_REPLACING counts as a final removal; cities are kept and the
                    // manager stays enabled only while the package is being replaced.
                    boolean replacing  = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
                    if (!replacing) {
                        clearWeatherCities();
                        ServiceController.getInstance().getManager().setAddAgendaWidget(false);
                    }
                }
            } else if (action.equals(Intent.ACTION_BOOT_COMPLETED) || action.equals(Intent.ACTION_TIME_CHANGED) || action.equals(Intent.ACTION_TIMEZONE_CHANGED) || action.equals(Intent.ACTION_DATE_CHANGED)) {
                AppUtils2.startSsuiWeatherService(context);
            }
        } catch (Exception e) {
            Logger.debug("WeatherProviderReceiver", "error " + e.toString());
        }
    }
}
