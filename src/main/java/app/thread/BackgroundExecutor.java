/*
 * Runs Runnables on a lazily created cached thread pool, which starts threads as needed and reuses
 * idle ones.
 */
package app.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import strings.StringLookup;

public class BackgroundExecutor {

    private static final String name = StringLookup.lookup("");
    private static volatile ExecutorService executor;

    private static ExecutorService getExecutor() {

        // The pool is built on first use, so no threads exist until execute is first called.
        if (executor == null) {

            executor = Executors.newCachedThreadPool();
        }

        return executor;
    }

    /**
     * Method to execute a runnable in background
     *
     * @param runnable The instance of runnable
     */
    public static void execute(Runnable runnable) {

        try {

            getExecutor().execute(runnable);
        }
        catch (RejectedExecutionException exception) {
            // A rejected task is only logged: it does not run, and the caller gets no exception.
            exception.printStackTrace();
        }
    }
}
