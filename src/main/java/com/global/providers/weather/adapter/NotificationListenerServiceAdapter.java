/*
 * Base for notification listener services that promotes each instance to the foreground through a
 * ForegroundNotifier once the framework's onCreate has run.
 */
package com.global.providers.weather.adapter;

import android.service.notification.NotificationListenerService;

import app.notification.ForegroundNotifier;

public abstract class NotificationListenerServiceAdapter extends NotificationListenerService {

    private ForegroundNotifier lifecycleHelper = new ForegroundNotifier(this);
    
    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleHelper.promoteToForeground();
    }  
}
