/*
 * Turns each X12 character into one value and writes the values three at a time. After each
 * triplet it asks TextModeSelector again, and any other answer leaves X12 by switching to ASCII.
 * Unsupported characters go to throwInvalidChar, and handleEOD ends both the break and the
 * end-of-input paths.
 */
package app.text;

/**
 * X12 encodation: CR, '*', '>', space, digits and upper-case letters only, three to two
 * codewords.
 */
final class X12ModeEncoder extends C40ModeEncoder {

    @Override
    public int getEncodingMode() {
        return X12;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        while (context.hasMore()) {
            char c = context.getCurrentChar();
            // pos moves past c before selectMode runs, so the selector looks from the next
            // character on.
            context.pos++;
            encodeChar(c, buffer);
            // Each valid character appends exactly one value, so this holds after every third
            // character.
            if ((buffer.length() % 3) == 0) {
                writeNextTriplet(context, buffer);
                int newMode = TextModeSelector.selectMode(context.getMessage(), context.pos, getEncodingMode());
                if (newMode != getEncodingMode()) {
                    context.switchMode(ASCII);
                    break;
                }
            }
        }
        handleEOD(context, buffer);
    }

    @Override
    int encodeChar(char c, StringBuilder sb) {
        switch (c) {
            case '\r':
                sb.append('\0');
                break;
            case '*':
                sb.append('\1');
                break;
            case '>':
                sb.append('\2');
                break;
            case ' ':
                sb.append('\3');
                break;
            default:
                if (c >= '0' && c <= '9') {
                    sb.append((char) (c - 48 + 4));
                } else if (c >= 'A' && c <= 'Z') {
                    sb.append((char) (c - 65 + 14));
                } else {
                    TextModeSelector.throwInvalidChar(c);
                }
                break;
        }
        return 1;
    }

    @Override
    void handleEOD(EncoderContext context, StringBuilder buffer) {
        context.finish();
        // The codewords still free in the symbol after what has been written so far.
        int available = context.getSymbolInfo().getDataCapacity() - context.getLength();
        // Values not yet written as a triplet go again, in ASCII.
        context.pos -= buffer.length();
        // The unlatch is skipped only when the remaining characters and the free codewords are
        // equal and at most one, e.g. one character left with one codeword free.
        if (context.getRemainingCharacters() > 1 || available > 1
                || context.getRemainingCharacters() != available) {
            context.writeChar(UNLATCH);
        }
        // A negative new encoding means no switch was requested, so ASCII is set here.
        if (context.getNewEncoding() < 0) {
            context.switchMode(ASCII);
        }
    }
}
