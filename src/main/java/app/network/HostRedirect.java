package app.network;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The one setting that points the servers the app names (weather-mobile.example, api.example,
 * analytics.example, ...) at a replacement on this machine: the system property weather.server,
 * e.g. -Dweather.server=http://127.0.0.1:8710. When it is set, each request keeps its path and
 * query and goes to that scheme, host and port instead. It is applied where the app calls out:
 * the OkHttp client of HttpClientFactory (this interceptor) and the provider's WeatherDownloader
 * (rewrite). Unset, every URL stays as written.
 */
public final class HostRedirect implements Interceptor {

    public static final String PROPERTY = "weather.server";

    public static String rewrite(String url) {
        String base = System.getProperty(PROPERTY);
        HttpUrl target = base == null || base.isEmpty() ? null : HttpUrl.parse(base);
        HttpUrl source = url == null ? null : HttpUrl.parse(url);
        if (target == null || source == null) {
            return url;
        }
        return source.newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String url = rewrite(request.url().toString());
        return chain.proceed(url.equals(request.url().toString()) ? request : request.newBuilder().url(url).build());
    }
}
