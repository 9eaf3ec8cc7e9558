/*
 * Bindable service that hands the same plain Binder to every client. The Binder carries no methods
 * of its own, so a binding keeps a connection open but gives the client nothing to call.
 * ServiceAdapter promotes the service to the foreground, and it logs creation, binds and unbinds.
 */
package com.global.providers.weather.application;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.global.providers.weather.adapter.ServiceAdapter;

import app.log.Logger;

public class WeatherBindService extends ServiceAdapter {

    private final IBinder binder = new Binder();

    @Override
    public IBinder onBind(Intent intent) {
        Logger.debug("WeatherBindService","onBind ");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.debug("WeatherBindService","onCreate ");
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Logger.debug("WeatherBindService","onUnbind");
        return super.onUnbind(intent);
    }
}
