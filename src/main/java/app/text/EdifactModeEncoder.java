/*
 * Encodes a run of Data Matrix EDIFACT data: characters become six-bit values, and each group of
 * four is written as three codewords, after which TextModeSelector may pick another mode. When the
 * run ends, the unlatch value 31 is added. handleEOD then writes the last partial group, or sends
 * up to two leftover characters back to ASCII.
 */
package app.text;

/**
 * EDIFACT encodation: characters 32 to 94 as six-bit values, four to three codewords, ended by
 * an unlatch value.
 */
final class EdifactModeEncoder implements Encoder {

    @Override
    public int getEncodingMode() {
        return EDIFACT;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMore()) {
            char c = context.getCurrentChar();
            encodeChar(c, buffer);
            context.pos++;
            if (buffer.length() >= 4) {
                // Example: "ABCD" gives the values 1, 2, 3, 4, written as 4, 32 and 196.
                context.writeChars(encodeToCodewords(buffer));
                buffer.delete(0, 4);
                int newMode = TextModeSelector.selectMode(context.getMessage(), context.pos, getEncodingMode());
                if (newMode != getEncodingMode()) {
                    context.switchMode(ASCII);
                    break;
                }
            }
        }
        // The unlatch value closes the last group, so the buffer holds 1 to 4 values here.
        buffer.append((char) 31);
        handleEOD(context, buffer);
    }

    private static void handleEOD(EncoderContext context, CharSequence buffer) {
        try {
            int count = buffer.length();
            if (count == 0) {
                return;
            }
            if (count == 1) {
                // Only the unlatch is left: it is dropped when the rest fits the symbol in ASCII.
                context.finish();
                int available = context.getSymbolInfo().getDataCapacity() - context.getLength();
                int remaining = context.getRemainingCharacters();
                if (remaining > available) {
                    context.updateSymbolInfo(context.getLength() + 1);
                    available = context.getSymbolInfo().getDataCapacity() - context.getLength();
                }
                // With three or more codewords free, the unlatch is written after all.
                if (remaining <= available && available <= 2) {
                    return;
                }
            }
            if (count > 4) {
                throw new IllegalStateException("Count must not exceed 4");
            }
            int restChars = count - 1;
            String encoded = encodeToCodewords(buffer);
            // Up to two leftover characters at the message end go back to ASCII, unless the symbol
            // for them leaves three codewords free; then the EDIFACT codewords, unlatch included,
            // are written.
            boolean restInAscii = !context.hasMore() && restChars <= 2;
            if (restChars <= 2) {
                context.updateSymbolInfo(context.getLength() + restChars);
                int available = context.getSymbolInfo().getDataCapacity() - context.getLength();
                if (available >= 3) {
                    restInAscii = false;
                    context.updateSymbolInfo(context.getLength() + encoded.length());
                }
            }
            if (restInAscii) {
                context.resetSymbolInfo();
                // Moving the position back makes ASCII encode those characters again.
                context.pos -= restChars;
            } else {
                context.writeChars(encoded);
            }
        } finally {
            // Placed in finally, so the early returns also leave the context in ASCII.
            context.switchMode(ASCII);
        }
    }

    private static void encodeChar(char c, StringBuilder sb) {
        if (c >= ' ' && c <= '?') {
            sb.append(c);
        } else if (c >= '@' && c <= '^') {
            // Example: 'A' (65) gives 1, while 32 to 63 keep their value.
            sb.append((char) (c - 64));
        } else {
            TextModeSelector.throwInvalidChar(c);
        }
    }

    private static String encodeToCodewords(CharSequence sb) {
        int len = sb.length();
        char c1 = sb.charAt(0);
        char c2 = len >= 2 ? sb.charAt(1) : 0;
        char c3 = len >= 3 ? sb.charAt(2) : 0;
        char c4 = len >= 4 ? sb.charAt(3) : 0;
        int v = (c1 << 18) + (c2 << 12) + (c3 << 6) + c4;
        StringBuilder res = new StringBuilder(3);
        // One codeword is written per value, up to three: one value gives one codeword, two give
        // two, and three or four give three.
        res.append((char) ((v >> 16) & 255));
        if (len >= 2) {
            res.append((char) ((v >> 8) & 255));
        }
        if (len >= 3) {
            res.append((char) (v & 255));
        }
        return res.toString();
    }
}
