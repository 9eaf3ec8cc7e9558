/*
 * Runs application work on two shared pools: a fixed pool with one thread per processor, and an IO
 * pool whose threads lower themselves to Android background priority when they start. The IO pool
 * holds at most two waiting tasks before it adds threads, and when it rejects a task the handler
 * widens its thread limit and retries. executeIo adjusts the IO core size after each submission
 * from the queue and active counts, while submitIo uses the same pool without that adjustment.
 */
package app.executor2;

import app.log.Logger;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Global executor pools for the whole application.
 */
public final class AppExecutors {

    private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();

    /**
     * Core size the IO pool is raised to under load; with 8 processors the core goes from 8 to 16.
     */
    private static final int MAX_CORE_POOL_SIZE = 2 * CPU_COUNT;

    // queue
    private static final BlockingQueue<Runnable> taskQueue = new LinkedBlockingQueue<>(2);

    private static final ThreadFactory threadFactory = new PriorityThreadFactory(
            android.os.Process.THREAD_PRIORITY_BACKGROUND);

    // Grows the IO pool by 10 threads on rejection and retries the task.
    private static final RejectedExecutionHandler rejectionHandler = new RejectedExecutionHandler() {
        @Override
        public void rejectedExecution(Runnable executeRunnable, ThreadPoolExecutor executor) {
            // Only the IO pool is built with this handler. With 4 processors and no task
            // finishing, tasks 1 to 4 start core threads, 5 and 6 queue, and 7 to 130 add threads
            // up to 128. Task 131 is rejected, the maximum becomes 138 and the retry starts a new
            // thread.
            ioExecutor.setMaximumPoolSize(ioExecutor.getMaximumPoolSize() + 10);
            executor.execute(executeRunnable);
        }
    };

    private static final ExecutorService fixedExecutor = Executors.newFixedThreadPool(CPU_COUNT);

    /**
     * Idle threads above the core count exit after 5 seconds, and the queue of capacity 2 makes
     * the pool add threads early instead of buffering many tasks.
     */
    private static final ThreadPoolExecutor ioExecutor = new ThreadPoolExecutor(CPU_COUNT, 128,
            5, TimeUnit.SECONDS, taskQueue, threadFactory, rejectionHandler);

    public static void executeIo(Runnable io) {
        ioExecutor.execute(io);
        int corePoolSize = ioExecutor.getCorePoolSize();
        int activeCount = ioExecutor.getActiveCount();

        Logger.debug("MultipleExecutor", "executeIOTask coreSize = " + corePoolSize
                + ", queueSize = " + taskQueue.size()
                + ", size = " + ioExecutor.getPoolSize()
                + ", " + activeCount);
        // A waiting task while CPU_COUNT threads are busy means the load exceeds the core. A
        // larger core lets setCorePoolSize start threads for the queued tasks. For example, 4
        // processors, 4 active threads and 1 queued task give a core of 8.
        if (taskQueue.size() > 0 && activeCount >= CPU_COUNT) {
            if (MAX_CORE_POOL_SIZE != corePoolSize) {
                ioExecutor.setCorePoolSize(MAX_CORE_POOL_SIZE);
            }
        } else {
            // The core shrinks back only when fewer than CPU_COUNT threads are active, so a busy
            // pool with an empty queue keeps its raised core.
            if (CPU_COUNT != corePoolSize && activeCount < CPU_COUNT) {
                ioExecutor.setCorePoolSize(CPU_COUNT);
            }
        }
        Logger.debug("MultipleExecutor", "executeIOTask coreSize = " + ioExecutor.getCorePoolSize()
                + ", queueSize = " + taskQueue.size()
                + ", size = " + ioExecutor.getPoolSize()
                + ", activesize = " + ioExecutor.getActiveCount());

    }

    public static void executeFixed(Runnable task) {
        fixedExecutor.execute(task);
    }

    public static <T> Future<T> submitIo(Callable<T> task) {
        return ioExecutor.submit(task);
    }

    private static final class PriorityThreadFactory implements ThreadFactory {

        private final AtomicInteger threadCount = new AtomicInteger(1);

        private final int priority;

        public PriorityThreadFactory(int priority) {
            this.priority = priority;
        }

        @Override
        public Thread newThread(Runnable runnable) {
            // Names run Weather Thread #1, #2 and so on, in creation order.
            return new Thread(new PriorityRunnable(runnable, priority), "Weather Thread #" + threadCount.getAndIncrement());
        }

        private static final class PriorityRunnable implements Runnable {

            private final Runnable task;

            private final int priority;

            public PriorityRunnable(Runnable task, int priority) {
                this.task = task;
                this.priority = priority;
            }

            @Override
            public void run() {
                // Process.setThreadPriority with one argument changes the calling thread, so the
                // priority is set from inside the new thread before its task runs.
                android.os.Process.setThreadPriority(priority);
                task.run();
            }
        }
    }
}
