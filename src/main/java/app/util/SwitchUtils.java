/*
 * A switch that is always on: isEnabled returns true unconditionally.
 */
package app.util;

public class SwitchUtils {

    public static boolean isEnabled() {
        return true;
    }
}
