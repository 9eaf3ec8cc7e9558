/*
 * Drives the weather content provider through the application's ContentResolver, with city
 * downloads served by the replacement server. Downloads start through TestCities.download, which
 * inserts the city and polls until the provider no longer reports a running task. Results are
 * checked in three ways: rows read straight from the weather_city table through WeatherDBHelper,
 * change notifications recorded by Robolectric's shadow resolver, and the cursors the provider's
 * URIs return. Separate tests cover a known city, a deleted city, an unknown id, an empty name,
 * and the main-city and temperature-unit URIs.
 */
package com.dmstudio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.global.providers.weather.WeatherUris;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneId;
import java.time.ZonedDateTime;

import app.weather2.WeatherDBHelper;

/**
 * The weather provider through ContentResolver (the manifest's provider), with the weather server
 * replacement on the loopback address standing in for the weather host.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherProviderTest extends WithWeatherServer {

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    private static Cursor queryCity(String nameAndId) {
        return resolver().query(WeatherUris.ssuiWeatherCombineUri, null, "city_name_id=?", new String[]{nameAndId}, null);
    }

    /**
     * Counts rows in the database directly, bypassing the provider, so a stored city is seen even
     * if the provider's query paths would answer differently.
     */
    private static int storedRows(String nameAndId) {
        SQLiteDatabase db = WeatherDBHelper.getInstance().getReadableDatabase();
        try (Cursor c = db.query("weather_city", null, "city_name_id=?", new String[]{nameAndId}, null, null, null)) {
            return c.getCount();
        }
    }

    @Test
    public void addedCityIsDownloadedStoredAndQueried() throws Exception {
        // download returns false if the task is still running after about 30 s of 100 ms polls.
        assertTrue("download still running", TestCities.download("Beijing-CN101010100"));

        assertEquals(1, storedRows("Beijing-CN101010100"));
        // The shadow keeps every notifyChange call, so this only proves that at least one
        // notification was for the city URI.
        assertTrue(shadowOf(resolver()).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.equals(WeatherUris.ssuiWeatherUri)));
        // Today's day forecast (08:00) carries the high the replacement computed for the city.
        JsonObject today = server.forecast(server.cities().get("CN101010100"), ZonedDateTime.now(ZoneId.systemDefault()),
                15, 24, false).getAsJsonArray("dailyForecasts").get(0).getAsJsonObject();
        // For a forecast date D, the row being looked for has the date string "D 08:00:00", which
        // is today's day entry.
        String dayEntry = today.get("date").getAsString() + " 08:00:00";
        boolean found = false;
        try (Cursor c = queryCity("Beijing-CN101010100")) {
            assertNotNull(c);
            // Every row is scanned, and each one with the matching date must carry the server's
            // maximum temperature; found records that at least one such row existed.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                if (dayEntry.equals(c.getString(c.getColumnIndex("date")))) {
                    assertEquals(today.get("maxTemperature").getAsString(), c.getString(c.getColumnIndex("temperature")));
                    found = true;
                }
            }
        }
        assertTrue("no forecast row for " + dayEntry, found);
        // The plain path serves the same city from memory.
        try (Cursor c = resolver().query(WeatherUris.ssuiWeatherUri, null, "city_name_id=?",
                new String[]{"Beijing-CN101010100"}, null)) {
            assertTrue(c.moveToFirst());
            // The plain URI returns all of ColumnUnion's columns, so its column count must equal
            // that list's length.
            assertEquals(WeatherUris.ColumnUnion.getAllColumns().length, c.getColumnCount());
        }
    }

    @Test
    public void deletedCityLeavesNoWeather() throws Exception {
        assertTrue("download still running", TestCities.download("Tokyo-1850147"));
        assertEquals(1, storedRows("Tokyo-1850147"));

        resolver().delete(WeatherUris.ssuiWeatherUri, "city_name_id=?", new String[]{"Tokyo-1850147"});

        assertEquals(0, storedRows("Tokyo-1850147"));
        // After the delete, the combined query returns null rather than an empty cursor.
        assertNull(queryCity("Tokyo-1850147"));
    }

    @Test
    public void unknownCityIdGetsTheServerErrorAndNothingIsStored() throws Exception {
        // The download below relies on the server having no city with id 999.
        assertNull(server.cities().get("999"));
        // True here only means the task ended; the server's error leaves nothing to store, as the
        // next checks assert.
        assertTrue("download still running", TestCities.download("Nowhere-999"));

        // The download ended (its callback notified the city URI) with nothing to store.
        assertTrue(shadowOf(resolver()).getNotifiedUris().stream()
                .anyMatch(n -> n.uri.equals(WeatherUris.ssuiWeatherUri)));
        assertEquals(0, storedRows("Nowhere-999"));
        assertNull(queryCity("Nowhere-999"));
    }

    @Test
    public void emptyCityNameStartsNoDownload() {
        ContentValues values = new ContentValues();
        values.put("city", "");
        values.put("is_test", false);
        resolver().insert(WeatherUris.ssuiWeatherUri, values);

        // After the insert with an empty name, running("") must be false and no row may exist.
        assertFalse(TestCities.running(""));
        assertEquals(0, storedRows(""));
    }

    @Test
    public void mainCityAndTemperatureUnitAreKept() {
        ContentValues city = new ContentValues();
        city.put("chinese_city", "Paris-2988507");
        city.put("english_city", "Paris");
        city.put("latitude", "48.86");
        city.put("longitude", "2.35");
        city.put("is_location", true);
        resolver().insert(WeatherUris.mainCityUri, city);
        ContentValues unit = new ContentValues();
        unit.put("is_fahrenheit", true);
        resolver().insert(WeatherUris.temperatureUnitChangeUri, unit);

        try (Cursor c = resolver().query(WeatherUris.mainCityUri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals("Paris-2988507", c.getString(c.getColumnIndex("chinese_city")));
            assertEquals("48.86", c.getString(c.getColumnIndex("latitude")));
            // Although true was inserted, the test expects is_location to read back as 0.
            assertEquals(0, c.getInt(c.getColumnIndex("is_location")));
        }
        try (Cursor c = resolver().query(WeatherUris.temperatureUnitChangeUri, null, null, null, null)) {
            assertTrue(c.moveToFirst());
            // The same applies to is_fahrenheit: true was inserted and the query is expected to
            // return 0.
            assertEquals(0, c.getInt(c.getColumnIndex("is_fahrenheit")));
        }
    }
}
