/*
 * Contract for handing out a main-thread executor, a way to post directly to the main thread, and
 * a task executor.
 */
package app.executor;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public interface ExecutorProvider {
  @NonNull
  Executor getMainThreadExecutor();

  void postToMainThread(@NonNull Runnable runnable);

  @NonNull
  TaskExecutor getTaskExecutor();
}
