package com.global.weather.mvp.ui.view.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.dmstudio.weather.R;
import com.evbeto.weather.sdk.weather.bean.HourInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.city2.TemperatureUnitUtils;

/**
 * Settings: the temperature unit picked in its dialog reaches the weather provider and the
 * temperatures the app shows.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** Runs the main looper until the condition holds (work also runs on the app's threads). */
    private static void waitFor(java.util.function.BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fahrenheitReachesTheProviderAndTheTemperaturesShown() throws Exception {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class)).setup().get();
        activity.findViewById(R.id.temperatureUnitLLayout).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitFor(() -> dialog.findViewById(R.id.fahrenheitLLayout).hasOnClickListeners());
        dialog.findViewById(R.id.fahrenheitLLayout).performClick();
        waitFor(TemperatureUnitUtils::isFahrenheit);

        assertTrue(TemperatureUnitUtils.isFahrenheit());
        HourInfo hour = new HourInfo();
        hour.setTemperature("20");
        assertEquals("68℉", hour.getTemperatureWithUnit());
        TextView unit = activity.findViewById(R.id.temperatureUnitDescTv);
        waitFor(() -> activity.getString(R.string.app_fahrenheit).contentEquals(unit.getText()));
        assertEquals(activity.getString(R.string.app_fahrenheit), unit.getText().toString());
    }
}
