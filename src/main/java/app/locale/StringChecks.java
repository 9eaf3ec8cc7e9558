/*
 * Static, stateless helpers that test text for null, empty or whitespace only, and tidy a name by
 * trimming it and capitalizing each word's first letter.
 */
package app.locale;

/**
 * Null-safe checks on text.
 */
public final class StringChecks {

    private StringChecks() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // Null counts as blank; an empty sequence skips the loop and is blank too.
        if (s == null) {
            return true;
        }
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Trims the name and starts each word with a capital letter ("new york" becomes "New York");
     * null stays null.
     */
    public static String normalizeName(String name) {
        if (name == null) {
            return null;
        }
        char[] chars = name.trim().toCharArray();
        // Each whitespace run sets this again, so "paris  lyon" becomes "Paris  Lyon" with both
        // spaces kept; letters after a word's first are left as they are.
        boolean wordStart = true;
        for (int i = 0; i < chars.length; i++) {
            if (Character.isWhitespace(chars[i])) {
                wordStart = true;
            } else if (wordStart) {
                chars[i] = Character.toUpperCase(chars[i]);
                wordStart = false;
            }
        }
        return new String(chars);
    }
}
