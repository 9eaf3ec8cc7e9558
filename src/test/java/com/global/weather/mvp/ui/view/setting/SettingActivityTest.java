/*
 * Builds the settings screen in Robolectric and drives its dialogs: picking Fahrenheit must set
 * TemperatureUnitUtils, change how an HourInfo formats 20 degrees and update the unit label, and
 * confirming Clear data must have ActivityManager clear the app's user data. waitFor lets work
 * posted from the app's other threads reach the main looper before each assertion.
 */
package com.global.weather.mvp.ui.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.dmstudio.weather.R;
import com.evbeto.weather.sdk.weather.bean.HourInfo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.city2.TemperatureUnitUtils;

/**
 * Settings: the temperature unit picked in its dialog reaches the weather provider and the
 * temperatures the app shows; Clear data reaches the device.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Runs the main looper until the condition holds (work also runs on the app's threads). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Up to 100 rounds of idling and 50 ms sleeps, about 5 s; it returns even if the condition
        // never holds, leaving the assertion after it to fail.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // One more idle runs whatever the last round posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fahrenheitReachesTheProviderAndTheTemperaturesShown() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        activity.findViewById(R.id.temperatureUnitLLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's rows get their listeners after it appears, so a click before that would do
        // nothing.
        waitFor(() -> dialog.findViewById(R.id.fahrenheitLLayout).hasOnClickListeners());
        dialog.findViewById(R.id.fahrenheitLLayout).performClick();
        waitFor(TemperatureUnitUtils::isFahrenheit);

        assertTrue(TemperatureUnitUtils.isFahrenheit());
        HourInfo hour = new HourInfo();
        hour.setTemperature("20");
        // 20 ℃ is 20 × 1.8 + 32 = 68 ℉, so HourInfo formats through the unit now set.
        assertEquals("68℉", hour.getTemperatureWithUnit());
        TextView unit = activity.findViewById(R.id.temperatureUnitDescTv);
        // The unit label updates asynchronously.
        waitFor(() -> activity.getString(R.string.app_fahrenheit).contentEquals(unit.getText()));
        assertEquals(activity.getString(R.string.app_fahrenheit), unit.getText().toString());
    }

    /** Clear data, then OK in its dialog: the app asks the device to clear its data. */
    @Test
    public void clearDataAsksTheDeviceToClearTheAppsData() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        ActivityManager device = activity.getSystemService(ActivityManager.class);
        activity.findViewById(R.id.clearDataLLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checked before OK, so the clear is known to come from confirming the dialog, not from
        // opening it.
        assertFalse(shadowOf(device).isApplicationUserDataCleared());
        ArrayList<View> ok = new ArrayList<>();
        // The OK button is found by its label text anywhere in the dialog's window.
        dialog.getWindow().getDecorView().findViewsWithText(ok, activity.getString(R.string.app_label_ok),
                View.FIND_VIEWS_WITH_TEXT);
        // The first view with that text is taken as the button.
        ok.get(0).performClick();
        assertTrue(shadowOf(device).isApplicationUserDataCleared());
    }
}
