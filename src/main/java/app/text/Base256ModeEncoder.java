/*
 * Encodes a run of Data Matrix Base 256 data. It gathers characters until TextModeSelector picks
 * another mode, sizes the symbol for them plus a length field, then writes every byte through
 * randomize255State.
 */
package app.text;

/**
 * Base 256 encodation: a length field, then the bytes as they are, each codeword scrambled by
 * its position (255-state randomizing).
 */
final class Base256ModeEncoder implements Encoder {

    @Override
    public int getEncodingMode() {
        return BASE256;
    }

    @Override
    public void encode(EncoderContext context) {
        StringBuilder buffer = new StringBuilder();
        // Placeholder for the length field, filled in once the size of the run is known.
        buffer.append('\0');
        while (context.hasMore()) {
            buffer.append(context.getCurrentChar());
            context.pos++;
            int newMode = TextModeSelector.selectMode(context.getMessage(), context.pos, getEncodingMode());
            if (newMode != getEncodingMode()) {
                context.switchMode(ASCII);
                break;
            }
        }
        int dataCount = buffer.length() - 1;
        // Adds the codewords so far, the data and one length byte.
        int currentSize = context.getLength() + dataCount + 1;
        context.updateSymbolInfo(currentSize);
        boolean mustPad = (context.getSymbolInfo().getDataCapacity() - currentSize) > 0;
        // A field of 0 means "to the end of the symbol"; otherwise the length is written.
        if (context.hasMore() || mustPad) {
            if (dataCount <= 249) {
                buffer.setCharAt(0, (char) dataCount);
            } else if (dataCount <= 1555) {
                // Example: 300 bytes give 300 / 250 + 249 = 250 and 300 % 250 = 50.
                buffer.setCharAt(0, (char) ((dataCount / 250) + 249));
                buffer.insert(1, (char) (dataCount % 250));
            } else {
                throw new IllegalStateException("Message length not in valid ranges: " + dataCount);
            }
        }
        for (int i = 0; i < buffer.length(); i++) {
            // The 1-based position is read anew on each pass, because every write moves it.
            context.writeChar(randomize255State(buffer.charAt(i), context.getLength() + 1));
        }
    }

    private static char randomize255State(char ch, int codewordPosition) {
        // Example: position 1 gives 149 % 255 + 1 = 150, so a 0 byte becomes 150; sums above 255
        // wrap by subtracting 256.
        int pseudoRandom = ((149 * codewordPosition) % 255) + 1;
        int value = ch + pseudoRandom;
        return (char) (value <= 255 ? value : value - 256);
    }
}
