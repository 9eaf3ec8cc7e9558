/*
 * Resolves the table name of an entity class when it is built and lazily creates and caches its
 * TableMapper. Building it throws DaoException when the class has no Table annotation.
 * clearTableMeta drops the cached mapper so the next getTableMeta call creates a new one.
 */
package app.database;

import android.text.TextUtils;

import annotation.Table;

class TableInfo<T> {
  private final Class<T> entityClass;
  private final String tableName;
  private final String dbName;
  private TableMapper<T> tableMeta;

  TableInfo(Class<T> entityClass, String tableName, String dbName) {
    this.entityClass = entityClass;
    Table table = entityClass.getAnnotation(Table.class);
    if (table == null) {
      throw new DaoException("can't find Table annotation for class:" + entityClass);
    } else {
      this.dbName = dbName;
      this.tableName = this.resolveTableName(tableName, table);
    }
  }

  // Explicit name first, then the annotation's db value, then the lower-cased class name
  private String resolveTableName(String originalTableName, Table table) {
    if (!TextUtils.isEmpty(originalTableName)) {
      return originalTableName;
    } else if (!TextUtils.isEmpty(table.db())) {
      return table.db();
    } else {
      // For example, a class named WeatherItem with no explicit name or db value maps to the table
      // "weatheritem".
      return this.entityClass.getSimpleName().toLowerCase();
    }
  }

  String getTableName() {
    return this.tableName;
  }

  TableMapper<T> getTableMeta() {
    if (this.tableMeta == null) {
      this.tableMeta = new TableMapper<>(this.entityClass, this.tableName, this.dbName);
    }

    return this.tableMeta;
  }

  void clearTableMeta() {
    this.tableMeta = null;
  }
}
