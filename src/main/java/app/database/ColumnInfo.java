/*
 * Holds the mapping of one entity field to one column: its column name, its constraint flags from
 * the Column annotation, and its ColumnType. getSqlType turns the ColumnType into a SQLite storage
 * class, and putValue writes a field value into ContentValues with the matching typed put.
 */
package app.database;

import android.content.ContentValues;
import android.text.TextUtils;

import java.lang.reflect.Field;

import annotation.Column;

class ColumnInfo {
  private final Field field;
  private boolean ignored;
  private String columnName;
  private boolean notNull;
  private boolean primaryKey;
  private boolean autoIncrement;
  private boolean unique;
  private String index;
  private String checkConstraint;
  private ColumnType<?> fieldType;

  ColumnInfo(Field field) {
    this.field = field;
    // The column name defaults to the field name, and a non-empty annotation name replaces it.
    this.columnName = field.getName();
    Column column = field.getAnnotation(Column.class);
    if (column != null) {
      if (!TextUtils.isEmpty(column.name())) {
        this.columnName = column.name();
      }

      this.notNull = column.notnull();
      this.primaryKey = column.primaryKey();
      this.autoIncrement = column.autoIncrement();
      this.unique = column.unique();
      this.index = column.index();
      this.checkConstraint = column.check();
      this.ignored = column.ignore();
    }

    // Ignored fields never get a fieldType, so getSqlType and putValue must not be relied on for
    // them.
    if (!this.ignored) {
      this.fieldType = ColumnType.forClass(field.getType());
    }
  }

  public String getCheckConstraint() {
    return this.checkConstraint;
  }

  /**
   * Maps FLOAT and DOUBLE to REAL. INTEGER, LONG, SHORT and BOOLEAN become INTEGER, CHARACTER and
   * STRING become TEXT, and BITMAP, SERIALIZABLE, PARCELABLE and BLOB become BLOB. Any other type
   * throws DaoException.
   */
  String getSqlType() {
    if (!ColumnType.FLOAT.equals(this.fieldType) && !ColumnType.DOUBLE.equals(this.fieldType)) {
      if (!ColumnType.INTEGER.equals(this.fieldType)
          && !ColumnType.LONG.equals(this.fieldType)
          && !ColumnType.SHORT.equals(this.fieldType)
          && !ColumnType.BOOLEAN.equals(this.fieldType)) {
        if (!ColumnType.CHARACTER.equals(this.fieldType)
            && !ColumnType.STRING.equals(this.fieldType)) {
          if (!ColumnType.BITMAP.equals(this.fieldType)
              && !ColumnType.SERIALIZABLE.equals(this.fieldType)
              && !ColumnType.PARCELABLE.equals(this.fieldType)
              && !ColumnType.BLOB.equals(this.fieldType)) {
            throw new DaoException("db not support for type:" + this.fieldType);
          } else {
            return "BLOB";
          }
        } else {
          return "TEXT";
        }
      } else {
        return "INTEGER";
      }
    } else {
      return "REAL";
    }
  }

  public Field getField() {
    return this.field;
  }

  public String getIndex() {
    return this.index;
  }

  public String getColumnName() {
    return this.columnName;
  }

  public ColumnType<?> getFieldType() {
    return this.fieldType;
  }

  public boolean isAutoIncrement() {
    return this.autoIncrement;
  }

  /**
   * Calls getSqlType, so it throws DaoException for an unsupported type instead of returning
   * false.
   */
  public boolean isInteger() {
    return this.getSqlType().equals("INTEGER");
  }

  public boolean isIgnored() {
    return this.ignored;
  }

  /**
   * Also calls getSqlType, so an unsupported type throws DaoException here as well.
   */
  public boolean isTextOrInteger() {
    return this.getSqlType().equals("TEXT") || this.getSqlType().equals("INTEGER");
  }

  public boolean isNotNull() {
    return this.notNull;
  }

  public boolean isPrimaryKey() {
    return this.primaryKey;
  }

  public boolean isUnique() {
    return this.unique;
  }

  void putValue(ContentValues values, String columnName, Object value) {
    // Auto-increment columns are never written, so SQLite assigns their value on insert.
    if (!this.isAutoIncrement()) {
      if (ColumnType.INTEGER.equals(this.fieldType)) {
        values.put(columnName, ColumnType.INTEGER.cast(value));
      } else if (ColumnType.FLOAT.equals(this.fieldType)) {
        values.put(columnName, ColumnType.FLOAT.cast(value));
      } else if (ColumnType.DOUBLE.equals(this.fieldType)) {
        values.put(columnName, ColumnType.DOUBLE.cast(value));
      } else if (ColumnType.LONG.equals(this.fieldType)) {
        values.put(columnName, ColumnType.LONG.cast(value));
      } else if (ColumnType.SHORT.equals(this.fieldType)) {
        values.put(columnName, ColumnType.SHORT.cast(value));
      } else if (ColumnType.BOOLEAN.equals(this.fieldType)) {
        values.put(columnName, ColumnType.BOOLEAN.cast(value));
      } else if (ColumnType.CHARACTER.equals(this.fieldType)
          || ColumnType.STRING.equals(this.fieldType)) {
        // A char is stored as one-character text, so 'a' becomes "a". A null value stays null
        // instead of becoming the text "null".
        values.put(columnName, value == null ? null : String.valueOf(value));
      } else if (ColumnType.BLOB.equals(this.fieldType)
          || ColumnType.BITMAP.equals(this.fieldType)
          || ColumnType.SERIALIZABLE.equals(this.fieldType)
          || ColumnType.PARCELABLE.equals(this.fieldType)) {
        // By this point BITMAP, SERIALIZABLE and PARCELABLE values have already been converted to
        // byte arrays by BaseDao.toContentValues, so all four kinds are cast as BLOB.
        values.put(columnName, ColumnType.BLOB.cast(value));
      }
    }
  }
}
