package com.global.weather.push;

import android.content.Intent;

import com.android.appframework.BaseApplication;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.analytics.TrackKeys;

/**
 * Handles the app being opened from a push notification: such a start is reported with source
 * "push".
 */
public class PushNotifier {

    private static final PushNotifier INSTANCE = new PushNotifier();

    private PushNotifier() {
    }

    public static PushNotifier getInstance() {
        return INSTANCE;
    }

    public void handleLaunchIntent(Intent intent) {
        if (intent == null || !"push".equals(intent.getStringExtra(TrackKeys.SOURCE))) {
            return;
        }
        AnalyticsTracker.getInstance().reportEvent(BaseApplication.getAppContext(), TrackKeys.START_UP, null,
                EventParams.of(TrackKeys.SOURCE, "push"));
    }
}
