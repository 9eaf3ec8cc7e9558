/*
 * Checks that messages posted through EventBus2, by its getInstance and its getDefault alike,
 * reach a Message subscriber registered on greenrobot's default EventBus with their what and
 * object.
 */
package app.events;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Message;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventBus2Test {

    public static class Subscriber {
        final List<String> received = new ArrayList<>();

        /**
         * Each delivery is recorded as "what:obj", so a message with no object reads "15:null".
         */
        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onReceive(Message message) {
            received.add(message.what + ":" + message.obj);
        }
    }

    /** The subscribers of Message (presenters, widget manager) get the what and the object. */
    @Test
    public void postedMessagesReachMessageSubscribers() {
        Subscriber subscriber = new Subscriber();
        EventBus.getDefault().register(subscriber);
        try {
            EventBus2.getInstance().postWithPosition(3, 2);
            EventBus2.getDefault().request(15);
            // MAIN-mode delivery is queued on the main looper, so the looper must be idled before
            // the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(List.of("3:2", "15:null"), subscriber.received);
        } finally {
            EventBus.getDefault().unregister(subscriber);
        }
    }
}
