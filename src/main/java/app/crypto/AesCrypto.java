/*
 * Decrypts strings with AES. The key is derived by setKey from a fixed string in the static block,
 * which Java runs before the first decrypt call. decrypt turns the input into bytes through
 * StringDecoder, decrypts them with a new Cipher on each call, and builds a String using the
 * platform charset. Any failure is logged and returns null, so callers must check for null.
 * Calling setKey again replaces the shared key for all later calls. If setKey fails, the previous
 * key stays in place, which is null on first load.
 */
package app.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import app.codec.StringDecoder;
import app.weather.WeatherLog;

public class AesCrypto {
    private static byte[] keyBytes;
    private static SecretKeySpec secretKey;

    static {
        setKey("AES_KEY_PLACEHOLDER");
    }

    public static String decrypt(String strToDecrypt) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5PADDING");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return new String(cipher.doFinal(StringDecoder.getInstance().decode(strToDecrypt)));
        } catch (Exception e) {
            WeatherLog.debug("AES", "Error while decrypting: " + e.toString());
            return null;
        }
    }

    // Derives a 128-bit AES key from the first 16 bytes of the SHA-1 digest
    public static void setKey(String myKey) {
        MessageDigest sha = null;
        try {
            keyBytes = myKey.getBytes("utf-8");
            sha = MessageDigest.getInstance("SHA-1");
            keyBytes = sha.digest(keyBytes);
            keyBytes = Arrays.copyOf(keyBytes, 16);
            secretKey = new SecretKeySpec(keyBytes, "AES");
        } catch (NoSuchAlgorithmException e) {
            WeatherLog.debug("AES", "Error while setKey: " + e.toString());
        } catch (UnsupportedEncodingException e) {
            WeatherLog.debug("AES", "Error while setKey: " + e.toString());
        }
    }

}
