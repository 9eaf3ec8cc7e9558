/*
 * Static entry points that forward to DatabaseManager: initialize passes on the context, and
 * createDao returns the dao for a class, table and database.
 */
package app.database;

import android.content.Context;

public class OrmFacade {
  public static <T> Dao<T> createDao(Class<T> clazz, String tableName, String dbName) {
    return DatabaseManager.getDao(clazz,tableName, dbName);
  }

  public static void initialize(Context context) {
    DatabaseManager.init(context);
  }
}
