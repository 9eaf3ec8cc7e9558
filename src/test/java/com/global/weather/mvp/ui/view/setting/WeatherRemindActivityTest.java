/*
 * Checks that reminder settings survive leaving the screen: it sets the morning time to 7:30 and
 * turns the daily switch off, destroys the activity, opens a new one and reads both back, along
 * with the hour of ReminderHelper.getMorningShowTime.
 */
package com.global.weather.mvp.ui.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.Switch;
import android.widget.TextView;

import com.dmstudio.weather.R;
import com.shawnlin.numberpicker.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import app.forecast.ReminderHelper;

import java.util.Calendar;

/**
 * Reminder settings: what the user picks is kept when the screen is left and opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class WeatherRemindActivityTest {

    private static ActivityController<WeatherRemindActivity> open() {
        return Robolectric.buildActivity(WeatherRemindActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WeatherRemindActivity.class)).setup();
    }

    @Test
    public void morningTimeAndDailySwitchAreKept() {
        ActivityController<WeatherRemindActivity> first = open();
        WeatherRemindActivity activity = first.get();
        activity.findViewById(R.id.morningNotifyLayout).performClick();
        // The picker is the latest alert dialog, the one the click on the morning row opened.
        AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
        ((NumberPicker) picker.findViewById(R.id.hourNumberPicker)).setValue(7);
        ((NumberPicker) picker.findViewById(R.id.minuteNumberPicker)).setValue(30);
        picker.findViewById(R.id.okView).performClick();
        ((Switch) activity.findViewById(R.id.weatherDayCb)).setChecked(false);
        // Destroying the first screen before opening the second shows the values come from stored
        // settings, not from a live view.
        first.pause().stop().destroy();
        // Runs the main-thread work the teardown posted before the screen is opened again.
        shadowOf(Looper.getMainLooper()).idle();

        WeatherRemindActivity again = open().get();
        assertFalse(((Switch) again.findViewById(R.id.weatherDayCb)).isChecked());
        // The hour is shown without padding, 7 rather than 07.
        assertEquals("7", ((TextView) again.findViewById(R.id.morningNotifyHour)).getText().toString());
        Calendar morning = Calendar.getInstance();
        morning.setTimeInMillis(ReminderHelper.getMorningShowTime());
        // The stored time's hour of day, in the default time zone, matches the picker's 7.
        assertEquals(7, morning.get(Calendar.HOUR_OF_DAY));
    }
}
