/*
 * Encodes one step of a Data Matrix message in ASCII mode per call and advances the context's
 * position, until the context names another mode. Each call writes a digit pair, a latch codeword
 * or a single character, and TextModeSelector makes the mode choice.
 */
package app.text;

/**
 * ASCII encodation: two digits to a codeword, other characters one codeword each (characters
 * above 127 behind an upper shift); latches to another mode when the look-ahead picks one.
 */
final class AsciiModeEncoder implements Encoder {

    @Override
    public int getEncodingMode() {
        return ASCII;
    }

    @Override
    public void encode(EncoderContext context) {
        String msg = context.getMessage();
        if (TextModeSelector.countLeadingDigits(msg, context.pos) >= 2) {
            // Example: "42" gives 42 + 130 = 172, one codeword for two digits.
            int number = (msg.charAt(context.pos) - '0') * 10 + (msg.charAt(context.pos + 1) - '0');
            context.writeChar((char) (number + 130));
            context.pos += 2;
            return;
        }
        char c = context.getCurrentChar();
        int newMode = TextModeSelector.selectMode(msg, context.pos, getEncodingMode());
        if (newMode != getEncodingMode()) {
            switch (newMode) {
                case BASE256:
                    context.writeChar(LATCH_TO_BASE256);
                    break;
                case C40:
                    context.writeChar(LATCH_TO_C40);
                    break;
                case X12:
                    context.writeChar(LATCH_TO_X12);
                    break;
                case TEXT:
                    context.writeChar(LATCH_TO_TEXT);
                    break;
                case EDIFACT:
                    context.writeChar(LATCH_TO_EDIFACT);
                    break;
                default:
                    throw new IllegalStateException("Illegal mode: " + newMode);
            }
            // The position is not advanced, so the new mode's encoder starts at this same
            // character.
            context.switchMode(newMode);
        } else if (TextModeSelector.isLatin1High(c)) {
            context.writeChar(UPPER_SHIFT);
            // Example: character 233 becomes the upper shift, then 233 - 128 + 1 = 106.
            context.writeChar((char) (c - 128 + 1));
            context.pos++;
        } else {
            // ASCII codewords are the character value plus one, so 'A' (65) is written as 66.
            context.writeChar((char) (c + 1));
            context.pos++;
        }
    }
}
