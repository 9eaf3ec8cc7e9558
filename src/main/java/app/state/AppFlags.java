/*
 * Holds process-wide static switches: enable sets the flag and the level to Log.DEBUG, while
 * disable clears the flag and raises the level to Log.ASSERT.
 */
package app.state;

import android.util.Log;

public class AppFlags {
    private static boolean enabled;
    /**
     * Stays at Log.INFO until enable, disable or setLevel is first called.
     */
    private static int level = Log.INFO;
    private static String tag = "";

    public static void disable() {
        enabled = false;
        setLevel(Log.ASSERT);
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void enable() {
        enabled = true;
        setLevel(Log.DEBUG);
    }

    public static void setLevel(int level) {
        AppFlags.level = level;
    }

    public static void setTag(String tag) {
        AppFlags.tag = tag;
    }

}
