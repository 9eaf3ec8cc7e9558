/*
 * Checks that AztecWriter's output decodes back to its input with ZXing's AztecReader, and that a
 * format other than AZTEC is refused.
 */
package codec.aztec;

import static org.junit.Assert.assertEquals;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.aztec.AztecReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.HybridBinarizer;

import org.junit.Test;

public class AztecWriterTest {

    /** The writer's symbol, scaled and centred, reads back as the text with ZXing's reader. */
    @Test
    public void encodedTextDecodesBack() throws Exception {
        BitMatrix matrix = new AztecWriter().encode("Weather 2024", BarcodeFormat.AZTEC, 120, 120);
        int[] pixels = new int[matrix.getWidth() * matrix.getHeight()];
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                // Set modules become opaque black and the others opaque white, in row-major order,
                // turning the matrix into an image the reader can binarise.
                pixels[y * matrix.getWidth() + x] = matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF;
            }
        }
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(matrix.getWidth(), matrix.getHeight(), pixels)));
        assertEquals("Weather 2024", new AztecReader().decode(bitmap).getText());
    }

    /**
     * The five-argument encode with a null hints map is given QR_CODE, and an
     * IllegalArgumentException is expected.
     */
    @Test(expected = IllegalArgumentException.class)
    public void otherFormatsAreRefused() {
        new AztecWriter().encode("x", BarcodeFormat.QR_CODE, 50, 50, null);
    }
}
