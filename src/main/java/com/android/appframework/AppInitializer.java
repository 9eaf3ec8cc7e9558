/*
 * Runs the app's one-time startup through the enum singleton INSTANCE: initialize calls initOnce,
 * which runs initApp at most once unless initApp throws. initApp boots the SDK and helpers,
 * registers content observers and a time receiver, updates widgets and sends the first city-name
 * and location requests. A Handler on the main Looper, created with the enum, is given to the URI
 * observers and backs the static postToMain, postToMainDelayed and removeFromMain helpers that
 * other classes such as NetworkRetryHelper use. Two cached booleans, seeded from DayTimeUtils when
 * the enum loads, let the time receiver post an event only when either value flips.
 */
package com.android.appframework;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.android.core.callback.CommonCallback;
import com.global.weather.mvp.ui.view.widget.WidgetAgenda;
import com.global.weather.mvp.ui.view.widget.WidgetWeather;
import com.evbeto.weather.sdk.city.LocationData;

import app.context.AppContextHolder2;
import app.events.EventBus2;
import cache.CacheHolder;
import city.CityFlagUtils;
import app.city2.TemperatureUnitUtils;
import task.MainThreadPoster;
import event.MainHandler;
import app.location.ImageLoader;
import app.weather4.CityWeatherManager;
import request.RequestError;
import presenter.PresenterFactory;
import sdk.bootstrap.SdkBootstrap;
import app.weather.sync.WeatherUriObserver;
import app.weather.notify.WeatherNotifier;
import app.thread.BackgroundExecutor;
import app.util.DayTimeUtils;
import app.util.LogUtils2;
import app.widget.WeatherWidgetManager;

import java.util.Arrays;

/**
 * AppInitializer - Manages application-level initialization tasks.
 * All state is held by the single instance INSTANCE.
 */
public enum AppInitializer {
    INSTANCE;

    /** Flag indicating whether initialization has been performed. */
    public boolean hasCheckedStart = false;
    /**
     * Bound to the main Looper when INSTANCE is built, so every runnable posted through the static
     * helpers runs on the UI thread, whichever thread posts it.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Last value of DayTimeUtils.isDaytime seen by the time receiver; each tick compares against
     * it, and event 12 goes out only when the fresh value differs.
     */
    private boolean cachedStateF = DayTimeUtils.isDaytime();
    /**
     * Last value of DayTimeUtils.isMorning; it is refreshed both on ticks and on a changed clock,
     * and a changed clock posts event 11 whatever its value.
     */
    private boolean cachedStateE = DayTimeUtils.isMorning();

    /**
     * Initializes the application once.
     *
     * @param context The application context
     * @return always true
     */
    public static boolean initialize(Context context) {
        return INSTANCE.initOnce(context);
    }

    /**
     * SdkBootstrap.init comes before every other step; the two CityWeatherManager requests report
     * through callbacks, and nothing in this method waits for them.
     */
    private void initApp(Context context) {
        SdkBootstrap.init(context);

        MainHandler.getInstance().init(context);
        ImageLoader.init(context);
        TemperatureUnitUtils.initPackage(context, context.getPackageName());

        CityWeatherManager.getInstance().getCurrentCityName(new CommonCallback<String>(PresenterFactory.defaultView) {

            // Sets the flag true only when the city name is exactly "2"; any other value, null
            // included, sets it false.
            private static void applyFlag(String str) {
                CityFlagUtils.setFlag(("2".equals(str)));
            }

            @Override
            protected void onSuccess(final String str) {
                // The flag is written on BackgroundExecutor, not in the callback itself; onError
                // below leaves the flag as it was.
                BackgroundExecutor.execute(
                        () -> applyFlag(str));
            }

            @Override
            protected void onError(RequestError requestError) {
            }
        });
        clearCityDataOnce();
        WeatherUriObserver.registerUriObservers(context, mainHandler);
        // The ongoing weather notification: shown now when switched on, then kept up to date by the
        // weather-change messages of these observers.
        WeatherNotifier.getInstance().refresh();
        registerTimeReceiver(context);
        WeatherWidgetManager.getInstance().onCreate();
        updateWidgets();
        syncLocation();
    }

    /**
     * A non-null location is handed to MainThreadPoster; a null result or an error posts nothing.
     */
    private void syncLocation() {
        CityWeatherManager.getInstance().getCurrentLocation(new CommonCallback<LocationData>(PresenterFactory.defaultView) {

            @Override
            protected void onSuccess(final LocationData locationData) {
                if (locationData != null) {
                    MainThreadPoster.post(locationData);
                }
            }

            @Override
            protected void onError(RequestError requestError) {

            }
        });
    }

    /**
     * hasCheckedStart is set only after initApp returns, so an exception in initApp leaves it
     * false and the next initialize repeats every step; both branches return true.
     */
    private boolean initOnce(Context context) {
        if (hasCheckedStart) return true;
        initApp(context);
        hasCheckedStart = true;
        return true;
    }

