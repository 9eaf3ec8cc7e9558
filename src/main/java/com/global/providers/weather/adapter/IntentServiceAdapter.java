/*
 * Base for IntentService subclasses that promotes each instance to the foreground through a
 * ForegroundNotifier right after the framework's onCreate; the no-argument constructor passes a
 * null worker name.
 */
package com.global.providers.weather.adapter;

import android.app.IntentService;

import app.notification.ForegroundNotifier;

public abstract class IntentServiceAdapter extends IntentService {

    private ForegroundNotifier lifecycleHelper = new ForegroundNotifier(this);
    
    protected IntentServiceAdapter() {
        super(null);
    }

    protected IntentServiceAdapter(String name) {
        super(name);
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        lifecycleHelper.promoteToForeground();
    }
}
