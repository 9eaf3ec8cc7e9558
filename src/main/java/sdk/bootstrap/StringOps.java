package sdk.bootstrap;

final class StringOps {

    private StringOps() {
    }

    /** The value and the key as one string; a null part counts as empty. */
    static String join(String value, String key) {
        return (value == null ? "" : value) + (key == null ? "" : key);
    }
}
