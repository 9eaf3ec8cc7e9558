package com.evbeto.weather.sdk.weather.data;

/**
 * The Debug that is used to provides a unified log switch mechanism.
 */
public final class Debug {

    /**
     * Prepended to the class name, so "ForecastData" becomes "WeatherJar_ForecastData".
     */
    private static final String PREFIX = "WeatherJar_";

    /**
     * Logging starts enabled. One flag controls both printLog and printStackTrace.
     */
    private static boolean sOpenAllLog = true;

    /**
     * Prints log with DEBUG mode.
     *
     * @param className The name of class.
     * @param msg       The desired message.
     */
    public static void printLog(String className, String msg) {
        if (sOpenAllLog) {
            String finalClassName = new StringBuilder().append(PREFIX).append(className).toString();

        }
    }

    /**
     * Prints stacktrace with DEBUG mode.
     *
     * @param className The name of class.
     * @param msg       The desired message.
     * @param e         The exception information.
     */
    public static void printStackTrace(String className, String msg, Throwable e) {
        if (sOpenAllLog) {
            String finalClassName = new StringBuilder().append(PREFIX).append(className).toString();

        }
    }

    /**
     * Set the DebugLog enable or not.
     *
     * @param debugEnable Is debug enable
     */
    public static void setDebugEnable(boolean debugEnable) {
        sOpenAllLog = debugEnable;
    }

}
