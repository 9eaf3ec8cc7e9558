/*
 * Gathers basic device and locale facts from Build, Locale and system services, using the
 * appContext inherited from AppConstants. The Android ID and MAC lookups catch exceptions and
 * return an empty string instead of throwing.
 */
package device.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import app.config.AppConstants;

import java.util.Locale;

/**
 * 手机设备基础信息的获取
 */
public final class DeviceUtils2 implements AppConstants {

    private static final TelephonyManager telephonyManager;

    static {
        // Resolved once at class load, so appContext must already be set when this class is first
        // touched or class initialisation fails.
        telephonyManager = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * 获得安卓唯一标识
     *
     * @return 返回安卓的ANDROID_ID字段的值，在出错时返回空字符串
     */
    public static String getAndroidId() {
        String androidId = "";
        try {
            // A null from getString is passed back to the caller; only an exception leaves the
            // empty default.
            androidId = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Exception ex) {
        }
        return androidId;
    }

    /**
     * 获得操作系统版本号 例如 3.1.1
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * 获取手机的品牌 例如 三星 酷派
     */
    public static String getBrand() {
        return android.os.Build.BRAND;
    }


    /**
     * 获取国家
     *
     * @return 返回手机的当前国家代码
     */
    public static String getCountry() {
        // For a locale with no region part this is an empty string.
        return Locale.getDefault().getCountry();
    }

    /**
     * 获取设备标识
     */
    public static String getDeviceId() {
        String deviceId = DeviceIdUtils.getDeviceIdFromContext(AppConstants.appContext);
        return deviceId;
    }

    /**
     * 获取语言
     *
     * @return 返回手机的系统语言的语言代码
     */
    public static String getLanguage() {
        // The lowercase language code of the default locale, such as "zh" or "en".
        return Locale.getDefault().getLanguage();
    }

    /**
     * 获取MAC
     *
     * @return 返回手机的MAC地址，在出错时返回空字符串
     */
    public static String getMacAddress() {
        String defaultAddress = "";
        String macAddress;
        try {
            WifiManager wm = (WifiManager) AppConstants.appContext.getSystemService(Context.WIFI_SERVICE);
            macAddress = null;
            // A missing WifiManager or connection info leaves macAddress null, which the return
            // line turns into the empty default, as it does after an exception.
            WifiInfo info = wm == null ? null : wm.getConnectionInfo();
            if (info != null) {
                macAddress = info.getMacAddress();
            }
        } catch (Exception e) {
            macAddress = "";
        }
        return macAddress != null ? macAddress : defaultAddress;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }
}
