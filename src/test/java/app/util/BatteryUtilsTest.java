/*
 * Checks that BatteryUtils.isBatteryCharging follows sticky ACTION_BATTERY_CHANGED broadcasts:
 * true after a charging status, false after a full one.
 */
package app.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.BatteryManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class BatteryUtilsTest {

    /** The battery receiver the app registers as it starts keeps what charging checks read. */
    @Test
    public void batteryStatusFollowsTheBatteryBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING));
        // The receiver runs on the main looper, so the looper must be idled before the status is
        // read.
        ShadowLooper.idleMainLooper();
        assertTrue(BatteryUtils.isBatteryCharging());
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_FULL));
        ShadowLooper.idleMainLooper();
        // A BATTERY_STATUS_FULL broadcast yields false, so a full battery is not taken as
        // charging.
        assertFalse(BatteryUtils.isBatteryCharging());
    }
}
