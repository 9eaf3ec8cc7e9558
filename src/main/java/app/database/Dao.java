/*
 * Declares the table operations callers get for one entity type: drop, raw SQL, find all, save and
 * delete by a where clause.
 */
package app.database;

import android.database.SQLException;

import java.util.List;

public interface Dao<T> {
  void dropTable();

  void execSql(String sql) throws SQLException;

  List<T> findAll();

  long save(T t);

  void deleteWhere(String where, String[] argv);
}
