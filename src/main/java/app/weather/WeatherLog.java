/*
 * Debug and error entry points for the weather download and source code. Each checks the inherited
 * debug flag before building its tag-prefixed text.
 */
package app.weather;

public final class WeatherLog extends WeatherDbLog {

    public static void error(String tag, String msg, Throwable tr) {
        if (isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("WeatherDB_").append(tag);
        }
    }

    public static void debug(String tag, String msg) {
        if (isDebugEnabled()) {
            StringBuilder sb = new StringBuilder();
            sb.append("WeatherDB_").append(tag);
        }
    }
}
