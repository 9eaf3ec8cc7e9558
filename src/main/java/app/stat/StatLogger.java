/*
 * Writes user action events to the debug log through WeatherLog under the PdStat tag, and logs the
 * stack trace instead if that write throws.
 */
package app.stat;

import android.util.Log;

import java.util.Map;

import app.weather.WeatherLog;

/**
 * 用户行为日志
 *
 */

public class StatLogger {
    private final static String TAG = "PdStat";

    public static void logEvent(String event) {
        try {
            WeatherLog.debug(TAG, "onEvent :" + event);
        } catch (Exception e) {
            WeatherLog.debug(TAG, "onEvent 0:" + Log.getStackTraceString(e));
        }
    }

    /**
     * Only eventId reaches the log; label and map are accepted but not written.
     */
    public static void logEventWithParams(String eventId, String label, Map<String, String> map) {
        try {
            WeatherLog.debug(TAG, "onEvent :" + eventId);
        } catch (Exception e) {
            WeatherLog.debug(TAG, "onEvent :" + Log.getStackTraceString(e));
        }
    }

}
