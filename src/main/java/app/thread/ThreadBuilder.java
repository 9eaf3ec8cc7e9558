/*
 * Collects a runnable and options through chained calls; start() then creates the thread, applies
 * the priority and daemon flag, and starts it. Without a call to options(),
 * ThreadOptions.defaults() applies.
 */
package app.thread;

import task.NamedTask;

/**
 * Builds and starts a thread for one runnable. A {@link NamedTask} gives the thread its name.
 */
public final class ThreadBuilder {

    private Runnable runnable;
    private ThreadOptions options = ThreadOptions.defaults();

    private ThreadBuilder() {
    }

    public static ThreadBuilder create() {
        return new ThreadBuilder();
    }

    public ThreadBuilder runnable(Runnable runnable) {
        this.runnable = runnable;
        return this;
    }

    public ThreadBuilder options(ThreadOptions options) {
        this.options = options;
        return this;
    }

    public Thread start() {
        Thread thread = runnable instanceof NamedTask
                ? new Thread(runnable, ((NamedTask) runnable).getName())
                : new Thread(runnable);
        // setDaemon has to come before start(), or Thread throws IllegalThreadStateException.
        thread.setPriority(options.priority);
        thread.setDaemon(options.daemon);
        thread.start();
        return thread;
    }
}
