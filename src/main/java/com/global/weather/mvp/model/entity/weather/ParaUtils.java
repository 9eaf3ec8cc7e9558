/*
 * Builds the JSON objects that requests send as parameters, and each call returns a new object, so
 * filling one never changes another. The device and app groups read the context from
 * AppContextHolder2. When no context is set yet, they leave out the keys that need it rather than
 * failing. The data group always starts empty.
 */
package com.global.weather.mvp.model.entity.weather;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.provider.Settings;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;
import java.util.TimeZone;

import app.context.AppContextHolder2;

/**
 * The parameter groups the app's API requests carry: common (language, country, time zone, time),
 * device, app, and the request's own data.
 */
public final class ParaUtils {

    private ParaUtils() {
    }

    public static JSONObject getCommonPara() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("lang", Locale.getDefault().getLanguage());
        o.put("country", Locale.getDefault().getCountry());
        o.put("timeZone", TimeZone.getDefault().getID());
        // Epoch milliseconds at the moment the object is built, so build the group per request for
        // a current time.
        o.put("time", System.currentTimeMillis());
        return o;
    }

    public static JSONObject getDevicePara() throws JSONException {
        JSONObject o = new JSONObject();
        o.put("os", "Android");
        o.put("osVersion", Build.VERSION.RELEASE);
        o.put("brand", Build.BRAND);
        o.put("model", Build.MODEL);
        Context context = AppContextHolder2.context;
        if (context != null) {
            // Put only when a context exists; without one, the group has no androidId key at all.
            o.put("androidId", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        }
        return o;
    }

    public static JSONObject getAppPara() throws JSONException {
        JSONObject o = new JSONObject();
        Context context = AppContextHolder2.context;
        if (context != null) {
            o.put("packageName", context.getPackageName());
            try {
                // Flags 0 asks for no extra package details. versionCode is the int field of
                // PackageInfo.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                o.put("versionName", info.versionName);
                // If the lookup throws, packageName stays but both version keys are missing.
                o.put("versionCode", info.versionCode);
            } catch (Exception e) {
                // package not found: no version
            }
        }
        return o;
    }

    public static JSONObject getDataPara() {
        return new JSONObject();
    }
}
