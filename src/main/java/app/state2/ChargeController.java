package app.state2;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Reads whether the device is charging, from the last battery broadcast the system keeps, and
 * hands it to the charge monitor's listeners.
 */
final class ChargeController {

    private final ChargeMonitor monitor;

    ChargeController(ChargeMonitor monitor) {
        this.monitor = monitor;
    }

    void update() {
        Intent battery = monitor.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        int status = battery == null ? BatteryManager.BATTERY_STATUS_UNKNOWN
                : battery.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        monitor.notifyListeners(status == BatteryManager.BATTERY_STATUS_CHARGING);
    }
}
