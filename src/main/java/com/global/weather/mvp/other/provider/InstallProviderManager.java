package com.global.weather.mvp.other.provider;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.global.providers.weather.WeatherUris;

import java.util.HashSet;
import java.util.Set;

import app.context.AppContextHolder;

/**
 * Lets the home screen that hosts the app's widgets read the weather provider: the host package
 * is put on the provider's whitelist, and every whitelisted package is granted read access to the
 * provider's URIs.
 */
public final class InstallProviderManager {

    private static final InstallProviderManager INSTANCE = new InstallProviderManager();

    private static final String PREFS = "weather_provider_whitelist";
    private static final String KEY_PACKAGES = "packages";

    private InstallProviderManager() {
    }

    public static InstallProviderManager obtain() {
        return INSTANCE;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Adds the current home screen (the widget host) to the whitelist. */
    public synchronized void addWeatherProviderToWhiteList() {
        Context context = AppContextHolder.getContext();
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context.getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        if (info == null || info.activityInfo == null) {
            return;
        }
        Set<String> packages = new HashSet<>(prefs(context).getStringSet(KEY_PACKAGES, new HashSet<String>()));
        packages.add(info.activityInfo.packageName);
        prefs(context).edit().putStringSet(KEY_PACKAGES, packages).apply();
    }

    /** Grants every whitelisted package read access to the weather provider. */
    public synchronized void setProviderPermission() {
        Context context = AppContextHolder.getContext();
        for (String pkg : prefs(context).getStringSet(KEY_PACKAGES, new HashSet<String>())) {
            context.grantUriPermission(pkg, WeatherUris.contentUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);
        }
    }
}
