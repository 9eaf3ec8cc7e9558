package app.weather.reminder;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Looper;
import android.os.SystemClock;

import com.android.core.callback.CommonCallback;
import com.dmstudio.weather.server.WeatherServer;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.providers.weather.WeatherUris;
import com.global.weather.mvp.model.entity.sp.AddCityResultBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;
import java.time.LocalDate;

import app.network.HostRedirect;
import app.weather4.CityWeatherManager;
import request.RequestError;

@RunWith(RobolectricTestRunner.class)
public class AlarmReminderTest {

    private static WeatherServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = WeatherServer.start(0);
        System.setProperty(HostRedirect.PROPERTY, server.baseUrl());
    }

    @AfterClass
    public static void stopServer() {
        System.clearProperty(HostRedirect.PROPERTY);
        server.stop();
    }

    private static void settle(long millis) throws InterruptedException {
        long end = SystemClock.uptimeMillis() + millis;
        while (SystemClock.uptimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    private static void save(String nameAndId) throws InterruptedException {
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
    }

    private static Object current() { com.evbeto.weather.sdk.weather.data.WeatherCityInfo c = city.WeatherStore.getCurrentCity(); return c == null ? null : c.cityId + " " + c.getLanguageEvnCityName(); }

    @Test
    public void explore() throws Exception {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        WeatherServer.City city = null;
        for (WeatherServer.City c : server.cities().values()) {
            if (c.englishName != null && server.alarm(c, LocalDate.now(), false) != null) {
                city = c;
                break;
            }
        }
        System.out.println("CITY " + city.englishName + "-" + city.id + " now=" + System.currentTimeMillis());
        save(city.englishName + "-" + city.id);
        ShadowNotificationManager notifications = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class));
        System.out.println("CURRENT " + current());
        final Object[] got = new Object[1];
        weather.api2.WeatherApi.getInstance().fetchAlarmInfo(new com.android.core.callback.RetrofitCallback<com.global.weather.mvp.model.entity.weather.AlarmInfo>(null) {
            protected void onSuccess(com.global.weather.mvp.model.entity.weather.AlarmInfo a) { got[0] = a == null ? "NULLALARM" : a.getAlarmId() + "/" + a.getAlarmTitle(); }
            protected void onError(RequestError e) { got[0] = "ERR " + e; }
        }, city.id);
        settle(2000);
        System.out.println("ALARM " + got[0]);
        AlarmReminder.getInstance().setTypeAndLoad(-1);
        settle(3000);
        System.out.println("NOTIFS " + notifications.getAllNotifications().size() + " 3007=" + notifications.getNotification(3007));
    }
}
