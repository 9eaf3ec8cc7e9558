package app.exception2;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * ZXing's barcode writer, whose writers here take their hints in the one encode: without hints
 * they encode with their defaults.
 */
public interface Writer extends com.google.zxing.Writer {

    @Override
    default BitMatrix encode(String contents, BarcodeFormat format, int width, int height) throws WriterException {
        return encode(contents, format, width, height, null);
    }
}
