/*
 * Reads one boolean from a private preferences file on each call to isEnabled; nothing here writes
 * it.
 */
package config;

import android.content.Context;
import android.content.SharedPreferences;

import app.context.AppContextHolder2;

/**
 * The server-side switch of the location features, kept in preferences (off until set).
 */
public final class ConfigManager {

    private static final ConfigManager INSTANCE = new ConfigManager();

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled() {
        Context context = AppContextHolder2.context;
        // Until the holder's context has been set, the flag reads as off.
        if (context == null) {
            return false;
        }
        SharedPreferences prefs = context.getSharedPreferences("weather_config", Context.MODE_PRIVATE);
        return prefs.getBoolean("enabled", false);
    }
}
