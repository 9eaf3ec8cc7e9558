/*
 * Fetches responses from the network, decrypts their text bodies with AesCrypto and stores them
 * for CacheInterceptor to serve later. intercept always calls readBody, which proceeds down the
 * chain, rejects error statuses, and skips compressed, undecodable or binary bodies. It caches the
 * decrypted (or raw) text only when the request carries Cache-Control. The text is then wrapped by
 * the inherited buildCachedResponse, because the network response is closed before readBody
 * returns.
 */
package app.network;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;

import app.crypto.AesCrypto;
import app.util.LogUtils2;
import exception.ApiException;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okio.Buffer;
import okio.BufferedSource;

/**
 * time: 缓存写入
 */
public class CacheWriter extends CacheInterceptor {

    private void writeCache(Request request, String cacheBody) {
        String cacheControl = getCacheControl(request);
        if (StringUtils.isEmpty(cacheControl)) {
            return;
        }
        // The body is written first, then the shared timestamp that CacheInterceptor.isExpired
        // compares against max-age.
        getCache().writeString(cacheKey(request), cacheBody);
        getCache().writeLong("cacheTimeMillis", System.currentTimeMillis());
    }

    private boolean isCompressed(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        // A missing header or identity means the bytes are readable as sent; gzip or any other
        // coding makes readBody return an empty body without caching.
        return contentEncoding != null && !contentEncoding.equalsIgnoreCase("identity");
    }

    private String readBody(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);
        try {
            // An error status fails the call with that status, and its body is not cached.
            if (!response.isSuccessful()) {
                throw new ApiException(response.code(), response.message());
            }
            ResponseBody responseBody = response.body();
            long contentLength = responseBody.contentLength();

            Headers headers = response.headers();
            if (isCompressed(headers)) {
                return "";
            }

            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            Buffer buffer = source.getBuffer();
            Charset charset = Charset.forName("UTF-8");
            try {
                MediaType contentType = responseBody.contentType();
                if (contentType != null) {
                    charset = contentType.charset(charset);
                }
            } catch (UnsupportedCharsetException e) {
                return "";
            }

            if (!isPlainText(buffer)) {
                return "";
            }

            // A length of -1 (unknown) also passes; only a declared zero length skips decryption
            // and caching.
            if (contentLength != 0) {
                // Reading a clone leaves the source buffer intact until response.close in the
                // finally block.
                String requestBodyEncrypt = buffer.clone().readString(charset);

                LogUtils2.logObject("响应处理,加密前数据:" + requestBodyEncrypt);

                String requestBodyDecrypt = AesCrypto.decrypt(requestBodyEncrypt);
                LogUtils2.logObject("响应处理,解密后数据:" + requestBodyDecrypt);

                String respBody = requestBodyEncrypt;
                // If decryption yields nothing, the raw text is stored and returned unchanged.
                if (ObjectUtils.isNotEmpty(requestBodyDecrypt)) {
                    respBody = requestBodyDecrypt;
                }
                writeCache(request, respBody);
                return respBody;
            }

            return "";
        } finally {
            // Closing here is why the body is returned as a string and rebuilt, rather than the
            // network response being passed on.
            response.close();
        }
    }

    static boolean isPlainText(Buffer buffer) throws EOFException {
        try {
            Buffer prefix = new Buffer();
            // At most the first 64 bytes and 16 code points are checked; tabs and newlines pass,
            // while NUL or any other non-whitespace control character marks the body as binary. An
            // empty buffer counts as plain text.
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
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
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        // A successful answer is rebuilt by buildCachedResponse with status 200. Its body may be
        // empty.
        String respBody = readBody(chain);

        // 记录响应数据
        return buildCachedResponse(request, getCacheControl(request), respBody);
    }

}
