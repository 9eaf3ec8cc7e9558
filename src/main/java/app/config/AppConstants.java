package app.config;

import android.content.Context;

import com.global.providers.weather.application.BaseApplication;

public interface AppConstants {
    Context appContext = BaseApplication.getAppContext();
    String packageName = appContext.getPackageName();
}
