/*
 * Process-wide holder for a WeatherPreferenceStorage and a single Intent aimed at EmptyService,
 * both built from appContext inherited through AppConstants; start launches that service through
 * ForegroundNotifier and stop stops it with the same Intent.
 */
package app.service;

import android.content.Context;
import android.content.Intent;

import app.config.AppConstants;
import app.notification.ForegroundNotifier;
import com.global.providers.weather.application.EmptyService;
import weather.storage.WeatherPreferenceStorage;

public final class ServiceController implements AppConstants {

    private ServiceController() {
        manager = new WeatherPreferenceStorage(appContext);
        intent = new Intent(appContext, EmptyService.class);
    }

    public static ServiceController getInstance() {
        return Holder.instance;
    }

    /**
     * Holder idiom: the instance is built when getInstance first touches Holder, and JVM class
     * initialization runs that only once.
     */
    private static final class Holder {
        private static final ServiceController instance = new ServiceController();
    }

    private WeatherPreferenceStorage manager;

    public WeatherPreferenceStorage getManager() {
        return manager;
    }

    /**
     * Shared by start and stop so both address the same service component.
     */
    private Intent intent;

    public void start() {
        ForegroundNotifier.startServiceCompat(appContext, intent);
    }


    public void stop() {
        appContext.stopService(intent);
    }
}
