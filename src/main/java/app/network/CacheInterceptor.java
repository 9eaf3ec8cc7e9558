/*
 * Serves requests from a preference-backed response cache before they reach the network. intercept
 * asks getCachedResponse, which needs a Cache-Control request header, a stored body under cacheKey
 * and an unexpired timestamp. On a hit it builds a synthetic 200 JSON response with
 * buildCachedResponse; on a miss it proceeds only when the device is online. Stored bodies and the
 * single shared cacheTimeMillis timestamp are read through getCache and written by the subclass
 * CacheWriter under the same key scheme.
 */
package app.network;

import androidx.annotation.NonNull;

import com.android.core.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;

import app.context.AppContextHolder2;
import app.util.LogUtils2;
import exception.ApiException;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okio.Buffer;
import weather.settings.PreferenceEditor;
import storage.StorageManager;

/**
 * time: 缓存读取
 */
public class CacheInterceptor implements Interceptor {

    /**
     * 缓存是否过期
     */
    private boolean isExpired(String cacheControl) {
        // Only a header that is exactly max-age=N parses: with max-age=60 the replace leaves "60",
        // giving 60,000 ms. A header with other directives leaves non-numeric text, so the parse
        // throws and the entry counts as expired.
        if (!cacheControl.contains("max-age=")) {
            return true;
        }
        String maxAgeStr = cacheControl.replace("max-age=", "");
        try {
            long maxAgeSeconds = Long.parseLong(maxAgeStr);
            long maxAgeMilliseconds = maxAgeSeconds * 1000;
            // The timestamp is one value shared by every key and reset on each write in
            // CacheWriter; a missing value reads as 0, so the age is huge and the entry is
            // expired.
            long cacheTimeMilliseconds = getCache().readLong("cacheTimeMillis", 0);
            long nowTimeMilliseconds = System.currentTimeMillis();
            long costTimeInMilliseconds = nowTimeMilliseconds - cacheTimeMilliseconds;
            if (costTimeInMilliseconds < maxAgeMilliseconds) {
                return false;
            }
        } catch (Exception e) {
            // ignore
        }
        return true;
    }

    /**
     * Returns null on any miss, checked in order: no Cache-Control header, no stored body, then an
     * expired timestamp.
     */
    private Response getCachedResponse(Interceptor.Chain chain) {
        Request request = chain.request();
        /* 获取缓存头 */
        String cacheControl = getCacheControl(request);
        if (StringUtils.isEmpty(cacheControl)) {
            return null;
        }
        // 获取缓存内容
        String cacheBody = getCachedBody(request);
        if (StringUtils.isEmpty(cacheBody)) {
            return null;
        }
        // 检测缓存是否过期
        if (isExpired(cacheControl)) {
            return null;
        }
        return buildCachedResponse(request, cacheControl, cacheBody);
    }

    /**
     * 从本地缓存读取 body
     */
    private String getCachedBody(Request request) {
        String cacheKey = cacheKey(request);
        String cacheBody = getCache().get(cacheKey, "");
        return cacheBody;
    }

    /**
     * 缓存key
     */
    protected @NonNull String cacheKey(Request request) {
        // The parts are joined with no separator; a body counts by its text, and a null body()
        // contributes "".
        Buffer body = new Buffer();
        try {
            if (request.body() != null) {
                request.body().writeTo(body);
            }
        } catch (IOException e) {
            LogUtils2.logThrowableDefault(e);
        }
        String cacheKey = request.url() + request.method() + body.readUtf8();
        return cacheKey;
    }

    /**
     * 从请求读取 cacheControl
     */
    protected String getCacheControl(Request request) {
        return request.header("Cache-Control");
    }

    /**
     * The response carries only the request's Cache-Control value, status 200 with an empty
     * message, and an application/json body built from the string's default-charset bytes, so no
     * headers from a network answer are kept.
     */
    protected Response buildCachedResponse(Request request, String cacheControl, String cacheBody) {
        return new Response.Builder()
                .removeHeader("Pragma") //
                .header("Cache-Control", cacheControl) //
                .body(ResponseBody.create(MediaType.parse("application/json"), cacheBody.getBytes())) //
                .request(request) //
                .protocol(Protocol.HTTP_1_1) //
                .message("") //
                .code(200) //
                .build();
    }

    /**
     * Reads and writes both go through the preference editor of the StorageManager singleton,
     * which is the state shared with CacheWriter.
     */
    protected PreferenceEditor getCache() {
        return StorageManager.getInstance().getPreferenceEditor();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // A cache hit is returned without calling chain.proceed, even offline. ApiException code 1 is
        // thrown only when there is neither a hit nor a connection.
        Response response = getCachedResponse(chain);
        // 如果没有缓存
        if (ObjectUtils.isEmpty(response)) {
            // 如果有网络，进行网络请求
            if (NetworkUtils.isConnected()) {
                response = chain.proceed(request);
            } else {
                // 如果无网络，抛出异常
                throw new ApiException(1,
                        AppContextHolder2.context.getString(R.string.core_error_no_network));
            }
        }
        return response;
    }

}
