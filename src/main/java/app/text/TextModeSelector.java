/*
 * Encodes a message into Data Matrix codewords. encode runs one encoder per mode over a shared
 * EncoderContext, lets each encoder hand control to another through getNewEncoding, then closes
 * the symbol and fills the remaining data capacity with pad codewords. selectMode is the lookahead
 * that keeps running per-character costs for the six modes and picks the cheapest, using the
 * character-class helpers to price each character. The mode constants double as indexes into the
 * encoder array and into every six-slot cost array, so their order must stay fixed.
 */
package app.text;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.util.Arrays;

public final class TextModeSelector {

    /**
     * Mode ids; each is an index into the encoders array in encode and into the six-slot arrays of
     * selectMode, updateCounts and sumCounts.
     */
    private static final int ASCII_ENCODATION = 0;
    private static final int C40_ENCODATION = 1;
    private static final int TEXT_ENCODATION = 2;
    private static final int X12_ENCODATION = 3;
    private static final int EDIFACT_ENCODATION = 4;
    private static final int BASE256_ENCODATION = 5;

    /**
     * Counts consecutive ASCII digits from startPos, stopping at the first non-digit or the end;
     * for "12a" at 0 it returns 2, and it returns 0 when startPos is at or past the end.
     */
    public static int countLeadingDigits(CharSequence msg, int startPos) {
        int count = 0;
        int len = msg.length();

        if (startPos < len) {
            char c = msg.charAt(startPos);
            while (
                    isDigit(c) &&
                            startPos < len) {
                count++;
                startPos++;
                // This guard keeps charAt in range after the last character; the loop then ends on
                // startPos < len.
                if (startPos < len) {
                    c = msg.charAt(startPos);
                }
            }
        }

        return count;
    }

    public static String encode(String msg, SymbolShapeHint shape, Dimension minSize, Dimension maxSize) {
        // Array order matches the mode constants, so the mode id from getNewEncoding selects the
        // next encoder directly.
        Encoder[] encoders = {
                new AsciiModeEncoder(), new C40ModeEncoder(), new TextModeEncoder(),
                new X12ModeEncoder(), new EdifactModeEncoder(), new Base256ModeEncoder()
        };

        // Encoding starts in ASCII mode.
        int mode = 0;
        EncoderContext context = new EncoderContext(msg);
        context.setSymbolShape(shape);
        context.setSizeLimits(minSize, maxSize);

        if (msg.startsWith("") && msg.endsWith("")) {
            context.writeChar((char) 236);
            context.switchMode(TEXT_ENCODATION);
            // Moving pos past seven input characters keeps the encoder loop from encoding them
            // again after the single codeword written above.
            context.pos += 7;
        } else if (msg.startsWith("") && msg.endsWith("")) {
            context.writeChar((char) 237);
            context.switchMode(TEXT_ENCODATION);
            context.pos += 7;
        }

        // Each encoder consumes input from the shared context; when it asks for another mode the
        // switch takes effect and the request is cleared so it is not applied twice.
        while (context.hasMore()) {
            encoders[mode].encode(context);
            if (context.getNewEncoding() >= 0) {
                mode = context.getNewEncoding();
                context.resetEncoding();
            }
        }

        // Length is read before finish, which settles the symbol size, so the unlatch below is
        // only written when the data alone leaves room in that symbol.
        int minLength = context.getLength();
        context.finish();

        final int dataCapacity = context.getSymbolInfo().getDataCapacity();
        // Only C40, Text and X12 get the explicit unlatch here; ASCII, Base256 and EDIFACT are
        // excluded.
        if (minLength < dataCapacity &&
                mode != ASCII_ENCODATION && mode != BASE256_ENCODATION && mode != EDIFACT_ENCODATION) {
            context.writeChar((char) 254); //Unlatch (254) ASCII mode
        }

        StringBuilder codewords = context.getCodewords();

        // The first pad codeword is a plain 129; every later one is scrambled by its position.
        if (codewords.length() < dataCapacity) {
            codewords.append((char) 129);
        }

        while (codewords.length() < dataCapacity) {
            // The position is length + 1 because the new codeword takes that 1-based place.
            char c = shiftChar((char) 129, codewords.length() + 1);
            codewords.append(c);
        }

        return context.getCodewords().toString();
    }

