package com.dmstudio.weather;

import static com.dmstudio.weather.MainLooper.settle;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.android.core.callback.CommonCallback;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.providers.weather.WeatherUris;
import com.global.weather.mvp.model.entity.sp.AddCityResultBean;

import org.robolectric.RuntimeEnvironment;

import app.weather4.CityWeatherManager;
import request.RequestError;

/** For tests: cities saved and downloaded as the app's screens have it done. */
public final class TestCities {

    private TestCities() {
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * Inserts the city into the weather provider, which starts its download, and waits up to 30 s
     * for the download to end; false if it is still running then.
     */
    public static boolean download(String nameAndId) throws InterruptedException {
        ContentValues values = new ContentValues();
        values.put("city", nameAndId);
        values.put("is_test", false);
        resolver().insert(WeatherUris.ssuiWeatherUri, values);
        for (int i = 0; i < 300 && running(nameAndId); i++) {
            Thread.sleep(100);
        }
        return !running(nameAndId);
    }

    /** Whether the provider's download of the city is still running. */
    public static boolean running(String nameAndId) {
        try (Cursor c = resolver().query(WeatherUris.hasRunningTaskUri, null, null, new String[]{nameAndId}, null)) {
            c.moveToFirst();
            return c.getInt(0) == 0;
        }
    }

    /**
     * Saves the city as the city screen does (a city already saved stays as it is); true once
     * CityWeatherManager has reported success.
     */
    public static boolean save(String nameAndId) throws InterruptedException {
        boolean[] done = new boolean[1];
        CityWeatherManager.getInstance().addCity(new WeatherCityInfo(nameAndId), new CommonCallback<AddCityResultBean>(null) {
            @Override
            protected void onSuccess(AddCityResultBean result) {
                done[0] = true;
            }

            @Override
            protected void onError(RequestError error) {
            }
        });
        for (int i = 0; i < 100 && !done[0]; i++) settle(50);
        return done[0];
    }
}
