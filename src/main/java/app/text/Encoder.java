package app.text;

/**
 * One Data Matrix encodation mode: it encodes the message from the context's position on, and
 * signals on the context when another mode should take over.
 */
interface Encoder {

    int ASCII = 0;
    int C40 = 1;
    int TEXT = 2;
    int X12 = 3;
    int EDIFACT = 4;
    int BASE256 = 5;

    /** Codewords that latch from ASCII into a mode, or back out of one. */
    char LATCH_TO_C40 = 230;
    char LATCH_TO_BASE256 = 231;
    char UPPER_SHIFT = 235;
    char LATCH_TO_X12 = 238;
    char LATCH_TO_TEXT = 239;
    char LATCH_TO_EDIFACT = 240;
    char UNLATCH = 254;

    int getEncodingMode();

    void encode(EncoderContext context);
}
