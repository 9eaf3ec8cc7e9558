package device.utils;

import android.content.Context;
import android.provider.Settings;

/**
 * The device identifier an app can read without extra permissions: the ANDROID_ID of this app
 * and user; empty when it cannot be read.
 */
public final class DeviceIdUtils {

    private DeviceIdUtils() {
    }

    public static String getDeviceIdFromContext(Context context) {
        try {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }
}
