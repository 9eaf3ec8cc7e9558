/*
 * Base for the table helpers: a subclass supplies a table name and a map from column name to SQL
 * definition, and createTable joins these into one CREATE TABLE statement. dropTable removes the
 * table. Both type parameters are written into the SQL by string concatenation.
 */
package app.weather2;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

import app.weather.WeatherLog;

/**
 * 数据表的基类，这里定义了创建表格和删除表格的方法，假设所有的关键字和值都是同一种类型，所以可以使用泛型
 */

abstract class DbTable<DBField, DBModifier> {
    public abstract String getTableName();

    public abstract HashMap<DBField, DBModifier> getColumns();

    public final void createTable(SQLiteDatabase db) {
        StringBuilder sql = new StringBuilder();
        sql.append("CREATE TABLE ");
        sql.append(getTableName());
        sql.append("(");
        HashMap<DBField, DBModifier> columns = getColumns();
        // i counts emitted columns so the last one closes the statement and the others get commas;
        // for example, three entries give "a T,b T,c T);".
        int column = columns.keySet().size(), i = 0;
        for (Map.Entry<DBField, DBModifier> entry : columns.entrySet()) {
            sql.append(entry.getKey());
            sql.append(" ");
            sql.append(entry.getValue());
            i++;
            if (i == column) {
                sql.append(");");
            } else {
                sql.append(",");
            }
        }
        final String create = sql.toString();
        WeatherLog.debug("AbstractTable", "create sql " + create);
        db.execSQL(create);
    }

    public final void dropTable(SQLiteDatabase db) {
        // There is no IF EXISTS, so execSQL throws when the table is absent.
        String sql = "DROP TABLE " + getTableName();
        db.execSQL(sql);
    }
}
