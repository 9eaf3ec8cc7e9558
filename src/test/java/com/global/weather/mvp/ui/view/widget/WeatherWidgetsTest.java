package com.global.weather.mvp.ui.view.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.appframework.AppInitializer;
import com.dmstudio.weather.R;
import com.dmstudio.weather.TestCities;
import com.dmstudio.weather.WithWeatherServer;
import com.global.providers.weather.WeatherUris;
import com.global.weather.mvp.other.weather.WidgetBgManager;
import com.global.weather.mvp.ui.view.launch.WelcomeLaunchActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.weather.StateDefinition2;
import app.weather5.WeatherRepository;

/**
 * The home-screen widgets placed through the host's AppWidgetManager, drawn by
 * WeatherWidgetManager from the weather the provider downloaded from the weather server
 * replacement, and redrawn when the provider tells of a change.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherWidgetsTest extends WithWeatherServer {

    private Application app;
    private ShadowAppWidgetManager host;

    @Before
    public void startWidgetPart() {
        // The host's clock shows the real time, as a device's does (the widgets show the date).
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        app = RuntimeEnvironment.getApplication();
        // The Application's start runs AppInitializer once per process, and Robolectric gives
        // each test a new Application: each test's Application is started up here.
        AppInitializer.INSTANCE.hasCheckedStart = false;
        AppInitializer.initialize(app);
        host = shadowOf(AppWidgetManager.getInstance(app));
        // The provider part keeps its main city and unit in statics across tests: no main city
        // (which also means Celsius) is where each test starts.
        app.getContentResolver().insert(WeatherUris.mainCityUri, new ContentValues());
    }

    /** Makes the city the provider's main city, as the city list does for its first city. */
    private void saveCity(String nameAndId, String englishName) {
        ContentValues city = new ContentValues();
        city.put("chinese_city", nameAndId);
        city.put("english_city", englishName);
        city.put("latitude", "");
        city.put("longitude", "");
        city.put("is_location", false);
        app.getContentResolver().insert(WeatherUris.mainCityUri, city);
    }

    /** Runs the main thread until the widget manager's background reads have been drawn. */
    private static void idleUntil(BooleanSupplier drawn) throws InterruptedException {
        for (int i = 0; i < 200 && !drawn.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    private String text(int widgetId, int viewId) {
        return ((TextView) host.getViewFor(widgetId).findViewById(viewId)).getText().toString();
    }

    private int icon(int widgetId) {
        ImageView icon = host.getViewFor(widgetId).findViewById(R.id.app_weather_icon);
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    private String tap(int widgetId, int viewId) {
        host.getViewFor(widgetId).findViewById(viewId).performClick();
        Intent started = shadowOf(app).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName();
    }

    private static JsonObject live(String cityId) {
        return server.forecast(server.cities().get(cityId), ZonedDateTime.now(), 15, 24, false)
                .getAsJsonObject("weatherLive");
    }

    @Test
    public void weatherWidgetShowsTheCitysWeatherAndFollowsTheUnit() throws Exception {
        saveCity("Beijing-CN101010100", "Beijing");
        TestCities.download("Beijing-CN101010100");
        int id = host.createWidget(WidgetWeather.class, R.layout.app_widget_layout);
        idleUntil(() -> text(id, R.id.app_temperature).endsWith("℃"));

        JsonObject live = live("CN101010100");
        String state = live.get("weatherTxt").getAsString();
        assertEquals(live.get("temperature").getAsString() + "℃", text(id, R.id.app_temperature));
        assertEquals(StateDefinition2.getInstance().getDescription(state), text(id, R.id.app_weather_state));
        assertEquals(WidgetBgManager.getWeatherBgRes(StateDefinition2.getInstance().getCode(state)), icon(id));
        assertEquals(WelcomeLaunchActivity.class.getName(), tap(id, R.id.app_weather_layout));

        // Change notices closer than 2 s to the last one are dropped.
        Thread.sleep(2100);
        WeatherRepository.getInstance().setFahrenheit(true);
        idleUntil(() -> text(id, R.id.app_temperature).endsWith("℉"));
        String shown = text(id, R.id.app_temperature);
        assertTrue(shown, shown.endsWith("℉"));
        double fahrenheit = live.get("temperature").getAsInt() * 1.8 + 32;
        assertEquals(fahrenheit, Integer.parseInt(shown.replace("℉", "")), 1.0);
    }

    @Test
    public void agendaWidgetShowsDateAndWeekdayAndFollowsTheCitysWeather() throws Exception {
        saveCity("Osaka-1853909", "Osaka");
        int id = host.createWidget(WidgetAgenda.class, R.layout.app_widget_agenda_layout);
        idleUntil(() -> !text(id, R.id.app_time).isEmpty());

        LocalDate today = LocalDate.now();
        assertEquals(today.format(DateTimeFormatter.ofPattern("yyyy.MM.dd")) + " "
                + today.getDayOfWeek().getDisplayName(TextStyle.SHORT, Locale.ENGLISH), text(id, R.id.app_time));
        // Saved, not downloaded yet: no weather and no city name.
        assertEquals("", text(id, R.id.app_weather_temperature));
        assertEquals(View.INVISIBLE, host.getViewFor(id).findViewById(R.id.app_city).getVisibility());

        Thread.sleep(2100);
        TestCities.download("Osaka-1853909");
        idleUntil(() -> host.getViewFor(id).findViewById(R.id.app_city).getVisibility() == View.VISIBLE);

        JsonObject live = live("1853909");
        String state = live.get("weatherTxt").getAsString();
        assertEquals(live.get("temperature").getAsString() + "℃", text(id, R.id.app_weather_temperature));
        assertEquals(StateDefinition2.getInstance().getDescription(state), text(id, R.id.app_weather_state));
        assertEquals(WidgetBgManager.getWeatherBgRes(StateDefinition2.getInstance().getCode(state)), icon(id));
        assertEquals("Osaka", text(id, R.id.app_city));
        assertEquals(WelcomeLaunchActivity.class.getName(), tap(id, R.id.app_weather_temperature));
    }

    @Test
    public void withNoCitySavedBothWidgetsShowNoWeather() throws Exception {
        int weather = host.createWidget(WidgetWeather.class, R.layout.app_widget_layout);
        int agenda = host.createWidget(WidgetAgenda.class, R.layout.app_widget_agenda_layout);
        idleUntil(() -> !text(weather, R.id.app_week).isEmpty() && !text(agenda, R.id.app_time).isEmpty());

        assertEquals("", text(weather, R.id.app_temperature));
        assertEquals("", text(weather, R.id.app_weather_state));
        assertEquals(R.drawable.app_weather_widget_other, icon(weather));
        assertEquals("", text(agenda, R.id.app_weather_temperature));
        assertEquals(R.drawable.app_weather_widget_other, icon(agenda));
        assertEquals(View.INVISIBLE, host.getViewFor(agenda).findViewById(R.id.app_city).getVisibility());

        // The start-up's update broadcasts have the placed widgets drawn again. This host hands
        // manifest receivers no broadcasts, so each goes to the receivers Android would pick.
        host.setAlwaysRecreateViewsDuringUpdate(true);
        View weatherView = host.getViewFor(weather);
        View agendaView = host.getViewFor(agenda);
        AppInitializer.INSTANCE.updateWidgets();
        for (Intent sent : shadowOf(app).getBroadcastIntents()) {
            for (ResolveInfo receiver : app.getPackageManager().queryBroadcastReceivers(sent, 0)) {
                assertEquals(app.getPackageName(), sent.getPackage());
                ((BroadcastReceiver) Class.forName(receiver.activityInfo.name).newInstance()).onReceive(app, sent);
            }
        }
        idleUntil(() -> host.getViewFor(weather) != weatherView && host.getViewFor(agenda) != agendaView);
        assertNotSame(weatherView, host.getViewFor(weather));
        assertNotSame(agendaView, host.getViewFor(agenda));
    }
}
