/*
 * Exposes a debug flag that comes from the platform's loggable check for the weather tag, for
 * subclasses to use.
 */
package app.weather;

import android.util.Log;

public abstract class WeatherDbLog {
    public static boolean isDebugEnabled() {
        return Log.isLoggable("WeatherDB_", Log.DEBUG);
    }

    static {
        new StringBuilder().append("release版本，WeatherDB_，tag 日志开关：").append(isDebugEnabled());
    }
}
