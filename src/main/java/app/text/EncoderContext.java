package app.text;

import com.google.zxing.Dimension;
import com.google.zxing.datamatrix.encoder.SymbolInfo;
import com.google.zxing.datamatrix.encoder.SymbolShapeHint;

import java.nio.charset.StandardCharsets;

/**
 * The state of one Data Matrix encoding: the message (as ISO-8859-1 bytes, one char each), the
 * position reached, the codewords written, the mode asked for next and the smallest symbol that
 * holds the codewords so far.
 */
final class EncoderContext {

    private final String msg;
    private SymbolShapeHint shape = SymbolShapeHint.FORCE_NONE;
    private Dimension minSize;
    private Dimension maxSize;
    private final StringBuilder codewords;
    int pos;
    private int newEncoding = -1;
    private SymbolInfo symbolInfo;

    EncoderContext(String msg) {
        byte[] bytes = msg.getBytes(StandardCharsets.ISO_8859_1);
        StringBuilder sb = new StringBuilder(bytes.length);
        for (int i = 0; i < bytes.length; i++) {
            char ch = (char) (bytes[i] & 0xff);
            if (ch == '?' && msg.charAt(i) != '?') {
                throw new IllegalArgumentException("Message contains characters outside ISO-8859-1 encoding.");
            }
            sb.append(ch);
        }
        this.msg = sb.toString();
        this.codewords = new StringBuilder(msg.length());
    }

    public void setSymbolShape(SymbolShapeHint shape) {
        this.shape = shape;
    }

    public void setSizeLimits(Dimension minSize, Dimension maxSize) {
        this.minSize = minSize;
        this.maxSize = maxSize;
    }

    public String getMessage() {
        return msg;
    }

    public char getCurrentChar() {
        return msg.charAt(pos);
    }

    public StringBuilder getCodewords() {
        return codewords;
    }

    public void writeChar(char codeword) {
        codewords.append(codeword);
    }

    public void writeChars(String codewords) {
        this.codewords.append(codewords);
    }

    public int getLength() {
        return codewords.length();
    }

    public int getNewEncoding() {
        return newEncoding;
    }

    public void switchMode(int encoding) {
        newEncoding = encoding;
    }

    public void resetEncoding() {
        newEncoding = -1;
    }

    public boolean hasMore() {
        return pos < msg.length();
    }

    public int getRemainingCharacters() {
        return msg.length() - pos;
    }

    public SymbolInfo getSymbolInfo() {
        return symbolInfo;
    }

    /** Picks the symbol for the codewords written so far. */
    public void finish() {
        updateSymbolInfo(getLength());
    }

    /** Picks a larger symbol once {@code len} codewords no longer fit the present one. */
    public void updateSymbolInfo(int len) {
        if (symbolInfo == null || len > symbolInfo.getDataCapacity()) {
            symbolInfo = SymbolInfo.lookup(len, shape, minSize, maxSize, true);
        }
    }

    public void resetSymbolInfo() {
        symbolInfo = null;
    }
}
