/*
 * Service whose only behaviour is ServiceAdapter's foreground promotion; onBind returns null, so
 * binding yields no interface.
 */
package com.global.providers.weather.application;

import android.content.Intent;
import android.os.IBinder;

import com.global.providers.weather.adapter.ServiceAdapter;

public class EmptyService extends ServiceAdapter {
    
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
