/*
 * Runs the reminder features against the weather server replacement: the morning forecast
 * notification and where its tap leads, a new warning notified once, the wind notification, the
 * ongoing notification switched from the reminder settings, and the reminder card hosted in
 * SLKActivity. Several paths finish their work off the main thread, so tests call settle to run
 * the main looper before reading posted notifications. Notifications are checked by id and by
 * texts read from their inflated RemoteViews.
 */
package app.reminder2;

import static com.dmstudio.weather.MainLooper.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.Switch;
import android.widget.TextView;

import com.dmstudio.weather.R;
import com.dmstudio.weather.TestCities;
import com.dmstudio.weather.WithWeatherServer;
import com.dmstudio.weather.server.WeatherServer;
import com.evbeto.weather.sdk.weather.data.ForecastData;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;
import com.global.data.RemindersInfo;
import com.global.weather.activity.SLKActivity;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.other.weather.WeatherParseUtil;
import com.global.weather.mvp.ui.view.main.Weather48HoursActivity;
import com.global.weather.mvp.ui.view.setting.WeatherRemindActivity;
import com.global.weather.remind.RemindTriggerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

import app.util.SPUtils2;
import app.weather.reminder.AlarmReminder;
import app.weather.reminder.ForecastReminder;
import app.weather.reminder.GroupReminder;
import city.WeatherStore;
import data.SpStorage;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The reminders as notifications and cards, over a city saved as the city screen saves it, whose
 * weather the provider downloaded from the weather server replacement.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest extends WithWeatherServer {

    /**
     * The city is named by its name and its id joined with a dash, the form TestCities and
     * WeatherCityInfo take here.
     */
    private static final String LONDON = "London-2643743";

    /**
     * SPUtils2 keeps the stores of the first Application it served, for the whole test run; each
     * test here starts, and leaves, with empty ones, as after a fresh install.
     */
    @Before
    @After
    public void freshStores() throws Exception {
        // The map is static, so get(null) reads it without an instance; running before and after
        // each test keeps stores from leaking between tests in either order.
        Field stores = SPUtils2.class.getDeclaredField("instances");
        stores.setAccessible(true);
        ((Map<?, ?>) stores.get(null)).clear();
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    private static ShadowNotificationManager notifications() {
        return shadowOf(app().getSystemService(NotificationManager.class));
    }

    /** Saves the city as the city screen does and has the provider download its weather. */
    private static WeatherCityInfo save(String nameAndId) throws InterruptedException {
        TestCities.save(nameAndId);
        TestCities.download(nameAndId);
        return new WeatherCityInfo(nameAndId);
    }

    /**
     * The RemoteViews are inflated into a throwaway FrameLayout so a TextView can be read as the
     * notification would show it; the id must name a TextView or the cast fails.
     */
    private static String text(RemoteViews views, int id) {
        View root = views.apply(app(), new FrameLayout(app()));
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void morningReminderShowsTheCitysForecastAndItsTapOpensTheHourlyForecast() throws Exception {
        WeatherCityInfo london = save(LONDON);
        // Day 1 is read from WeatherStore after the download, so the expected temperatures come
        // from the server's data, not from constants in the test.
        ForecastData today = WeatherStore.getForecast(london).getWeatherByDay(1);

        // What the engine does when the morning reminder is due.
        ForecastReminder.getInstance().onResume(1);
        // Two seconds of looper time let the reminder's background work post the notification.
        settle(2000);

        Notification morning = notifications().getNotification(3001);
        assertNotNull(morning);
        assertEquals("London", text(morning.bigContentView, R.id.weatherAddress));
        String temperatures = text(morning.bigContentView, R.id.forecastTemperature);
        // The text must start with the low and contain the high: for a low of 3 and a high of 9, a
        // text starting with "3" that also contains "9" passes.
        assertTrue(temperatures, temperatures.startsWith(String.valueOf(WeatherParseUtil.getLowTemp(today))));
        assertTrue(temperatures, temperatures.contains(String.valueOf(WeatherParseUtil.getHightTemp(today))));

        // Sending the content intent stands in for the user's tap; the next started activity shows
        // where the notification leads.
        morning.contentIntent.send();
        Intent opened = shadowOf(app()).getNextStartedActivity();
        assertEquals(Weather48HoursActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void newWarningNotifiesOnceAndTheSameWarningNotAgain() throws Exception {
        // Picks the first server city with a warning for today; if none has one, the assertion
        // below fails the test instead of letting it pass with nothing checked.
        WeatherServer.City city = null;
        for (WeatherServer.City c : server.cities().values()) {
            if (server.alarm(c, LocalDate.now(), false) != null) {
                city = c;
                break;
            }
        }
        assertNotNull("no city has a warning today", city);
        // The warning as the app's alarm API answers it, which the main screen hands on. (The app's
        // own request, WeatherApi.fetchAlarmInfo, names its values by hidden keys, which keep only
        // the last one, so it names no city; this body names the city plainly.)
        AlarmInfo warning = SpStorage.getInstance().getService(weather.api.WeatherApi.class)
                .getAlarm(RequestBody.create(MediaType.parse("application/json"), "{\"cityId\":\"" + city.id + "\"}"))
                .execute().body();

        // The first send of this warning for the city must post the notification, titled with the
        // warning's own title.
        AlarmReminder.getInstance().sendAlarmReminder(warning, city.englishName);
        settle(500);
        Notification shown = notifications().getNotification(3007);
        assertNotNull(shown);
        assertEquals(warning.getAlarmTitle(), text(shown.bigContentView, R.id.preWarnTitle));

        // Clearing every notification first means a null afterwards proves the second send of the
        // same warning posted nothing, rather than finding the first one still shown.
        app().getSystemService(NotificationManager.class).cancelAll();
        AlarmReminder.getInstance().sendAlarmReminder(warning, city.englishName);
        settle(500);
        assertNull(notifications().getNotification(3007));
    }

    @Test
    public void windReminderGetsTheWindNotification() {
        // A reminder built by hand, with no server data, goes straight to GroupReminder.
        RemindersInfo wind = new RemindersInfo();
        wind.reminderType = 4;
        wind.city = "London";
        wind.windPower = 7;

        GroupReminder.getInstance().handleReminder(wind, -1);

        Notification shown = notifications().getNotification(3004);
        assertNotNull(shown);
        // No looper idling comes before this check, so handleReminder must post the notification
        // before it returns; the wind power 7 appears as "7" through the app's tip string.
        assertEquals(app().getString(R.string.weather_remind_index_wind_power_tip, "7"), text(shown.bigContentView, R.id.preWarnTip));
    }

    @Test
    public void ongoingNotificationShowsTheCurrentCityWhileSwitchedOn() throws Exception {
        save(LONDON);
        WeatherRemindActivity settings = Robolectric.buildActivity(WeatherRemindActivity.class,
                new Intent(app(), WeatherRemindActivity.class)).setup().get();
        Switch notice = settings.findViewById(R.id.weatherNotifySwitch);

        // Switching off and then on makes sure an on change fires even if the switch started
        // checked, because setChecked notifies its listener only when the state changes.
        notice.setChecked(false);
        notice.setChecked(true);
        settle(1500);
        Notification ongoing = notifications().getNotification(1011);
        assertNotNull(ongoing);
        // This notification is read from contentView, unlike the others, which are read from
        // bigContentView.
        assertEquals("London", text(ongoing.contentView, R.id.weatherAddress));

        notice.setChecked(false);
        settle(300);
        assertNull(notifications().getNotification(1011));
    }

    @Test
    public void morningCardShowsInItsHostAndItsTapOpensTheHourlyForecast() {
        RemindersInfo reminder = new RemindersInfo();
        reminder.reminderType = 1;
        reminder.city = "London";
        reminder.lowTemp = 3;
        reminder.highTemp = 9;
        // With exactly one hour entry, the card shows its first hour item and hides the second.
        reminder.hourForecastInfoList.add(new RemindersInfo.ReminderHourForecastInfo());
        ActivityController<SLKActivity> host = Robolectric.buildActivity(SLKActivity.class,
                new Intent(app(), SLKActivity.class).putExtra(SLKActivity.EXTRA_REMINDER, reminder)).setup();
        try {
            SLKActivity activity = host.get();
            assertEquals("London", ((TextView) activity.findViewById(R.id.weatherAddress)).getText().toString());
            assertEquals(View.VISIBLE, activity.findViewById(R.id.hourItem1).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.hourItem2).getVisibility());

            activity.findViewById(R.id.weatherForecastMore).performClick();
            assertEquals(Weather48HoursActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            // Tapping "more" opens the hourly forecast and also finishes the card's host.
            assertTrue(activity.isFinishing());
        } finally {
            // Tearing the host down in finally leads to the check below: once destroyed,
            // RemindTriggerManager must report no activities.
            host.pause().stop().destroy();
        }
        assertFalse(RemindTriggerManager.getInstance().hasActivities());
    }

    @Test
    public void pureAdCardWithNoAdClosesItsHost() {
        RemindersInfo reminder = new RemindersInfo();
        // Per the test's name, a card that holds only an ad; with no ad to show, setup alone must
        // leave the host finishing.
        reminder.reminderType = 8;
        ActivityController<SLKActivity> host = Robolectric.buildActivity(SLKActivity.class,
                new Intent(app(), SLKActivity.class).putExtra(SLKActivity.EXTRA_REMINDER, reminder)).setup();
        try {
            assertTrue(host.get().isFinishing());
        } finally {
            host.pause().stop().destroy();
        }
    }
}
