/*
 * Checks that an exception thrown by a task given to runAsyncOnDefault reaches the callback's
 * onError, carrying the exception's message.
 */
package app.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.core.callback.CommonCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import request.RequestError;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskRunnerTest {

    /** A task that throws off the main thread reports the failure to its callback. */
    @Test
    public void failingTaskReportsToItsCallback() throws Exception {
        List<String> errors = new ArrayList<>();
        CommonCallback<Object> callback = new CommonCallback<Object>(null) {
            @Override
            protected void onSuccess(Object data) {
            }

            @Override
            protected void onError(RequestError error) {
                // The error message is the thrown exception's message, as the final assertion
                // expects.
                errors.add(error.getMessage());
            }
        };
        new AsyncTaskRunner() {
        }.runAsyncOnDefault(() -> {
            throw new IllegalStateException("no city list");
        }, callback);

        // The failure comes back from another thread through the main looper, so the loop sleeps
        // and idles the looper up to 100 times, about two seconds, stopping once an error is
        // recorded.
        for (int i = 0; i < 100 && errors.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of("no city list"), errors);
    }
}
