/*
 * Calls the app's own WeatherApi service against the replacement server that WithWeatherServer
 * provides, and checks each answer against what that server computes for the same input. Request
 * counting works from the server's request log. A test reads the count of matching entries, makes
 * its calls, and then asserts the difference, so requests left in the log by earlier tests don't
 * affect the result. The checks cover an alarm matching the server's, a repeated GET or POST
 * reaching the server only once, and reverse geocoding returning the nearest city.
 */
package com.dmstudio.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.dmstudio.weather.server.WeatherServer;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.model.entity.weather.NetCityInfo;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import data.SpStorage;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import weather.api.WeatherApi;

/**
 * The app's server APIs through its own Retrofit client (SpStorage, HttpClientFactory), with the
 * weather server replacement standing in for api.example. The request keys of the app are hidden,
 * so these bodies name their values plainly; the replacement reads values, not key names.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherApiTest extends WithWeatherServer {

    /**
     * The service is fetched from SpStorage on every call, so requests go through the client the
     * app configures rather than one built here.
     */
    private static WeatherApi api() {
        return SpStorage.getInstance().getService(WeatherApi.class);
    }

    private static RequestBody json(String text) {
        return RequestBody.create(MediaType.parse("application/json"), text);
    }

    @Test
    public void alarmIsTheOneTheServerComputedForTheCity() throws Exception {
        // Takes the first city, in the map's iteration order, for which the server has an alarm
        // today; if none has one, city stays null and the assertion below fails with its message.
        WeatherServer.City city = null;
        JsonObject expected = null;
        for (WeatherServer.City c : server.cities().values()) {
            expected = server.alarm(c, LocalDate.now(), false);
            if (expected != null) {
                city = c;
                break;
            }
        }
        assertNotNull("no city has an alarm today", city);

        // The log is counted before the call so that the assertion checks for exactly one new
        // alarm POST.
        long sent = alarmRequests();
        AlarmInfo alarm = api().getAlarm(json("{\"cityId\":\"" + city.id + "\",\"lang\":\"en\"}")).execute().body();

        assertEquals("the call is sent once", sent + 1, alarmRequests());

        assertEquals(expected.get("alarmId").getAsString(), alarm.getAlarmId());
        assertEquals(expected.get("alarmTitle").getAsString(), alarm.getAlarmTitle());
        // The start time is compared as a long, the same type the server's JSON field is read as.
        assertEquals(expected.get("start").getAsLong(), alarm.getStart());
        assertEquals(true, alarm.isSameCity(city.id));
    }

    /**
     * The trailing space in the prefix ends the path, so a longer path that merely begins with
     * /service/alarm is not counted.
     */
    private long alarmRequests() {
        return server.requests().stream().filter(r -> r.startsWith("POST /service/alarm ")).count();
    }

    @Test
    public void aRepeatedRequestWithinItsMaxAgeIsAnsweredFromTheCache() throws Exception {
        // Two identical GETs for city 1850147 should reach the server once, with the second
        // answered without a request.
        long sent = fourteenDayRequests();
        api().getWeather14Days("1850147").execute();
        api().getWeather14Days("1850147").execute();
        assertEquals(sent + 1, fourteenDayRequests());

        // A POST counts by its body's text: the same alarm request again is a hit.
        sent = alarmRequests();
        api().getAlarm(json("{\"cityId\":\"1850147\"}")).execute();
        api().getAlarm(json("{\"cityId\":\"1850147\"}")).execute();
        assertEquals(sent + 1, alarmRequests());
    }

    private long fourteenDayRequests() {
        return server.requests().stream().filter(r -> r.startsWith("GET /weather-mobile/weather.json ")).count();
    }

    @Test
    public void reverseGeocodingGivesTheNearestCity() throws Exception {
        // A point in the outskirts of Paris.
        NetCityInfo info = api().getNetCityInfo(json("{\"longitude\":\"2.45\",\"latitude\":\"48.80\"}")).execute().body();

        // server.nearest takes latitude first, so 48.80, 2.45 is the same point the body sends as
        // longitude 2.45 and latitude 48.80.
        assertEquals(server.nearest(48.80, 2.45).id, info.getData().getCityId());
        assertEquals("Paris", info.getData().getCity());
        assertEquals("France", info.getData().getCountry());
    }
}
