/*
 * Maps an entity class to an SQLite table and makes sure the table exists when the mapper is
 * constructed. Reflection over the class and its superclasses yields a column map keyed by column
 * name. From that map the mapper runs CREATE TABLE IF NOT EXISTS, creates the declared indexes,
 * and then adds any columns the existing table lacks. The constructor steps run in a fixed order
 * because each reads fields set by the steps before it.
 */
package app.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import annotation.Table;

/**
 * 数据库字段映射表
 */
class TableMapper<T> {
    private final Class<T> clazz;
    private final String tableName;
    private final Map<String, ColumnInfo> columns;
    private final String databaseName;

    /**
     * resolveTableName reads clazz, and initTable reads tableName, databaseName and columns, so
     * each of these must be assigned first.
     */
    TableMapper(Class<T> clazz, String database, String table) {
        this.clazz = clazz;
        this.databaseName = database;
        this.tableName = resolveTableName(table);
        columns = scanColumns();
        initTable();
    }

    private String resolveTableName(String table) {
        if (!TextUtils.isEmpty(table)) {
            return table;
        }
        Table tableAnnotation = clazz.getAnnotation(Table.class);
        if (tableAnnotation != null) {
            return TextUtils.isEmpty(tableAnnotation.name()) ? clazz.getSimpleName() : tableAnnotation.name();
        }
        return clazz.getSimpleName();
    }

    public Class<T> getClazz() {
        return clazz;
    }

    /**
     * Validates the primary keys while counting them. Each key must be text or integer, at least
     * one key must exist, and an auto-increment integer key may not be part of a composite key.
     * Example: id (integer, auto-increment) and code (text) both marked as keys give primaryKeys 2
     * and autoIncrements 1, so it throws.
     */
    private int countPrimaryKeys() {
        int primaryKeys = 0;
        int autoIncrements = 0;
        for (ColumnInfo column : columns.values()) {
            if (column.isPrimaryKey()) {
                if (!column.isTextOrInteger()) {
                    throw new DaoException("primary key type must for integer or text");
                }
                primaryKeys++;
                if (column.isAutoIncrement() && column.isInteger()) {
                    autoIncrements++;
                }
            }
        }
        if (primaryKeys == 0) {
            throw new IllegalStateException("without primary key.");
        }
        if (primaryKeys > 1 && autoIncrements > 0) {
            throw new IllegalStateException("more primary key and have auto increment key");
        }
        return primaryKeys;
    }

    public Collection<ColumnInfo> getColumns() {
        return columns.values();
    }

    /**
     * CREATE TABLE IF NOT EXISTS leaves an existing table untouched, so addMissingColumns runs
     * afterwards to add columns for fields the stored table does not have yet.
     */
    private void initTable() {
        SQLiteDatabase database = DatabaseManager.getDatabase(databaseName);
        String sql = buildCreateSql();
        database.execSQL(sql);
        createIndexes(database);
        addMissingColumns(database);//添加差额字段
    }

    /**
     * Static and final fields are skipped. Keys are column names, so when two fields share a
     * column name only the last one put is kept. Subclass fields come first, so a superclass field
     * overwrites a subclass field. HashMap iteration order also sets the column order in CREATE
     * TABLE.
     */
    private Map<String, ColumnInfo> scanColumns() {
        Map<String, ColumnInfo> map = new HashMap<>();
        for (Field field : getAllFields(clazz)) {
            if (Modifier.isStatic(field.getModifiers()) || Modifier.isFinal(field.getModifiers())) {
                //过滤静态变量和常量
                continue;
            }
            field.setAccessible(true);
            ColumnInfo columnAnnotation = new ColumnInfo(field);
            if (!columnAnnotation.isIgnored()) {
                map.put(columnAnnotation.getColumnName(), columnAnnotation);
            }
        }
        return map;
    }

    /**
     * Index names come from ColumnInfo.getIndex, and IF NOT EXISTS lets this run again on every
     * construction. Any SQL failure is wrapped in a DaoException.
     */
    private void createIndexes(SQLiteDatabase db) {
        try {
            for (ColumnInfo columnInfo : columns.values()) {
                String indexSql = columnInfo.getIndex();
                if (!TextUtils.isEmpty(indexSql)) {
                    String sql = "CREATE INDEX IF NOT EXISTS " + indexSql + " ON " + getTableName() + " (" + columnInfo.getColumnName() + ");";
                    db.execSQL(sql);
                }
            }
        } catch (Exception e) {
            throw new DaoException("create index exception", e);
        }
    }

