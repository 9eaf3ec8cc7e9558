package strings;

/**
 * The project's strings stand behind this lookup in hidden form. Nothing is decoded here: each
 * call hands back the text it is given.
 */
public final class StringLookup {

    private StringLookup() {
    }

    public static String lookup(String value) {
        return value;
    }

    public static String decode(String value) {
        return value;
    }

    public static String get(String value) {
        return value;
    }

    public static String resolve(String value) {
        return value;
    }

    public static String a(String value) {
        return value;
    }
}
