package app.option;

public enum DecodeFormat {
    /**
     * Prefer ARGB_8888 config.
     */
    PREFER_ARGB_8888,

    /**
     * Prefer RGB_565 config.
     */
    PREFER_RGB_565;

    // Default decode format.
    public static final DecodeFormat DEFAULT = PREFER_ARGB_8888;
}
