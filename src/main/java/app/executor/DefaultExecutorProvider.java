/*
 * Supplies a main-thread executor and a task executor. The main-thread executor posts each command
 * to a Handler on the main Looper. The task executor is built once around the executor passed to
 * the constructor. postToMainThread and the main-thread executor post to the same Handler, so work
 * from both runs on the main thread in the order it was posted.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import app.concurrent.DefaultTaskExecutor;

import java.util.concurrent.Executor;

/**
 * Main-thread executor backed by a Handler on the main Looper; task work goes through a
 * DefaultTaskExecutor wrapped around the given executor.
 */
public class DefaultExecutorProvider implements ExecutorProvider {

  final Handler mainHandler = new Handler(Looper.getMainLooper());
  private final Executor mainThreadExecutor =
      new Executor() {
        @Override
        public void execute(@NonNull Runnable command) {
          mainHandler.post(command);
        }
      };
  private final DefaultTaskExecutor taskExecutor;

  public DefaultExecutorProvider(@NonNull Executor executor) {
    // Built once here, so every getTaskExecutor call returns the same instance.
    taskExecutor = new DefaultTaskExecutor(executor);
  }

  @NonNull
  @Override
  public Executor getMainThreadExecutor() {
    return mainThreadExecutor;
  }

  @NonNull
  @Override
  public DefaultTaskExecutor getTaskExecutor() {
    return taskExecutor;
  }

  @Override
  public void postToMainThread(Runnable runnable) {
    mainHandler.post(runnable);
  }
}
