/*
 * Passes value and key to StringOps.join in that order and returns its result.
 */
package sdk.bootstrap;

public final class StringProcessor {
    public static String process(String value, String key) {
        return StringOps.join(value, key);
    }
}