    public static void postToMain(Runnable r) {
        INSTANCE.mainHandler.post(r);
    }

    /**
     * delay is in milliseconds, as for Handler.postDelayed; NetworkRetryHelper.retryLater passes
     * 5000.
     */
    public static void postToMainDelayed(Runnable r, long delay) {
        INSTANCE.mainHandler.postDelayed(r, delay);
    }

    /**
     * ACTION_TIME_TICK arrives once a minute and reaches only receivers registered in code like
     * this one, so the day and morning checks run at minute granularity.
     */
    private void registerTimeReceiver(Context context) {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_TICK);
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(final Context context, final Intent intent) {
                LogUtils2.logVerbose("registerTimeSetChanged onReceive" + intent.getAction());
                // A changed clock posts 11 at once and re-reads the morning value, so the next
                // tick sees no morning change and does not post 11 again; the day value is left to
                // the next tick.
                if (Intent.ACTION_TIME_CHANGED.equals(intent.getAction())) {
                    EventBus2.getInstance().post(11);
                    cachedStateE = DayTimeUtils.isMorning();
                }
                if (Intent.ACTION_TIME_TICK.equals(intent.getAction())) {
                    updateDaytime();
                    updateMorning();
                }
            }

            // Example: cached true and isMorning now false, so the cache becomes false and 11 is
            // posted once; later ticks that still read false return early.
            private void updateMorning() {
                boolean currentMorningState = DayTimeUtils.isMorning();
                if (cachedStateE == currentMorningState) return;
                LogUtils2.logVerbose("registerTimeSetChanged AppEventBusTag.UPDATE_MAIN_BG_FOR_DAY_CHANGE");
                cachedStateE = currentMorningState;
                EventBus2.getInstance().post(11);
            }

            // Same pattern as updateMorning but posts 12, so a day flip and a morning flip in one
            // tick post both events.
            private void updateDaytime() {
                boolean currentDayState = DayTimeUtils.isDaytime();
                if (cachedStateF == currentDayState) return;
                LogUtils2.logVerbose("registerTimeSetChanged AppEventBusTag.UPDATE_MAIN_BG_FOR_DAY_CHANGE");
                cachedStateF = currentDayState;
                EventBus2.getInstance().post(12);
            }
        };
        // The registerReceiver overload that takes a flags argument exists only from API 26, so
        // older devices use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.registerReceiver(broadcastReceiver, intentFilter, 2);
        } else {
            context.registerReceiver(broadcastReceiver, intentFilter);
        }
    }

    /**
     * Handler.removeCallbacks matches by object identity, so only pending posts of this same
     * Runnable instance are dropped; one that has already run is unaffected.
     */
    public static void removeFromMain(Runnable r) {
        INSTANCE.mainHandler.removeCallbacks(r);
    }

    /**
     * The flag is written after the list is cleared, so the clear repeats on later starts until
     * the flag is stored; once it is true, the block is skipped.
     */
    public void clearCityDataOnce() {
        if (!CacheHolder.getInstance().getStore().getBoolean("first_clear_city_data", false)) {
            CacheHolder.getInstance().getStore().putString("add_city_list_new", "");
            CacheHolder.getInstance().getStore().putBoolean("first_clear_city_data", true);
        }
    }

    /**
     * Each widget type gets its update broadcast only when at least one instance is placed. Any
     * exception is swallowed, so a failure here gives no sign. The broadcasts name the package:
     * from Android 8 on, manifest receivers get no implicit broadcasts.
     */
    public void updateWidgets() {
        try {
            // Reads the context from AppContextHolder2 rather than from a parameter, which lets
            // this public method be called outside initApp.
            AppWidgetManager instance = AppWidgetManager.getInstance(AppContextHolder2.context);
            int[] ids = instance.getAppWidgetIds(new ComponentName(AppContextHolder2.context, WidgetWeather.class));
            LogUtils2.logDebug("WatchDog", "==WidgetWeather ids = " + Arrays.toString(ids));
            if (ids.length > 0) {
                Intent intent = new Intent("com.evbeto.weather.update.WidgetWeather").setPackage(AppContextHolder2.context.getPackageName());
                AppContextHolder2.context.sendBroadcast(intent);
            }

            int[] agendaWidgetIds = instance.getAppWidgetIds(new ComponentName(AppContextHolder2.context, WidgetAgenda.class));
            LogUtils2.logDebug("WatchDog", "==WidgetNewAgenda ids = " + Arrays.toString(agendaWidgetIds));
            if (agendaWidgetIds.length > 0) {
                Intent intent = new Intent("com.evbeto.weather.update.WidgetNewAgenda").setPackage(AppContextHolder2.context.getPackageName());
                AppContextHolder2.context.sendBroadcast(intent);
            }
        } catch (Exception ignored) {
        }
    }


}
