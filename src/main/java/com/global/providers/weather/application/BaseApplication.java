package com.global.providers.weather.application;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.CalendarContract;

import agenda.AgendaObserver;

import app.cities.CitiesDatabaseHelper;

import com.global.providers.weather.WeatherUris;

import app.weather.data.ForecastDataManager;

import app.log.Logger;

import app.weather2.WeatherDBHelper;

public class BaseApplication extends Application {

    /**
     * Null until attachBaseContext runs; it then holds the base context, not the Application
     * itself.
     */
    static Context appContext = null;

    public static Context getAppContext() {
        return appContext;
    }
    
    private void registerAgendaObserver(Context appContext) {
        try {
            // Watches calendar instances and their descendant URIs; any failure here is logged and
            // startup continues.
            AgendaObserver agendaObserver = new AgendaObserver(null);
            ContentResolver resolver = appContext.getContentResolver();
            resolver.registerContentObserver(CalendarContract.Instances.CONTENT_URI, true, agendaObserver);
        } catch (Exception e) {
            Logger.error("WeatherApplication", "registerAgendaChange", e);
        }
    }

    public static void setAppContext(Context context) {
        appContext = context;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Logger.setLevel(1);
        setAppContext(base);
        WeatherDBHelper.init(base);
        CitiesDatabaseHelper.getInstance();
        ForecastDataManager.getInstance().loadAsync();
        registerAgendaObserver(base);
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("WeatherApplication","onConfigurationChanged");
        // Reloads forecasts and notifies observers of the main city URI so they reload after a
        // configuration change.
        ForecastDataManager.getInstance().loadAsync();
        getContentResolver().notifyChange(WeatherUris.mainCityUri, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("WeatherApplication","onCreate");
    }
}
