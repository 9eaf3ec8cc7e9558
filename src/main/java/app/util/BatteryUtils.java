/*
 * Reads battery state: the charge level straight from BatteryManager, and the charging flag from a
 * status field kept in BatteryReceiver.
 */
package app.util;

import android.content.Context;
import android.os.BatteryManager;

import com.android.core.components.receiver.BatteryReceiver;

public class BatteryUtils {
    public static int getBatteryCapacity(Context context) {
        BatteryManager batteryManager =
                (BatteryManager) context.getSystemService(Context.BATTERY_SERVICE);
        return batteryManager.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY);
    }

    public static boolean isBatteryCharging() {
        // Only BATTERY_STATUS_CHARGING counts, so a full or discharging status gives false; the
        // static field is read without asking the system.
        return BatteryReceiver.batteryStatus == BatteryManager.BATTERY_STATUS_CHARGING;
    }
}
