/*
 * Sets up process-wide state for the app. attachBaseContext stores the Application in a static
 * field, initializes the context holders, the weather database and the cities helper, starts an
 * asynchronous forecast load and watches calendar instances. onCreate then tracks activities,
 * listens for battery changes, sets up the sync account and runs onAppReady. The static getters
 * return the stored context, and isAppInBackground reads the started-activity count kept by the
 * ActivityStack that onCreate registers. A configuration change reloads forecasts and notifies
 * observers of the main-city URI.
 */
package com.android.appframework;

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

import app.city2.AppContext;
import app.context.AppContextHolder;
import app.context.AppContextHolder2;

public class BaseApplication extends Application implements androidx.work.Configuration.Provider {

    /**
     * Null until attachBaseContext runs; it then holds the Application itself.
     */
    static Context appContext = null;

    /** This process's live activities. */
    final ActivityStack activityStack = new ActivityStack();

    public static Context getAppContext() {
        return appContext;
    }

    public static Context getContext() {
        return appContext;
    }

    /**
     * Casts the static context, so it may be called only after attachBaseContext has stored it;
     * returns true when the stack's startedActivities count is zero.
     */
    public static boolean isAppInBackground() {
        return ((BaseApplication) appContext).activityStack.startedActivities == 0;
    }

    /** WorkManager's settings, for a host that starts no manifest initializer before the app. */
    @Override
    public androidx.work.Configuration getWorkManagerConfiguration() {
        return new androidx.work.Configuration.Builder().build();
    }

    /**
     * Starts what the app needs once it is up (AppInitializer, AdsHelper); the reminder cards call
     * it as well, and both starts run only once.
     */
    public void onAppReady() {
        AppInitializer.initialize(this);
        ads.helper.AdsHelper.getInstance().init(this, true, null);
    }
    
    /**
     * Watches CalendarContract.Instances and every URI under it with an observer that has no
     * Handler; any exception is logged, so startup goes on without the observer.
     */
    private void registerAgendaObserver(Context appContext) {
        try {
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

    /**
     * The static context is set before the holders, the database and the forecast load start;
     * WeatherDBHelper and the agenda observer get the base context rather than the Application.
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        Logger.setLevel(1);
        setAppContext(this);
        AppContextHolder.init(this);
        AppContextHolder2.init(this);
        AppContext.init(this);
        WeatherDBHelper.init(base);
        CitiesDatabaseHelper.getInstance();
        ForecastDataManager.getInstance().loadAsync();
        registerAgendaObserver(base);
    }
    
    /**
     * Reloads forecasts and notifies observers of the main-city URI, so they read again after a
     * change such as a new locale.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.debug("WeatherApplication","onConfigurationChanged");
        ForecastDataManager.getInstance().loadAsync();
        getContentResolver().notifyChange(WeatherUris.mainCityUri, null);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("WeatherApplication","onCreate");
        // Registered before onAppReady runs, so the activity count covers every activity started
        // from then on.
        registerActivityLifecycleCallbacks(activityStack);
        // The battery broadcast reaches only receivers registered at runtime; sticky, it is
        // delivered at once.
        registerReceiver(new com.android.core.components.receiver.BatteryReceiver(),
                new android.content.IntentFilter(android.content.Intent.ACTION_BATTERY_CHANGED));
        app.account.AccountSyncHelper.setupAccount(this);
        onAppReady();
    }
}
