/*
 * Computes an MD5 digest of a string's UTF-8 bytes, or of raw bytes, and returns it as lowercase
 * hex: 32 characters for the 16-byte digest.
 */
package app.util2;

import java.security.MessageDigest;
import java.util.Locale;

public class HashUtils {

    private static String bytesToHex(byte[] buffer, int offset, int len) {
        int end = offset + len;
        // Clamping end makes an over-long len stop at the buffer end instead of indexing past it.
        if (end > buffer.length) {
            end = buffer.length;
        }
        String ret = "";
        for (int i = offset; i < end; i++) {
            int b = buffer[i] & 0xFF;
            // OR-ing with 0xFFFFFF00 forces eight hex digits, so the last two are a zero-padded
            // byte: 0x0A gives "ffffff0a", then "0a".
            String hex = Integer.toHexString(b | 0xFFFFFF00).substring(6);
            ret = ret + hex;
        }
        return ret.toLowerCase(Locale.getDefault());
    }

    public static String hashString(String string) throws Exception {
        return hashBytes(string.getBytes("UTF-8"));
    }

    public static String hashBytes(byte[] byteString) throws Exception {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        messageDigest.update(byteString);
        byte[] digest = messageDigest.digest();
        return bytesToHex(digest, 0, digest.length);
    }

}
