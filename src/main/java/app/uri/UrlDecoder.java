package app.uri;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Decodes a URL-encoded deep-link value (UTF-8); gives the value back as it is when it cannot be
 * decoded.
 */
public final class UrlDecoder {

    private UrlDecoder() {
    }

    public static String decode(String value) {
        if (value == null) {
            return null;
        }
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return value;
        }
    }
}
