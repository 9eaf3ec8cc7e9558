/*
 * Base service that promotes each instance to the foreground through a ForegroundNotifier right
 * after onCreate.
 */
package com.global.providers.weather.adapter;

import android.app.Service;

import app.notification.ForegroundNotifier;

public abstract class ServiceAdapter extends Service {
    
    private ForegroundNotifier lifecycleHelper = new ForegroundNotifier(this);
    
    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleHelper.promoteToForeground();
    }
}