    private void addMissingColumns(SQLiteDatabase db) {
        List<String> existingColumns = new ArrayList<>();
        try {
            try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null)) {
                // 将已有字段添加到 existingColumns 中
                if (cursor.moveToFirst()) {
                    do {
                        String columnName = cursor.getString(cursor.getColumnIndexOrThrow("name"));
                        existingColumns.add(columnName);
                    } while (cursor.moveToNext());
                }
            }
        } catch (Exception e) {
            throw new DaoException("update column exception", e);
        }
        // Added columns get only their SQL type; the primary key, NOT NULL, UNIQUE and CHECK parts
        // from buildCreateSql are not applied to them. Columns with an empty SQL type are skipped.
        for (ColumnInfo columnInfo : columns.values()) {
            //创建缺少的字段
            if (!existingColumns.contains(columnInfo.getColumnName())) {
                String sqlType = columnInfo.getSqlType();
                if (!TextUtils.isEmpty(sqlType)) {
                    // 执行 ALTER TABLE 添加缺少的字段
                    db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN " + columnInfo.getColumnName() + " " + sqlType);
                    // A new column's index is created right after the column itself is added.
                    String indexSql = columnInfo.getIndex();
                    if (!TextUtils.isEmpty(indexSql)) {
                        String sql = "CREATE INDEX IF NOT EXISTS " + indexSql + " ON " + getTableName() + " (" + columnInfo.getColumnName() + ");";
                        db.execSQL(sql);
                    }
                }
            }
        }
    }

    private List<Field> getAllFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        return collectFields(clazz, fields);
    }

    /**
     * Appends the fields of clazz, then recurses up the superclass chain and stops before Object.
     * getDeclaredFields includes private fields, which scanColumns then makes accessible.
     */
    private List<Field> collectFields(Class<?> clazz, List<Field> fields) {
        fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
        Class<?> superclass = clazz.getSuperclass();
        if (superclass == null) {
            return fields;
        } else if (Object.class.equals(superclass)) {
            return fields;
        }
        return collectFields(superclass, fields);
    }

    /**
     * A single key is marked inline with PRIMARY KEY. Two or more keys become a table constraint,
     * PRIMARY KEY ('a','b'), placed after the columns. Each column definition ends with a comma,
     * which also serves as the separator before that constraint.
     */
    private String buildCreateSql() {
        int primaryKeyCount = countPrimaryKeys();
        StringBuilder builder = new StringBuilder();
        builder.append("CREATE TABLE IF NOT EXISTS ");
        builder.append(tableName);
        builder.append("(");
        for (ColumnInfo column : columns.values()) {
            String type = column.getSqlType();
            builder.append(column.getColumnName());
            builder.append(' ');
            builder.append(type);
            builder.append(' ');
            if (column.isPrimaryKey()) {
                if (primaryKeyCount == 1) {
                    builder.append("PRIMARY KEY");
                    builder.append(' ');
                }
                // countPrimaryKeys throws when a composite key has an auto-increment column, so
                // AUTOINCREMENT only ever follows an inline PRIMARY KEY.
                if (column.isAutoIncrement() && column.isInteger()) {
                    builder.append("AUTOINCREMENT");
                    builder.append(' ');
                }
            }
            if (column.isNotNull()) {
                builder.append("NOT NULL");
                builder.append(' ');
            }
            if (column.isUnique()) {
                builder.append("UNIQUE");
                builder.append(' ');
            }
            if (!TextUtils.isEmpty(column.getCheckConstraint())) {
                builder.append("CHECK(");
                builder.append(column.getCheckConstraint());
                builder.append(")");
                builder.append(' ');
            }
            builder.append(',');
        }
        if (primaryKeyCount > 1) {
            builder.append("PRIMARY KEY (");
            for (ColumnInfo column : columns.values()) {
                if (column.isPrimaryKey() && column.isTextOrInteger()) {
                    builder.append("'").append(column.getColumnName()).append("'").append(",");
                }
            }
            // Example with keys a and b: the list reads 'a','b', and its last comma is dropped
            // before the closing parenthesis.
            if (builder.charAt(builder.length() - 1) == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
            builder.append(")");
        } else {
            // Drops the comma after the last column so the column list closes cleanly before the
            // final parenthesis.
            if (builder.charAt(builder.length() - 1) == ',') {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        builder.append(")");
        return builder.toString();
    }

    public String getTableName() {
        return tableName;
    }
}
