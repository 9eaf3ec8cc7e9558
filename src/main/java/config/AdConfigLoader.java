/*
 * Posts an empty JSON object to the config endpoint without blocking the caller. The reply is
 * parsed into AdConfig with Moshi, and the result is delivered on the main looper. The single
 * client and handler are shared by all fetch calls.
 */
package config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.global.data.AdConfig;
import com.squareup.moshi.Moshi;

import java.io.IOException;

import ads.helper.AdSettings;
import app.network.HostRedirect;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches the ad config from the config server (HostRedirect applies the host setting). A
 * successful config is saved and becomes AdSettings.adConfig, which the ad helpers read; the
 * callback then gets it on the main thread (null when the request or parsing failed).
 */
public final class AdConfigLoader {
    public static final AdConfigLoader instance = new AdConfigLoader();

    static final String CONFIG_URL = "https://api.example/service/config";

    public interface Callback {
        void onConfig(AdConfig config);
    }

    private final OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new HostRedirect()).build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private AdConfigLoader() {
    }

    public void fetch(Context context, Callback callback) {
        Request request = new Request.Builder().url(CONFIG_URL)
                .post(RequestBody.create("{}", MediaType.get("application/json; charset=utf-8"))).build();
        // enqueue runs the call on OkHttp's own threads, so both callbacks below run off the main
        // thread and hand their result over through mainHandler.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure reaches the caller as null, the same as a bad reply.
                mainHandler.post(() -> callback.onConfig(null));
            }

            @Override
            public void onResponse(Call call, Response response) {
                AdConfig config = null;
                // try-with-resources closes the body whether parsing succeeds or throws. A non-2xx
                // status or a missing body leaves config null.
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful() && body != null) {
                        config = new Moshi.Builder().build().adapter(AdConfig.class).fromJson(body.source());
                    }
                } catch (Exception e) {
                    // Malformed JSON or a read error counts as no config instead of escaping this
                    // callback.
                    config = null;
                }
                // A parsed config that fails its own success check is neither saved nor published,
                // but it is still passed to the callback below as a non-null value.
                if (config != null && config.isResponseSuccess()) {
                    config.save();
                    AdSettings.adConfig = config;
                }
                // config is reassigned above, so it is copied into a local that the lambda can
                // capture.
                AdConfig result = config;
                mainHandler.post(() -> callback.onConfig(result));
            }
        });
    }
}
