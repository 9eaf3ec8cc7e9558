/*
 * A thin static front whose result is exactly StringChecks.isEmpty's.
 */
package utils;

import app.locale.StringChecks;

/**
 * Null-safe emptiness check.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(String s) {
        return StringChecks.isEmpty(s);
    }
}
