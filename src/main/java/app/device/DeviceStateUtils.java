package app.device;

import android.app.KeyguardManager;
import android.os.PowerManager;

import app.context.AppContextHolder;

import strings.StringLookup;

public final class DeviceStateUtils {
    private static final String SERVICE_NAME = StringLookup.lookup("");

    /**
     * Gets secure.
     *
     * @return true if the keyguard is secure, false otherwise or if it cannot be queried.
     */
    public static boolean isDeviceSecure() {
        try {
            KeyguardManager keyguardManager = AppContextHolder.getContext()
                    .getSystemService(KeyguardManager.class);
            return keyguardManager.isKeyguardSecure();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Gets state of input is restrict or not.
     *
     * @return true if restrict.
     */
    public static boolean isInputRestricted() {
        try {
            KeyguardManager keyguardManager = AppContextHolder.getContext()
                    .getSystemService(KeyguardManager.class);
            if (keyguardManager == null) {
                return false;
            }
            return keyguardManager.inKeyguardRestrictedInputMode();
        } catch (Exception ignored) {
            return false;
        }
    }

    /**
     * Is screen on.
     *
     * @return true if screen on, also if it cannot be queried.
     */
    public static boolean isScreenOn() {
        try {
            PowerManager powerManager = AppContextHolder.getContext()
                    .getSystemService(PowerManager.class);
            return powerManager.isScreenOn();
        } catch (Exception ex) {
            return true;
        }
    }
}
