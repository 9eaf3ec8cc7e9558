/*
 * Concrete dao whose operations each get the database from DatabaseManager by table name, run one
 * SQLite call, and then call DatabaseManager.close for that name in a finally block. Failures are
 * wrapped in DaoException. Queries read rows into entities through BaseDao.readAll, and saves
 * convert the entity with toContentValues.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

class TableDao<T> extends BaseDao<T> {

  TableDao(Class<T> clazz, String tableName, String dbName) {
    super(clazz, tableName, dbName);
  }

  @Override
  public void execSql(String sql) throws SQLException {
    // getTableInfo always returns a mapper once one can be built, so this guard only passes over
    // the statement when hasTableInfo is false.
    if (this.hasTableInfo()) {
      SQLiteDatabase db = DatabaseManager.getDatabase(this.getTableName());
      db.execSQL(sql);
    }
  }

  @Override
  public List<T> findAll() {
    return this.query(null, null, null, null, null, null);
  }

  @Override
  public void dropTable() {
    SQLiteDatabase db = DatabaseManager.getDatabase(this.getTableName());

    try {
      db.execSQL("DROP TABLE IF EXISTS " + this.getTableInfo().getTableName());
      // Clearing the cached mapper makes the next call rebuild the table metadata.
      this.resetTableInfo();
    } catch (Exception e) {
      throw new DaoException("drop table:" + this.getTableInfo().getTableName() + " exception", e);
    } finally {
      DatabaseManager.close(this.getTableName());
    }
  }

  @Override
  public long save(T obj) {
    // CONFLICT_REPLACE deletes any row that clashes on a primary or unique key and inserts the new
    // one, so save works as an upsert.
    return this.insertOrReplace(obj, SQLiteDatabase.CONFLICT_REPLACE);
  }

  @Override
  public void deleteWhere(String where, String[] argv) {
    SQLiteDatabase db = DatabaseManager.getDatabase(this.getTableName());

    try {
      db.delete(this.getTableInfo().getTableName(), where, argv);
    } catch (Exception e) {
      throw new DaoException("delete exception", e);
    } finally {
      DatabaseManager.close(this.getTableName());
    }

  }

  public List<T> query(String where, String[] argv, String groupBy, String having, String orderBy, String limit) {
    return this.queryWithColumns(null, where, argv, groupBy, having, orderBy, limit);
  }

  /**
   * A non-null columns array limits both the selected columns and the fields that readAll fills.
   * targetColumns is passed as null, so every column name maps to itself. The cursor is closed
   * before the database is released.
   */
  public List<T> queryWithColumns(String[] columns, String where, String[] argv, String groupBy, String having, String orderBy, String limit) {
    Cursor cursor = null;

    try {
      SQLiteDatabase db = DatabaseManager.getDatabase(this.getTableName());
      cursor = db.query(this.getTableInfo().getTableName(), columns, where, argv, groupBy, having, orderBy, limit);
      List<T> objectList = this.readAll(columns, null, cursor);
      return objectList;
    } catch (Exception ex) {
      throw new DaoException("find error", ex);
    } finally {
      if (cursor != null) {
        cursor.close();
      }

      DatabaseManager.close(this.getTableName());
    }
  }

  public long insertOrReplace(T obj, int flag) {
    SQLiteDatabase db = DatabaseManager.getDatabase(this.getTableName());

    long rowId;
    try {
      ContentValues values = this.toContentValues(obj);
      // insertWithOnConflict returns the new row id, or -1 when the insert fails without throwing.
      rowId = db.insertWithOnConflict(this.getTableInfo().getTableName(), null, values, flag);
    } catch (Exception ex) {
      throw new DaoException("save obj:" + obj, ex);
    } finally {
      DatabaseManager.close(this.getTableName());
    }

    return rowId;
  }
}
