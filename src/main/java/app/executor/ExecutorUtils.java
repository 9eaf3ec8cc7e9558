/*
 * Runs a runnable on the provider's task executor; a null provider throws NullPointerException.
 */
package app.executor;

import androidx.annotation.NonNull;

public final class ExecutorUtils {
  public static void executeOnTaskExecutor(
      ExecutorProvider provider, @NonNull Runnable runnable) {
    provider.getTaskExecutor().execute(runnable);
  }
}
