/*
 * Checks that MainHandler turns a connectivity broadcast into a delayed notice to observers under
 * the "networkChanged" key, and that a removed observer hears nothing more. MainHandler must be
 * initialised with the application before an observer is added. The fake main looper clock shows
 * the delay.
 */
package event;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import common.ChangeObserver;

@RunWith(RobolectricTestRunner.class)
public class MainHandlerTest {

    /** An observer added under "networkChanged" hears of a connectivity broadcast, a second later. */
    @Test
    public void networkObserverIsToldOfConnectivityChange() {
        Application app = RuntimeEnvironment.getApplication();
        MainHandler.getInstance().init(app);
        List<String> keys = new ArrayList<>();
        ChangeObserver observer = (key, args) -> keys.add(key);
        MainHandler.getInstance().addObserver("networkChanged", observer);

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle runs only tasks that are due now, so the delayed notice has not arrived yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, keys.size());
        // Moving the clock on one second delivers exactly one notice.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(List.of("networkChanged"), keys);

        MainHandler.getInstance().removeObserver("networkChanged", observer);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Two seconds is past the delay, so the unchanged count shows that removal took effect.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(1, keys.size());
    }
}
