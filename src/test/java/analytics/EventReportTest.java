/*
 * Stands a local HTTP server in for the analytics endpoint and points the app's host at it through
 * HostRedirect's system property. It then checks store-and-retry: an event sent while the server
 * answers 503 goes out again once it answers 200, and is absent from later reports. Each request
 * is recorded with the status it got, and awaitBody polls those records.
 */
package analytics;

import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Predicate;

import app.analytics.AnalyticsTracker;
import app.network.HostRedirect;
import support.AnalyticsInit;

/** Events logged through the dispatcher are stored, and reported once the server takes them. */
@RunWith(RobolectricTestRunner.class)
public class EventReportTest {
    /**
     * The server thread writes this list while the test thread reads it, hence the copy-on-write
     * list. Each entry is the status, a bar, then the body.
     */
    private final List<String> bodies = new CopyOnWriteArrayList<>();

    @Test
    public void eventIsKeptUntilTheServerTakesItThenReported() throws Exception {
        AtomicInteger status = new AtomicInteger(503);
        // Port 0 lets the system choose a free port, which is read back for the redirect.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/dm_dot/rp", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                in.transferTo(out);
                int answer = status.get();
                bodies.add(answer + "|" + out.toString(StandardCharsets.UTF_8));
                // A length of -1 sends the status with no response body.
                exchange.sendResponseHeaders(answer, -1);
            }
            exchange.close();
        });
        server.start();
        System.setProperty(HostRedirect.PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        try {
            Context app = RuntimeEnvironment.getApplication();
            AnalyticsInit.init(app);

            AnalyticsTracker.getInstance().reportAction(app, "first_event");
            awaitBody(b -> b.contains("first_event"));

            // From here the server accepts reports, so the stored first event must be sent again
            // with a 200.
            status.set(200);
            AnalyticsTracker.getInstance().reportAction(app, "second_event");
            awaitBody(b -> b.startsWith("200|") && b.contains("first_event"));
            awaitBody(b -> b.startsWith("200|") && b.contains("second_event"));

            // Reported events have left the store: the next report carries only the new one.
            AnalyticsTracker.getInstance().reportAction(app, "third_event");
            awaitBody(b -> b.startsWith("200|") && b.contains("third_event") && !b.contains("first_event"));
        } finally {
            // Cleared in finally so a failed assertion does not leave other tests aimed at a
            // stopped server.
            System.clearProperty(HostRedirect.PROPERTY);
            server.stop(0);
        }
    }

    private void awaitBody(Predicate<String> match) throws InterruptedException {
        // Polls every 20 ms for up to 10 seconds, because reports reach the server asynchronously.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            if (bodies.stream().anyMatch(match)) return;
        }
        // Reached only on timeout; the message lists every body that did arrive.
        assertTrue("no report matched; got " + bodies, false);
    }
}
