package codec.aztec;

import com.google.zxing.aztec.encoder.Encoder;

import com.google.zxing.aztec.encoder.AztecCode;

import com.google.zxing.common.BitMatrix;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;

import app.exception2.Writer;

/**
 * 编码生成 Aztec 码的编码器类。
 */
public final class AztecWriter implements Writer {

    /**
     * 编码生成 Aztec 码。
     *
     * @param contents  输入的文本内容
     * @param format    输出格式，必须为 {@link BarcodeFormat#AZTEC}
     * @param width     输出图像宽度
     * @param height    输出图像高度
     * @param charset   编码字符集，用于字节数据编码
     * @param eccPercent Aztec 错误纠正等级
     * @param layers    Aztec 码层数（默认 0）
     * @return          生成的位矩阵（BitMatrix），如果格式不匹配则抛出异常
     */
    private static BitMatrix encodeAztec(String contents,
                                         BarcodeFormat format,
                                         int width,
                                         int height,
                                         Charset charset, int eccPercent, int layers) {
        if (format != BarcodeFormat.AZTEC) {
            throw new IllegalArgumentException("Can only encode AZTEC, but got " + format);
        }
        AztecCode aztec = Encoder.encode(contents.getBytes(charset), eccPercent, layers);

        return renderMatrix(aztec, width, height);
    }

    /**
     * 将 AztecCode 渲染为指定尺寸的位矩阵。
     * 支持缩放与居中放置。
     *
     * @param code     原始 Aztec 码
     * @param width    目标宽度
     * @param height   目标高度
     * @return         缩放后的位矩阵
     */
    private static BitMatrix renderMatrix(AztecCode code, int width, int height) {
        BitMatrix input = code.getMatrix();
        if (input == null) {
            throw new IllegalStateException();
        }

        int inputWidth = input.getWidth();
        int inputHeight = input.getHeight();
        int outputWidth = Math.max(width, inputWidth);
        int outputHeight = Math.max(height, inputHeight);

        int multiple = Math.min(outputWidth / inputWidth, outputHeight / inputHeight);
        int leftPadding = (outputWidth - (inputWidth * multiple)) / 2;
        int topPadding = (outputHeight - (inputHeight * multiple)) / 2;

        BitMatrix output = new BitMatrix(outputWidth, outputHeight);

        for (int inputY = 0, outputY = topPadding; inputY < inputHeight; inputY++, outputY += multiple) {
            // Write the contents of this row of the barcode
            for (int inputX = 0, outputX = leftPadding; inputX < inputWidth; inputX++, outputX += multiple) {
                if (input.get(inputX, inputY)) {
                    output.setRegion(outputX, outputY, multiple, multiple);
                }
            }
        }
        return output;
    }

    /**
     * 对外编码接口，生成 Aztec 二维码位矩阵。
     *
     * @param contents  输入文本
     * @param format    条码格式，必须为 AZTEC
     * @param width     输出宽度
     * @param height    输出高度
     * @param hints     编码参数，可包含字符集、纠错等级、层数等
     * @return          生成的位矩阵
     */
    @Override
    public BitMatrix encode(String contents, BarcodeFormat format, int width, int height, Map<EncodeHintType, ?> hints) {
        Charset charset = StandardCharsets.ISO_8859_1; // default encoding
        int eccPercent = Encoder.DEFAULT_EC_PERCENT;
        int layers = Encoder.DEFAULT_AZTEC_LAYERS;

        if (hints != null) {
            if (hints.containsKey(EncodeHintType.CHARACTER_SET)) {
                charset = Charset.forName(hints.get(EncodeHintType.CHARACTER_SET).toString());
            }
            if (hints.containsKey(EncodeHintType.ERROR_CORRECTION)) {
                eccPercent = Integer.parseInt(hints.get(EncodeHintType.ERROR_CORRECTION).toString());
            }
            if (hints.containsKey(EncodeHintType.AZTEC_LAYERS)) {
                layers = Integer.parseInt(hints.get(EncodeHintType.AZTEC_LAYERS).toString());
            }
        }
        return encodeAztec(contents, format, width, height, charset, eccPercent, layers);
    }

}
