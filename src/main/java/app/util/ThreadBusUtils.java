/*
 * Hands a runnable to ThreadBuilder with default options and starts it, wrapping the runnable in a
 * NamedTask so it carries a name.
 */
package app.util;

import task.NamedTask;
import app.thread.ThreadBuilder;
import app.thread.ThreadOptions;

public class ThreadBusUtils {

  public static void runOnThreadBus(final Runnable runnable) {
    String name = "ThreadBusUtil";
    // A runnable that is already a NamedTask keeps its name; any other runnable gets
    // "ThreadBusUtil".
    if (runnable instanceof NamedTask) {
      name = ((NamedTask) runnable).getName();
    }
    NamedTask namedRunnable =
        new NamedTask(name) {
          @Override
          public void execute() {
            runnable.run();
          }
        };

    ThreadBuilder.create().runnable(namedRunnable).options(ThreadOptions.defaults()).start();
  }
}
