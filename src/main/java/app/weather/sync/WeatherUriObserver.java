/*
 * Watches four weather content URIs with one shared observer and forwards every change, with its
 * URI, to EventBus2 as message 5. Registration failures are logged and reported to analytics
 * instead of being thrown to the caller.
 */
package app.weather.sync;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;

import com.android.appframework.BaseApplication;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;

import com.global.providers.weather.WeatherUris;

import app.util.LogUtils2;

import app.events.EventBus2;

import strings.StringLookup;

public class WeatherUriObserver extends ContentObserver {

    public WeatherUriObserver(Handler handler) {
        super(handler);
    }

    public static void registerUriObservers(Context context, Handler handler) {
        try {
            WeatherUriObserver weatherUriObserver = new WeatherUriObserver(handler);
            // Passing true for notifyForDescendants also delivers changes for URIs below each
            // registered one; the Handler picks the thread onChange runs on.
            context.getContentResolver().registerContentObserver(WeatherUris.mainCityUri, true, weatherUriObserver);
            context.getContentResolver().registerContentObserver(WeatherUris.ssuiWeatherUri, true, weatherUriObserver);
            context.getContentResolver().registerContentObserver(WeatherUris.locationUri, true, weatherUriObserver);
            context.getContentResolver().registerContentObserver(WeatherUris.otherAppWeatherUri, true, weatherUriObserver);
        } catch (Exception e) {
            LogUtils2.logNoticeMessage(StringLookup.get("") + e);
            AnalyticsTracker.getInstance()
                    .reportEventData(BaseApplication.getAppContext(), StringLookup.get(""), "",
                    EventParams.create(StringLookup.get(""),
                    StringLookup.get("") + e.getMessage()));
        }
    }

    private void dispatchUriChange(Uri uri) {
        EventBus2.getInstance().sendMessage(5, uri);
    }

    @Override
    public void onChange(boolean selfChange, Uri uri) {
        // The superclass call keeps the default forwarding to the single-argument onChange; uri
        // may be null when the notifier gave none, and it is passed on unchanged.
        super.onChange(selfChange, uri);
        LogUtils2.logVerbose(StringLookup.get("") + selfChange + StringLookup.get("") + uri);
        dispatchUriChange(uri);
    }
}
