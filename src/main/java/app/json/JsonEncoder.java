package app.json;

/**
 * Makes a JSON text 7-bit clean for the request body: every character outside ASCII is written as
 * a JSON \\uXXXX escape, which any JSON reader turns back into the same text.
 */
public final class JsonEncoder {

    private JsonEncoder() {
    }

    public static String encode(String json) {
        if (json == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(json.length());
        for (int i = 0; i < json.length(); i++) {
            char c = json.charAt(i);
            if (c < 0x80) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
