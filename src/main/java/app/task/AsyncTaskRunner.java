package app.task;

import com.android.core.callback.CommonCallback;

import app.util2.ThreadManager;
import data.SpStorage;
import request.RequestError;

/**
 * Base of the managers that do their work off the main thread. A task that fails with an
 * exception reports it to the callback it was given.
 */
public abstract class AsyncTaskRunner {

    protected final SpStorage spStorage = SpStorage.getInstance();

    protected final SpStorage repositoryManager = spStorage;

    /** Runs on the shared pool. */
    protected void execute(Runnable task, CommonCallback<?> callback) {
        ThreadManager.getNormalExecutor().execute(guard(task, callback));
    }

    /** Runs on the shared pool. */
    protected void runAsync(Runnable task, CommonCallback<?> callback) {
        ThreadManager.getNormalExecutor().execute(guard(task, callback));
    }

    /** Runs on the one default thread, so these tasks run one after another in order. */
    protected void runAsyncOnDefault(Runnable task, CommonCallback<?> callback) {
        ThreadManager.getSingleExecutor().execute(guard(task, callback));
    }

    private static Runnable guard(final Runnable task, final CommonCallback<?> callback) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (RuntimeException e) {
                    callback.onErrorInBg(new RequestError(e.getMessage()));
                }
            }
        };
    }
}