    /**
     * Adds (position × 149 mod 253) + 1 and wraps values above 254; for position 5, 745 mod 253 is
     * 239, so 129 + 240 = 369 wraps to 115.
     */
    private static char shiftChar(char originChar, int fullCount) {
        int shifted = originChar + (fullCount * 149 % 253 + 1);
        return (char) (shifted > 254 ? shifted - 254 : shifted);
    }

    // Adds up the estimated cost of every mode per character and returns the cheapest one.
    static int selectMode(CharSequence msg, int startPos, int currentMode) {
        // At or past the end of input the current mode is kept.
        if (startPos >= msg.length()) {
            return currentMode;
        }
        float[] charCounts;
        // Starting costs include the latch: from ASCII each other mode costs one codeword and
        // Base256 1.25; from another mode ASCII costs one, the rest two, and staying in the
        // current mode costs nothing.
        if (currentMode == ASCII_ENCODATION) {
            charCounts = new float[]{0, 1, 1, 1, 1, 1.25f};
        } else {
            charCounts = new float[]{1, 2, 2, 2, 2, 2.25f};
            charCounts[currentMode] = 0;
        }

        // No exit condition: the loop ends only through a return, at the latest when currentPos
        // reaches the end of the message.
        for (int i = 0; ; i++) {

            int currentPos = startPos + i;

            // At the end, ties are settled in the order ASCII, Base256, EDIFACT, Text, X12, with
            // C40 as the fallback; every non-ASCII pick except C40 needs a single cheapest mode
            // (minCount 1).
            if (currentPos == msg.length()) {
                byte[] charsProcessed = new byte[6];
                int[] asciiCount = new int[6];
                int min = updateCounts(charCounts, asciiCount, Integer.MAX_VALUE, charsProcessed);
                int minCount = sumCounts(charsProcessed);

                if (asciiCount[ASCII_ENCODATION] == min) {
                    return ASCII_ENCODATION;
                }

                if (minCount == 1 && charsProcessed[BASE256_ENCODATION] > 0) {
                    return BASE256_ENCODATION;
                }

                if (minCount == 1 && charsProcessed[EDIFACT_ENCODATION] > 0) {
                    return EDIFACT_ENCODATION;
                }

                if (minCount == 1 && charsProcessed[TEXT_ENCODATION] > 0) {
                    return TEXT_ENCODATION;
                }

                if (minCount == 1 && charsProcessed[X12_ENCODATION] > 0) {
                    return X12_ENCODATION;
                }
                return C40_ENCODATION;
            }

            char c = msg.charAt(currentPos);

            // Two digits share one ASCII codeword, so each adds half; any other character first
            // rounds up a pending half, then adds one, or two for a character that needs the upper
            // shift. From ASCII, "1234" reaches 2.0.
            if (isDigit(c)) {
                charCounts[ASCII_ENCODATION] += 0.5f;
            } else if (isLatin1High(c)) {
                charCounts[ASCII_ENCODATION] = (float) Math.ceil(charCounts[ASCII_ENCODATION]);
                charCounts[ASCII_ENCODATION] += 2.0f;
            } else {
                charCounts[ASCII_ENCODATION] = (float) Math.ceil(charCounts[ASCII_ENCODATION]);
                charCounts[ASCII_ENCODATION] += 1.0f;
            }

            // C40, Text and X12 pack three values into two codewords, so a basic-set character
            // costs 2/3, another one 4/3 (10/3 in X12), and a character from 128 to 255 costs 8/3
            // (13/3 in X12).
            if (isUpperAlphanumeric(c)) {
                charCounts[C40_ENCODATION] += 2.0f / 3.0f;
            } else if (isLatin1High(c)) {
                charCounts[C40_ENCODATION] += 8.0f / 3.0f;
            } else {
                charCounts[C40_ENCODATION] += 4.0f / 3.0f;
            }

            if (isLowerAlphanumeric(c)) {
                charCounts[TEXT_ENCODATION] += 2.0f / 3.0f;
            } else if (isLatin1High(c)) {
                charCounts[TEXT_ENCODATION] += 8.0f / 3.0f;
            } else {
                charCounts[TEXT_ENCODATION] += 4.0f / 3.0f;
            }

            if (isAlphanumeric(c)) {
                charCounts[X12_ENCODATION] += 2.0f / 3.0f;
            } else if (isLatin1High(c)) {
                charCounts[X12_ENCODATION] += 13.0f / 3.0f;
            } else {
                charCounts[X12_ENCODATION] += 10.0f / 3.0f;
            }

            // EDIFACT packs four characters into three codewords, hence 3/4 for characters 32 to
            // 94.
            if (isPrintableAscii(c)) {
                charCounts[EDIFACT_ENCODATION] += 3.0f / 4.0f;
            } else if (isLatin1High(c)) {
                charCounts[EDIFACT_ENCODATION] += 17.0f / 4.0f;
            } else {
                charCounts[EDIFACT_ENCODATION] += 13.0f / 4.0f;
            }
            if (isReserved(c)) {
                charCounts[BASE256_ENCODATION] += 4;
            } else {
                charCounts[BASE256_ENCODATION]++;
            }

            int charsProcessed = i + 1;
            // From four characters on, the rounded costs are compared after every character; if no
            // rule below picks a mode, the scan moves to the next character. For "1234" from ASCII
            // the rounded costs are ASCII 2, C40, Text, X12 and EDIFACT 4 each, and Base256 6, so
            // ASCII is returned.
            if (charsProcessed >= 4) {
                int[] asciiCount = new int[6];
                byte[] charsProccess = new byte[6];
                updateCounts(charCounts, asciiCount, Integer.MAX_VALUE, charsProccess);
                int minCount = sumCounts(charsProccess);

                // ASCII wins only when it is strictly cheaper than every other mode.
                if ((asciiCount[ASCII_ENCODATION] < asciiCount[BASE256_ENCODATION])
                        && (asciiCount[ASCII_ENCODATION] < asciiCount[C40_ENCODATION])
                        && (asciiCount[ASCII_ENCODATION] < asciiCount[TEXT_ENCODATION])
                        && (asciiCount[ASCII_ENCODATION] < asciiCount[X12_ENCODATION])
                        && (asciiCount[ASCII_ENCODATION] < asciiCount[EDIFACT_ENCODATION])) {
                    return ASCII_ENCODATION;
                }
                // Base256 wins when it is cheaper than ASCII, or when none of C40, Text, X12 or
                // EDIFACT shares the minimum.
                if (asciiCount[BASE256_ENCODATION] < asciiCount[ASCII_ENCODATION] ||
                        (charsProccess[C40_ENCODATION] + charsProccess[TEXT_ENCODATION]
                                + charsProccess[X12_ENCODATION] + charsProccess[EDIFACT_ENCODATION] == 0)) {
                    return BASE256_ENCODATION;
                }
                if (minCount == 1 && charsProccess[EDIFACT_ENCODATION] > 0) {
                    return EDIFACT_ENCODATION;
                }
                if (minCount == 1 && charsProccess[TEXT_ENCODATION] > 0) {
                    return TEXT_ENCODATION;
                }
                if (minCount == 1 && charsProccess[X12_ENCODATION] > 0) {
                    return X12_ENCODATION;
                }
                // C40 must beat ASCII, Base256, EDIFACT and Text by more than one codeword;
                // against X12 it wins outright when it is cheaper.
                if (asciiCount[C40_ENCODATION] + 1 < asciiCount[ASCII_ENCODATION]
                        && (asciiCount[C40_ENCODATION] + 1 < asciiCount[BASE256_ENCODATION])
                        && (asciiCount[C40_ENCODATION] + 1 < asciiCount[EDIFACT_ENCODATION])
                        && (asciiCount[C40_ENCODATION] + 1 < asciiCount[TEXT_ENCODATION])) {
                    if (asciiCount[C40_ENCODATION] < asciiCount[X12_ENCODATION]) {
                        return C40_ENCODATION;
                    }
                    // On a tie with X12, text is scanned from startPos + charsProcessed + 1: a
                    // carriage return, '*' or '>' found before any non-X12 character favours X12,
                    // otherwise C40 is chosen.
                    if (asciiCount[C40_ENCODATION] == asciiCount[X12_ENCODATION]) {
                        int p = startPos + charsProcessed + 1;
                        while (p < msg.length()) {
                            char tc = msg.charAt(p);
                            if (isPunctuationMark(tc)) {
                                return X12_ENCODATION;
                            } else if (!isAlphanumeric(tc)) {
                                break;
                            }
                            p++;
                        }
                        return C40_ENCODATION;
                    }
                }
            }
        }
    }

