/*
 * Holds the app Context and its package name, read once at interface initialization.
 */
package app.config;

import android.content.Context;

import com.android.appframework.BaseApplication;

public interface AppConstants {
    Context appContext = BaseApplication.getAppContext();
    String packageName = appContext.getPackageName();
}
