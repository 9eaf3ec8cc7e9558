package text;

import app.locale.StringChecks;

/**
 * A string is valid when it holds more than whitespace.
 */
public final class StringChecker {

    private StringChecker() {
    }

    public static boolean isValid(String s) {
        return !StringChecks.isBlank(s);
    }
}