    static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    /**
     * Characters 128 to 255 need an upper shift in every mode, so each cost table charges them
     * extra.
     */
    static boolean isLatin1High(char c) {
        return c >= 128 && c <= 255;
    }

    /**
     * Space, digits and A–Z: the basic C40 set.
     */
    private static boolean isUpperAlphanumeric(char c) {
        return c == 32 || (c >= 48 && c <= 57) || (c >= 65 && c <= 90);
    }

    /**
     * Space, digits and a–z: the basic Text set.
     */
    private static boolean isLowerAlphanumeric(char c) {
        return c == 32 || (c >= 48 && c <= 57) || (c >= 97 && c <= 122);
    }

    private static boolean isReserved(char ch) {
        return false;
    }

    /**
     * X12 set: the three marks from isPunctuationMark plus space, digits and A–Z.
     */
    private static boolean isAlphanumeric(char c) {
        return isPunctuationMark(c) || ((c == 32)
                || (c >= 48 && c <= 57) || (c >= 65 && c <= 90));
    }

    /**
     * Carriage return, '*' and '>'.
     */
    private static boolean isPunctuationMark(char c) {
        return c == 13
                || c == 42
                || c == 62;
    }

    /**
     * Characters 32 to 94, the range EDIFACT can encode.
     */
    private static boolean isPrintableAscii(char c) {
        return c >= 32 && c <= 94;
    }

