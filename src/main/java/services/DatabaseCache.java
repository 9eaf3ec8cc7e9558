package services;

import android.content.Context;

import app.weather2.WeatherDBHelper;

/**
 * Opens the weather database (a second call keeps the first helper).
 */
public final class DatabaseCache {

    private static final DatabaseCache INSTANCE = new DatabaseCache();

    private DatabaseCache() {
    }

    public static DatabaseCache getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        WeatherDBHelper.init(context);
    }
}
