/*
 * Builds the app's OkHttpClient with a fixed interceptor chain, timeouts, a disk cache and a
 * hostname check that combines a host blocklist with the platform verifier. A trust manager in the
 * same class checks server chains against an auth-type blocklist and then against the system
 * default trust store. Both blocklists are static and shared by all instances.
 */
package app.network;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import app.context.AppContextHolder2;
import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class HttpClientFactory {

    /**
     * With the empty arrays shown, neither blocklist rejects anything, so the platform checks
     * alone decide.
     */
    private static String[] blockedHosts = new String[] {};

    private static String[] blockedAuthTypes = new String[] {};

    private OkHttpClient client;

    TrustManager[] trustManagers = new TrustManager[] {
            new X509TrustManager() {
                @SuppressLint("TrustAllX509TrustManager")
                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
                    // Empty input raises IllegalArgumentException rather than
                    // CertificateException, before any blocklist or system check.
                    if (chain == null || chain.length == 0) {
                        throw new IllegalArgumentException("Certificate is null or empty");
                    }
                    if (authType == null || authType.length() == 0) {
                        throw new IllegalArgumentException("Authtype is null or empty");
                    }
                    final List<String> list = Arrays.asList(blockedAuthTypes);
                    if (list.contains(authType)) {
                        throw new CertificateException("Certificate is not trust");
                    }
                    // 交给系统默认的证书校验
                    try {
                        // A null KeyStore initializes the factory with the system default trust
                        // anchors; the first X509TrustManager it yields makes the decision, and
                        // its CertificateException propagates.
                        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                        factory.init((KeyStore) null);
                        for (TrustManager manager : factory.getTrustManagers()) {
                            if (manager instanceof X509TrustManager) {
                                ((X509TrustManager) manager).checkServerTrusted(chain, authType);
                                return;
                            }
                        }
                    } catch (NoSuchAlgorithmException | KeyStoreException e) {
                        throw new CertificateException(e);
                    }
                    // Reached only when the platform offers no X509TrustManager, so the chain is
                    // not accepted.
                    throw new CertificateException("No default X509TrustManager");
                }

                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return new X509Certificate[0];
                }
            },
    };
    HostnameVerifier hostnameVerifier = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            // An empty hostname fails before the blocklist or the default verifier is consulted.
            if (TextUtils.isEmpty(hostname)) {
                return false;
            }
            final List<String> blockedHostArr = Arrays.asList(blockedHosts);
            final boolean trust = !blockedHostArr.contains(hostname);
            // 同时要求证书与主机名匹配
            return trust && HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    private Cache createCache() {
        File file = new File(AppContextHolder2.context.getCacheDir(), "cache");
        try {
            // 1024 * 1024 * 10 is 10,485,760 bytes in the cache folder under the app cache
            // directory; if construction throws, null is passed to the builder and the client runs
            // without an HTTP cache.
            Cache cache = new Cache(file, 1024 * 1024 * 10);
            return cache;
        } catch (Exception e) {
            return null;
        }
    }

    public OkHttpClient buildClient() {
        // Application interceptors run in the order added. CacheInterceptor may answer from
        // storage without going further; otherwise CacheWriter proceeds through RetryInterceptor,
        // which allows one retry, and RequestTimer runs at network level. Each call builds a new
        // client and replaces the stored field.
        return client = new OkHttpClient.Builder() //
                .hostnameVerifier(hostnameVerifier) //
                .addInterceptor(new HostRedirect()) //
                .addInterceptor(new CacheInterceptor()).addInterceptor(new CacheWriter()) //
                .addInterceptor(new RetryInterceptor(1)) //
                .addNetworkInterceptor(new RequestTimer()) //
                .connectTimeout(30, TimeUnit.SECONDS). //
                readTimeout(20, TimeUnit.SECONDS). //
                cache(createCache()) //
                .build();
    }

}
