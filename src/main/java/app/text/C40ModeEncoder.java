/*
 * Encodes a run of Data Matrix C40 data: each character becomes one or more values in a buffer,
 * and each full triplet becomes two codewords. encode feeds characters through encodeChar and
 * resizes the symbol as it goes. At the end of the message it backtracks characters so that the
 * leftover values fit. handleEOD then writes the triplets, decides on the unlatch and hands the
 * context back to ASCII.
 */
package app.text;

/**
 * C40 encodation: upper-case letters, digits and space take one value, other characters a shift
 * and a value; three values pack into two codewords.
 */
class C40ModeEncoder implements Encoder {

    @Override
    public int getEncodingMode() {
        return C40;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMore()) {
            char c = context.getCurrentChar();
            context.pos++;
            // lastCharSize counts the values the character took, from 1 to 4; backtracking removes
            // that many.
            int lastCharSize = encodeChar(c, buffer);
            int unwritten = (buffer.length() / 3) * 2;
            int curCodewordCount = context.getLength() + unwritten;
            context.updateSymbolInfo(curCodewordCount);
            int available = context.getSymbolInfo().getDataCapacity() - curCodewordCount;
            if (!context.hasMore()) {
                // No lone value is left in the last triplet: characters go back to ASCII instead.
                StringBuilder removed = new StringBuilder();
                // Two pending values are kept, and later padded to a triplet, only when exactly
                // two codewords remain; otherwise the last character goes back to ASCII.
                if ((buffer.length() % 3) == 2 && available != 2) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                // A lone value is kept only when one codeword remains and the last character took
                // at most three values; otherwise characters are removed until that holds.
                while ((buffer.length() % 3) == 1 && (lastCharSize > 3 || available != 1)) {
                    lastCharSize = backtrackOneCharacter(context, buffer, removed, lastCharSize);
                }
                break;
            }
            // The mode is rechecked only at triplet boundaries, so a switch never leaves a partial
            // triplet behind.
            if ((buffer.length() % 3) == 0) {
                int newMode = TextModeSelector.selectMode(context.getMessage(), context.pos, getEncodingMode());
                if (newMode != getEncodingMode()) {
                    // ASCII latches to the new mode.
                    context.switchMode(ASCII);
                    break;
                }
            }
        }
        handleEOD(context, buffer);
    }

    private int backtrackOneCharacter(EncoderContext context, StringBuilder buffer, StringBuilder removed,
                                      int lastCharSize) {
        int count = buffer.length();
        // Drops the values of the last character and moves the position back, so that ASCII
        // encodes that character.
        buffer.delete(count - lastCharSize, count);
        context.pos--;
        char c = context.getCurrentChar();
        // The count returned is that of the dropped character, and the caller uses it as the size
        // of the next removal.
        lastCharSize = encodeChar(c, removed);
        // Fewer codewords may fit a smaller symbol, so the symbol is chosen again.
        context.resetSymbolInfo();
        return lastCharSize;
    }

    static void writeNextTriplet(EncoderContext context, StringBuilder buffer) {
        // Example: values 14, 15, 16 ("ABC") give 1600 * 14 + 40 * 15 + 16 + 1 = 23017, written as
        // 89 and 233.
        int v = (1600 * buffer.charAt(0)) + (40 * buffer.charAt(1)) + buffer.charAt(2) + 1;
        context.writeChars(new String(new char[]{(char) (v / 256), (char) (v % 256)}));
        buffer.delete(0, 3);
    }

    void handleEOD(EncoderContext context, StringBuilder buffer) {
        int unwritten = (buffer.length() / 3) * 2;
        int rest = buffer.length() % 3;
        int curCodewordCount = context.getLength() + unwritten;
        context.updateSymbolInfo(curCodewordCount);
        int available = context.getSymbolInfo().getDataCapacity() - curCodewordCount;

        if (rest == 2) {
            // A 0 value (shift 1) pads the pair to a full triplet.
            buffer.append('\0');
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (context.hasMore()) {
                context.writeChar(UNLATCH);
            }
        } else if (available == 1 && rest == 1) {
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            if (context.hasMore()) {
                context.writeChar(UNLATCH);
            }
            // The last character goes in ASCII, without an unlatch.
            context.pos--;
        } else if (rest == 0) {
            while (buffer.length() >= 3) {
                writeNextTriplet(context, buffer);
            }
            // With no space left and nothing more to encode, the end of the symbol ends C40, so no
            // unlatch is written.
            if (available > 0 || context.hasMore()) {
                context.writeChar(UNLATCH);
            }
        } else {
            throw new IllegalStateException("Unexpected case: " + rest + " values left");
        }
        context.switchMode(ASCII);
    }

    int encodeChar(char c, StringBuilder sb) {
        if (c == ' ') {
            // Examples of the base set: space is 3, '7' gives 11 and 'K' gives 24.
            sb.append('\3');
            return 1;
        }
        if (c >= '0' && c <= '9') {
            sb.append((char) (c - 48 + 4));
            return 1;
        }
        if (c >= 'A' && c <= 'Z') {
            sb.append((char) (c - 65 + 14));
            return 1;
        }
        return encodeShifted(c, sb);
    }

    /** Shift 1 for controls, shift 2 for punctuation, shift 3 for the rest below 128. */
    int encodeShifted(char c, StringBuilder sb) {
        if (c < ' ') {
            sb.append('\0').append(c);
            return 2;
        }
        if (c <= '/') {
            // '!' to '/' map from 0, ':' to '@' from 15 and '[' to '_' from 22, so ':' gives shift
            // 2 then 15.
            sb.append('\1').append((char) (c - 33));
            return 2;
        }
        if (c <= '@') {
            sb.append('\1').append((char) (c - 58 + 15));
            return 2;
        }
        if (c <= '_') {
            sb.append('\1').append((char) (c - 91 + 22));
            return 2;
        }
        if (c <= 127) {
            // Example: 'a' (97) gives shift 3 then 1.
            sb.append('\2').append((char) (c - 96));
            return 2;
        }
        // Shift 2, upper shift, then the character less 128.
        sb.append("\1\u001e");
        // Example: character 225 becomes shift 2 and 30, then 'a' as two values, four values in
        // all.
        return 2 + encodeChar((char) (c - 128), sb);
    }
}