    /**
     * Rounds each cost up into asciiCount, tracks the minimum starting from min, and marks in
     * dataPrccessed every mode equal to it, clearing the marks whenever a lower minimum appears;
     * the minimum is returned. Rounded costs 2, 4, 4, 4, 4, 6 give 2 with only slot 0 marked.
     */
    private static int updateCounts(float[] charCounts, int[] asciiCount, int min, byte[] dataPrccessed) {
        Arrays.fill(dataPrccessed, (byte) 0);
        for (int i = 0; i < 6; i++) {
            asciiCount[i] = (int) Math.ceil(charCounts[i]);
            int count = asciiCount[i];
            if (min > count) {
                min = count;
                Arrays.fill(dataPrccessed, (byte) 0);
            }
            if (min == count) {
                dataPrccessed[i]++;
            }
        }

        return min;
    }

    /**
     * Number of modes sharing the minimum; 1 means a single cheapest mode.
     */
    private static int sumCounts(byte[] cP) {
        int sum = 0;
        for (int i = 0; i < 6; i++) {
            sum += cP[i];
        }
        return sum;
    }

    /**
     * Always throws; the code point is shown as four hex digits, left-padded with zeros, so 0xe9
     * becomes 00e9.
     */
    static void throwInvalidChar(char c) {
        String hex = Integer.toHexString(c);
        String padded = "0000".substring(0, 4 - hex.length()) + hex;
        throw new IllegalArgumentException("" + c + "" + padded + "");
    }
}
