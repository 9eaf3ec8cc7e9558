/*
 * Checks that ThreadBusUtils.runOnThreadBus runs a NamedTask on a thread named after the task.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import task.NamedTask;

public class ThreadBusUtilsTest {

    /** A NamedTask runs on its own thread, which carries the task's name. */
    @Test
    public void namedTaskRunsOnThreadNamedAfterIt() throws Exception {
        // The latch lets the test wait up to five seconds for the task on the other thread, and
        // the AtomicReference carries the thread's name back across threads.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> threadName = new AtomicReference<>();
        ThreadBusUtils.runOnThreadBus(new NamedTask("Check&Update Battery State") {
            @Override
            public void execute() {
                threadName.set(Thread.currentThread().getName());
                done.countDown();
            }
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals("Check&Update Battery State", threadName.get());
    }
}
