package app.concurrent;

import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import app.executor.TaskExecutor;

/**
 * The task executor of DefaultExecutorProvider: runs task work on the executor it wraps.
 */
public class DefaultTaskExecutor implements TaskExecutor {

    private final Executor executor;

    public DefaultTaskExecutor(@NonNull Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(@NonNull Runnable command) {
        executor.execute(command);
    }

    @Override
    public boolean isMainThread() {
        return Looper.getMainLooper().getThread() == Thread.currentThread();
    }
}
