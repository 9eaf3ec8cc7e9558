package app.network;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;

import crypto.AesCipher;
import app.util.LogUtils2;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import le.b0_2;
import le.d0_2;
import le.e0_2;
import le.u_2;
import le.w_2;
import le.x_2;
import ze.c_2;
import ze.e_2;

/**
 * time: 缓存写入
 */
public class CacheWriter extends CacheInterceptor {

    /**
     * Stores only requests carrying Cache-Control, under the same key CacheInterceptor reads.
     * Every write also resets the shared "cacheTimeMillis".
     */
    private void writeCache(b0_2 request, String cacheBody) {
        String cacheControl = getCacheControl(request);
        if (StringUtils.isEmpty(cacheControl)) {
            return;
        }
        getCache().writeString(cacheKey(request), cacheBody);
        getCache().writeLong("cacheTimeMillis", System.currentTimeMillis());
    }

    private boolean isCompressed(u_2 headers) {
        String contentEncoding = headers.a("Content-Encoding");
        // Any encoding other than "identity", compared case-insensitively, counts as compressed.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private String readBody(w_2.a_2 chain) throws IOException {
        b0_2 request = chain.a0();
        d0_2 response = chain.a(request);
        e0_2 responseBody = response.d();
        long contentLength = responseBody.contentLength();

        u_2 headers = response.t();
        // Compressed bodies are not read, and the method returns "".
        if (isCompressed(headers)) {
            return "";
        }

        e_2 source = responseBody.source();
        source.request(Long.MAX_VALUE); // Buffer the entire body.
        c_2 buffer = source.C();
        // UTF-8 applies unless the content type names a charset. An unsupported charset returns
        // "".
        Charset charset = Charset.forName("UTF-8");
        try {
            x_2 contentType = responseBody.contentType();
            if (contentType != null) {
                charset = contentType.c(charset);
            }
        } catch (UnsupportedCharsetException e) {
            return "";
        }

        if (!isPlainText(buffer)) {
            return "";
        }

        // Any length other than exactly 0 is processed, including negative values.
        if (contentLength != 0) {
            // Reading from a clone leaves buffer holding its bytes.
            String requestBodyEncrypt = buffer.clone().k0(charset);

            LogUtils2.logObject("响应处理,加密前数据:" + requestBodyEncrypt);

            String requestBodyDecrypt = AesCipher.decrypt(requestBodyEncrypt);
            LogUtils2.logObject("响应处理,解密后数据:" + requestBodyDecrypt);

            String respBody = requestBodyEncrypt;
            // If decryption yields an empty result, the raw text is cached and returned instead.
            if (ObjectUtils.isNotEmpty(requestBodyDecrypt)) {
                respBody = requestBodyDecrypt;
            }
            writeCache(request, respBody);
            return respBody;
        }

        return "";
    }

    static boolean isPlainText(c_2 buffer) throws EOFException {
        try {
            c_2 prefix = new c_2();
            // Inspects at most the first 64 bytes and at most 16 code points. A non-whitespace ISO
            // control character marks the body as not plain text.
            long byteCount = buffer.B0() < 64 ? buffer.B0() : 64;
            buffer.o(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.f0()) {
                    break;
                }
                int codePoint = prefix.z0();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    @Override
    public d0_2 intercept(a_2 chain) throws IOException {
        b0_2 request = chain.a0();
        chain.a(request);

        // The returned response is always rebuilt by buildCachedResponse with status 200, whatever
        // the upstream status was. Its body may be empty.
        String respBody = readBody(chain);

        // 记录响应数据
        return buildCachedResponse(request, getCacheControl(request), respBody);
    }

}
