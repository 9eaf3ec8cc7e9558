package app.forecast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Intent;
import android.widget.Switch;

import java.lang.reflect.Field;

import com.dmstudio.weather.R;
import com.global.weather.mvp.ui.view.setting.WeatherRemindActivity;
import com.global.weather.remind.ReminderReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import strings.StringLookup;

/**
 * The reminder alarm: set at the reminder's time for ReminderReceiver, cancelled when the
 * weather-change reminder is switched off in the reminder settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderManagerTest {

    @Test
    public void alarmIsSetAtTheReminderTimeAndCancelledWhenSwitchedOff() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        // The code names the alarm service by a hidden string (StringLookup); the host answers it.
        shadowOf(app).setSystemService(StringLookup.lookup(""), alarms);
        // The singleton outlives a test's Application: give it this one's alarm service.
        Field alarmManager = ReminderManager.class.getDeclaredField("alarmManager");
        alarmManager.setAccessible(true);
        alarmManager.set(ReminderManager.getInstance(), alarms);

        ReminderParcel reminder = new ReminderParcel();
        reminder.reminderType = 3;
        reminder.time = System.currentTimeMillis() + 60_000L;
        ReminderManager.getInstance().schedule(reminder);

        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).peekNextScheduledAlarm();
        assertEquals(reminder.time, alarm.triggerAtTime);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());

        WeatherRemindActivity settings = Robolectric.buildActivity(WeatherRemindActivity.class,
                new Intent(app, WeatherRemindActivity.class)).setup().get();
        ((Switch) settings.findViewById(R.id.weatherChangeCb)).setChecked(false);
        assertNull(shadowOf(alarms).peekNextScheduledAlarm());
    }
}
