package app.network;

import androidx.annotation.NonNull;

import com.android.core.R;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.StringUtils;

import java.io.IOException;

import base.AppContextHolder2;
import exception.ApiException;
import le.a0_2;
import le.b0_2;
import le.d0_2;
import le.e0_2;
import le.w_2;
import le.x_2;
import weather.settings.PreferenceEditor;
import storage.StorageManager;

/**
 * time: 缓存读取
 */
public class CacheInterceptor implements w_2 {

    /**
     * 缓存是否过期
     */
    private boolean isExpired(String cacheControl) {
        // Only a header made solely of "max-age=N" can be fresh. "public, max-age=60" fails
        // parsing and counts as expired, while "max-age=60" allows 60,000 ms.
        if (!cacheControl.contains("max-age=")) {
            return true;
        }
        String maxAgeStr = cacheControl.replace("max-age=", "");
        try {
            long maxAgeSeconds = Long.parseLong(maxAgeStr);
            long maxAgeMilliseconds = maxAgeSeconds * 1000;
            // One timestamp covers every cache key. A missing value reads as 0, so the entry
            // counts as expired.
            long cacheTimeMilliseconds = getCache().readInt("cacheTimeMillis", 0);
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
     * Returns null unless the request has Cache-Control, a non-empty stored body and an unexpired
     * timestamp.
     */
    private d0_2 getCachedResponse(w_2.a_2 chain) {
        b0_2 request = chain.a0();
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
    private String getCachedBody(b0_2 request) {
        String cacheKey = cacheKey(request);
        String cacheBody = getCache().get(cacheKey, "");
        return cacheBody;
    }

    /**
     * 缓存key
     */
    protected @NonNull String cacheKey(b0_2 request) {
        // The parts are joined with no separator, and a null a() contributes "".
        String cacheKey = request.k() + request.h() + ObjectUtils.getOrDefault(request.a(), "").toString();
        return cacheKey;
    }

    /**
     * 从请求读取 cacheControl
     */
    protected String getCacheControl(b0_2 request) {
        return request.d("Cache-Control");
    }

    /**
     * The status is always 200 with a JSON content type. getBytes() uses the platform default
     * charset, which is UTF-8 on Android.
     */
    protected d0_2 buildCachedResponse(b0_2 request, String cacheControl, String cacheBody) {
        return new d0_2.a_2()
                .s("Pragma") //
                .k("Cache-Control", cacheControl) //
                .b(e0_2.create(x_2.g("application/json"), cacheBody.getBytes())) //
                .t(request) //
                .q(a0_2.HTTP_1_1) //
                .n("") //
                .g(200) //
                .c();
    }

    /**
     * Reader and writer share these preferences, so keys and "cacheTimeMillis" must match on both
     * sides.
     */
    protected PreferenceEditor getCache() {
        return StorageManager.getInstance().getPreferenceEditor();
    }

    @Override
    public d0_2 intercept(a_2 chain) throws IOException {
        b0_2 request = chain.a0();
        // A cache hit is returned without calling chain.a, even offline. ApiException code 1 is
        // thrown only when there is neither a hit nor a connection.
        d0_2 response = getCachedResponse(chain);
        // 如果没有缓存
        if (ObjectUtils.isEmpty(getCachedResponse(chain))) {
            // 如果有网络，进行网络请求
            if (NetworkUtils.isConnected()) {
                response = chain.a(request);
            } else {
                // 如果无网络，抛出异常
                throw new ApiException(1,
                        AppContextHolder2.context.getString(R.string.core_error_no_network));
            }
        }
        return response;
    }

}
