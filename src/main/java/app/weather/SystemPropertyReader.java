package app.weather;

import java.lang.reflect.Method;

/**
 * Reads a system property (android.os.SystemProperties, reached by reflection since it is not in
 * the public SDK). The default comes back when the property is unset or cannot be read.
 */
public final class SystemPropertyReader {

    private SystemPropertyReader() {
    }

    public static String getProperty(String key, String defaultValue) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, defaultValue);
        } catch (Exception e) {
            WeatherLog.debug("SystemPropertyReader", "getProperty " + key + ": " + e);
            return defaultValue;
        }
    }
}
