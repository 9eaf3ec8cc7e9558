/*
 * Runs the one-time start-up of the app's services from an application context. init checks the
 * context, sets the initialized flag, and then starts notification channels, database cache,
 * analytics, logging, image loading, network monitoring, alarms and widgets in that order. Later
 * calls find the flag set and do nothing.
 */
package sdk.bootstrap;

import android.content.Context;

import services.AlarmScheduler;
import services.DatabaseCache;
import services.NetworkMonitor;
import services.NotificationChannels;
import services.WidgetUpdater;

import support.AnalyticsInit;
import support.ImageLoaderInit;
import support.LogInit;
import support.Preconditions;

public class SdkInitializer {

    private boolean initialized;

    private void requireContext(Context context) {
        // A null context fails here, before the flag is touched.
        Preconditions.checkNotNull(context, "Application Context cannot be null");
    }

    void init(Context context) {
        requireContext(context);
        if (!isInitialized()) {
            // The flag is set before any service starts, so a nested call during start-up returns
            // at once. If one of the later init calls throws, the flag stays true and every later
            // init call skips all services.
            setInitialized(true);
            NotificationChannels.getInstance().init(context);
            DatabaseCache.getInstance().init(context);
            AnalyticsInit.init(context);
            LogInit.init(context);
            ImageLoaderInit.init(context);
            NetworkMonitor.getInstance().init(context);
            AlarmScheduler.getInstance().init(context);
            WidgetUpdater.getInstance().init(context);
        }
    }

    void setInitialized(boolean initialized) {
        this.initialized = initialized;
    }

    boolean isInitialized() {
        return initialized;
    }

}
