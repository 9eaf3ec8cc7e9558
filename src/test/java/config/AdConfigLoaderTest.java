/*
 * Checks end to end that the ad config fetched over HTTP sets the daily ad cap that AdCacheHelper
 * enforces. A local HttpServer on a free port serves a fixed JSON body, and HostRedirect.PROPERTY
 * points the loader at it. fetch delivers its result through a callback. The test polls for that
 * result while idling the main looper, then records one show and expects loads to be blocked.
 */
package config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.global.data.AdConfig;
import com.global.data.ads.AdPlatform;
import com.global.data.ads.AdPosition;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import ads.helper.AdCacheHelper;
import ads.helper.AdCountManager;
import app.network.HostRedirect;

/** The ad config fetched from the config server sets the daily ad cap the loaders obey. */
@RunWith(RobolectricTestRunner.class)
public class AdConfigLoaderTest {

    @Test
    public void dailyCapFromServerBlocksLoadsOnceReached() throws Exception {
        // The cap is set one above the shows already counted today, so exactly one more show
        // reaches it. For example, a total of 3 gives a cap of 4: not blocked at 3, blocked after
        // the show that makes 4. This holds whatever earlier tests left in the counter.
        int cap = AdCountManager.INSTANCE.getTodayTotal() + 1;
        // The cap goes into timesConfig as the string value of the "daily" entry, type 1.
        String json = "{\"errorCode\":0,\"msg\":\"ok\",\"data\":{"
                + "\"normal\":[{\"id\":1,\"position\":0,\"adType\":0,\"cpList\":[{\"name\":\"topon\",\"adslot\":\"s1\"}],"
                + "\"freeAdCount\":0,\"interval\":30,\"intervalHide\":0,\"selfFlag\":0,\"showCount\":0,\"showTimeHide\":0,\"adStyle\":0}],"
                + "\"config\":{\"timesConfig\":[{\"name\":\"daily\",\"type\":1,\"value\":\"" + cap + "\"}]}}}";
        // Port 0 lets the system pick a free port, which is read back with getAddress().getPort().
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/service/config", exchange -> {
            byte[] body = json.getBytes(StandardCharsets.UTF_8);
            // The content length is the UTF-8 byte count, not the character count of the string.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            AtomicReference<AdConfig> result = new AtomicReference<>();
            AdConfigLoader.instance.fetch(RuntimeEnvironment.getApplication(), result::set);
            // Polls for up to 10 s in 20 ms steps and idles the main looper on each pass, so
            // callbacks posted to the main thread can run. The loop ends as soon as a result
            // arrives.
            for (long end = System.currentTimeMillis() + 10000; result.get() == null && System.currentTimeMillis() < end; ) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertNotNull(result.get());

            assertFalse(AdCacheHelper.INSTANCE.isLoadBlocked(AdPosition.Splash));
            AdCountManager.INSTANCE.recordShow(AdPosition.Splash, AdPlatform.TopOn);
            assertTrue(AdCacheHelper.INSTANCE.isLoadBlocked(AdPosition.Splash));
        } finally {
            // Clearing the property and stopping the server run even when an assertion fails, so
            // later tests do not resolve to a dead port.
            System.clearProperty(HostRedirect.PROPERTY);
            server.stop(0);
        }
    }
}
