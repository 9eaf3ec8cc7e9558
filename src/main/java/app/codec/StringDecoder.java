package app.codec;

import android.util.Base64;

/**
 * Turns the Base64 text of an encrypted reply back into its bytes.
 */
public final class StringDecoder {

    private static final StringDecoder INSTANCE = new StringDecoder();

    private StringDecoder() {
    }

    public static StringDecoder getInstance() {
        return INSTANCE;
    }

    public byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
