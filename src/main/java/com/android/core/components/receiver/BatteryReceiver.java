package com.android.core.components.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the battery status of the last battery broadcast (a BatteryManager.BATTERY_STATUS_*
 * value). The system delivers that broadcast only to receivers registered at runtime; the
 * application registers this one as it starts.
 */
public class BatteryReceiver extends BroadcastReceiver {

    public static volatile int batteryStatus = BatteryManager.BATTERY_STATUS_UNKNOWN;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction())) {
            batteryStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
        }
    }
}
