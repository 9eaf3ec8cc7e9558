package app.context;

import android.content.Context;

import com.evbeto.weather.sdk.city.LocationData;

/**
 * Process-wide values: the application context (set by the Application) and the last location
 * the app resolved.
 */
public class AppContextHolder2 {

    public static Context context;

    public static Context appContext;

    /** Last location mapped to a city; null until one is resolved. */
    public static LocationData locationData;

    /** Handed on as an extra when the app is started from outside. */
    public static String launchExtra;

    public static void init(Context context) {
        AppContextHolder2.context = context;
        AppContextHolder2.appContext = context;
    }
}
