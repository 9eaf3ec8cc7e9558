/*
 * Maps annotated entity objects to and from SQLite rows by reflection. Writing goes through
 * toContentValues, which reads each mapped field and converts Bitmap, Serializable and Parcelable
 * values to bytes with ByteCodec before ColumnInfo.putValue stores them. Reading goes through
 * readAll, which builds one fresh instance per cursor row and sets each field with the cursor
 * getter that matches its ColumnType. Column metadata comes from the TableMapper that TableInfo
 * caches; resetTableInfo drops it so the next getTableInfo call builds it again.
 */
package app.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Parcelable;

import java.io.Serializable;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

abstract class BaseDao<T> implements Dao<T> {
  private final TableInfo<T> tableInfo;

  BaseDao(Class<T> clazz, String tableName, String dbName) {
    tableInfo = new TableInfo<>(clazz, tableName, dbName);
  }

  // Returns the target column at the position of columnName in originCloumns, or columnName itself
  private String mapColumn(String columnName, String[] originCloumns, String[] targetColumns) {
    if (targetColumns == null) {
      return columnName;
    } else if (originCloumns == null) {
      return columnName;
    } else {
      // Matching is by position, so targetColumns needs an entry at every index that originCloumns
      // matches. For example, origin {"id","name"} and target {"_id","title"} map "name" to
      // "title", while "age" falls through and stays "age".
      for (int k = 0; k < originCloumns.length; ++k) {
        if (originCloumns[k].equals(columnName)) {
          return targetColumns[k];
        }
      }

      return columnName;
    }
  }

  private boolean containsColumn(String[] columns, String columnName) {
    // A null or empty list counts as containing nothing, so the method returns false for it.
    if (columns != null && columns.length > 0) {
      String[] array = columns;
      int length = columns.length;

      for (int i = 0; i < length; ++i) {
        String column = array[i];
        if (column.equals(columnName)) {
          return true;
        }
      }

      return false;
    } else {
      return false;
    }
  }

  boolean hasTableInfo() {
    return this.getTableInfo() != null;
  }

  /**
   * Builds one ContentValues entry per mapped column, keyed by the column name. The field is read
   * by reflection, so IllegalAccessException reaches the caller.
   */
  ContentValues toContentValues(T object) throws IllegalAccessException {
    ContentValues values = new ContentValues();
    for (ColumnInfo columnInfo : this.getTableInfo().getColumns()) {
      String columnName = columnInfo.getColumnName();
      Object value = columnInfo.getField().get(object);
      ColumnType byteType = columnInfo.getFieldType();

      // A null Bitmap, Serializable or Parcelable adds no entry at all, so the column is left out
      // of the insert. A null value of any other type is still passed on to putValue.
      if (ColumnType.BITMAP.equals(byteType)) {
        Bitmap b_val = ColumnType.BITMAP.cast(value);
        if (b_val != null) {
          columnInfo.putValue(values, columnName, ByteCodec.encodeBitmap(b_val));
        }
      } else if (ColumnType.SERIALIZABLE.equals(byteType)) {
        Serializable o_val = ColumnType.SERIALIZABLE.cast(value);
        if (o_val != null) {
          columnInfo.putValue(values, columnName, ByteCodec.serialize(o_val));
        }
      } else if (ColumnType.PARCELABLE.equals(byteType)) {
        Parcelable p_val = ColumnType.PARCELABLE.cast(value);
        if (p_val != null) {
          columnInfo.putValue(values, columnName, ByteCodec.toBytes(p_val));
        }
      } else {
        // Primitive and text values go to putValue unchanged, and putValue picks the typed
        // ContentValues overload.
        columnInfo.putValue(values, columnName, value);
      }
    }
    return values;
  }

  String getTableName() {
    return tableInfo.getTableName();
  }

  /**
   * Fills a list from the cursor starting at its first row and returns an empty list when the
   * cursor has no rows. The entity class must declare a no-argument constructor, and setAccessible
   * lets a private one be used. When columns is non-null, only fields whose column name appears in
   * it are set, and every other field keeps the value the constructor gave it.
   */
  List<T> readAll(String[] columns, String[] targetColumns, Cursor cursor) throws Exception {
    List<T> objects = new ArrayList<>();
    if (cursor.moveToFirst()) {
      do {
        // The constructor is looked up inside the loop, so each row gets its own new instance and
        // no object is shared between rows.
        Constructor<T> constructor = this.getTableInfo().getClazz().getDeclaredConstructor();
        constructor.setAccessible(true);
        T object = constructor.newInstance();

        for (ColumnInfo columnInfo : this.getTableInfo().getColumns()) {
          ColumnType type = columnInfo.getFieldType();
          Field columnField = columnInfo.getField();
          // The name is passed through mapColumn first, so a caller-supplied target name can stand
          // in for the mapped column name when the index is looked up.
          int index =
              cursor.getColumnIndex(
                  this.mapColumn(columnInfo.getColumnName(), columns, targetColumns));
          if (columns != null && !this.containsColumn(columns, columnInfo.getColumnName())) {
            continue;
          }

          if (ColumnType.INTEGER.equals(type)) {
            columnField.set(object, cursor.getInt(index));
          } else if (ColumnType.FLOAT.equals(type)) {
            columnField.set(object, cursor.getFloat(index));
          } else if (ColumnType.DOUBLE.equals(type)) {
            columnField.set(object, cursor.getDouble(index));
          } else if (ColumnType.LONG.equals(type)) {
            columnField.set(object, cursor.getLong(index));
          } else if (ColumnType.SHORT.equals(type)) {
            columnField.set(object, cursor.getShort(index));
          } else if (ColumnType.CHARACTER.equals(type)) {
            String text = cursor.getString(index);
            // A null or empty text leaves the char field untouched. Otherwise only the first
            // character is kept, which matches putValue storing a char as one-character text.
            if (text != null && !text.isEmpty()) {
              columnField.set(object, text.charAt(0));
            }
          } else if (ColumnType.BOOLEAN.equals(type)) {
            // Only a stored value of 1 reads back as true, and every other integer reads back as
            // false.
            columnField.set(object, cursor.getInt(index) == 1);
          } else if (ColumnType.STRING.equals(type)) {
            columnField.set(object, cursor.getString(index));
          } else if (ColumnType.BLOB.equals(type)) {
            columnField.set(object, cursor.getBlob(index));
          } else if (ColumnType.BITMAP.equals(type)) {
            // For the byte-backed types, a null result from decoding leaves the field at its
            // constructor value rather than setting it to null.
            Bitmap bmp = ByteCodec.decodeBitmap(cursor.getBlob(index));
            if (bmp != null) {
              columnField.set(object, bmp);
            }
          } else if (ColumnType.SERIALIZABLE.equals(type)) {
            Serializable so = ByteCodec.deserialize(cursor.getBlob(index));
            if (so != null) {
              columnField.set(object, so);
            }
          } else if (ColumnType.PARCELABLE.equals(type)) {
            // The field's declared class is passed so readParcelable knows which Parcelable type
            // to rebuild from the blob.
            Class pcls = columnField.getType();
            Parcelable p = ByteCodec.readParcelable(cursor.getBlob(index), pcls);
            if (p != null) {
              columnField.set(object, p);
            }
          }
        }

        objects.add(object);
      } while (cursor.moveToNext());
    }

    return objects;
  }

  /**
   * Built on first use and cached inside TableInfo until resetTableInfo clears it.
   */
  TableMapper<T> getTableInfo() {
    return tableInfo.getTableMeta();
  }

  void resetTableInfo() {
    tableInfo.clearTableMeta();
  }
}
