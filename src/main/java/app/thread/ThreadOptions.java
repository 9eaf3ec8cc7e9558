package app.thread;

/**
 * How {@link ThreadBuilder} sets up a thread: its priority and whether it is a daemon.
 */
public final class ThreadOptions {

    final int priority;
    final boolean daemon;

    private ThreadOptions(int priority, boolean daemon) {
        this.priority = priority;
        this.daemon = daemon;
    }

    /** Normal priority, not a daemon: the JVM's own default for a new thread. */
    public static ThreadOptions defaults() {
        return new ThreadOptions(Thread.NORM_PRIORITY, false);
    }
}
