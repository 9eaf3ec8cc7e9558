package com.global.weather.remind;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.forecast.ReminderManager;

/**
 * Receives the reminder alarms that app.forecast.ReminderManager sets and hands them back to it.
 */
public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderManager.getInstance().onReminderIntent(intent);
    }
}
