/*
 * Appends one character's Text values to sb and returns their count: one value for space, digits
 * and 'a' to 'z', two (shift '\2' plus a value) for 'A' to 'Z', '`' and '{' to 127, and
 * encodeShifted's result for all others.
 */
package app.text;

/**
 * Text encodation: C40 with the cases swapped, lower-case letters taking one value.
 */
final class TextModeEncoder extends C40ModeEncoder {

    @Override
    public int getEncodingMode() {
        return TEXT;
    }

    @Override
    int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            sb.append('\3');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'a' && c <= 'z') {
            // Example: 'a' gives 14 and 'z' gives 39.
            sb.append((char) (c - 97 + 14));
            return 1;
        }
        if (c < ' ' || c <= '@' || (c >= '[' && c <= '_') || c > 127) {
            return encodeShifted(c, sb);
        }
        if (c == '`') {
            sb.append('\2').append((char) 0);
            return 2;
        }
        if (c <= 'Z') {
            sb.append('\2').append((char) (c - 65 + 1));
            return 2;
        }
        sb.append('\2').append((char) (c - 123 + 27));
        return 2;
    }
}
