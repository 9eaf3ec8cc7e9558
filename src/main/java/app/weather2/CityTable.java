/*
 * Abstract base for tables of per-city metadata: id, update times, coordinates, country and
 * province. Subclasses only name the table; schema, insert, lookup by city id, listing of ids and
 * the schema upgrade are shared. Unlike the other tables here, these are instance methods, so each
 * acts on the subclass table it is called on. Data passes through ForecastDataGroup2: putValues
 * flattens its CityInfo and times into ContentValues, and query builds a new group from the first
 * matching row.
 */
package app.weather2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.weather.CityInfo;
import app.weather.ForecastDataGroup2;
import app.weather.WeatherLog;
import device.utils.CursorUtil;

/**
 * 城市信息表的基类
 */

 abstract class CityTable extends DbTable<String, String> {
    /**
     * Declared again as abstract, so each concrete city table must give its own name.
     */
    @Override
    public abstract String getTableName();

    @Override
    public HashMap<String, String> getColumns() {
        // Eight named columns plus data1 to data12 make 20.
        HashMap<String, String> columns = new HashMap<String, String>();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("city_name_id", "TEXT"); // city key的name
        columns.put("update_time", "TEXT");
        columns.put("real_update_time_millis_server", "TEXT");
        columns.put("longitude", "TEXT");
        columns.put("latitude", "TEXT");
        columns.put("country", "TEXT");
        columns.put("province", "TEXT");

        // extra data
        for (int i = 1; i <= 12; i++) {
            columns.put("data" + i, "TEXT");
        }

        return columns;
    }

    /**
     * Does not clear values; insert clears first, so a direct caller must clear values itself or
     * keys from an earlier row stay in it.
     */
    public void putValues(ForecastDataGroup2 group, ContentValues values) {
        CityInfo info = group.getCityInfo();
        values.put("city_name_id", info.chineseCityAndId);
        values.put("update_time", group.getUpdateTime());
        values.put("real_update_time_millis_server", group.getRealUpdateTimeOnServer());
        values.put("longitude", info.longitude);
        values.put("latitude", info.latitude);
        values.put("country", info.country);
        values.put("province", info.provinceName);
    }

    /**
     * A null group is logged and skipped; exceptions are only logged, with no stat event. No
     * unique key exists, so repeat inserts for one city add more rows.
     */
    public void insert(SQLiteDatabase db, ForecastDataGroup2 group, ContentValues values) {
        if (group == null) {
            WeatherLog.debug("TableCity", "group is null");
            return;
        }

        try {
            values.clear();
            putValues(group, values);
            db.insert(getTableName(), null, values);
        } catch (Exception e) {
            WeatherLog.error("TableCity", "insert error", e);
        }
    }

    /**
     * Returns null for a null city, for no matching row, or for any exception; only the first
     * matching row is read.
     */
    public ForecastDataGroup2 query(SQLiteDatabase db, String city) {
        if (city == null) {
            WeatherLog.debug("TableCity", "city is null");
            return null;
        }
        Cursor c = null;
        final String selection = "city_name_id=?";
        final String[] selectionArgs = new String[]{
                city
        };

        try {
            c = db.query(getTableName(), null, selection, selectionArgs, null, null, null);
            WeatherLog.debug("TableCity", "load " + c.getCount());
            if (c.moveToFirst()) {
                // The CityInfo is built from the argument; coordinates, country and province stay
                // as the strings stored in TEXT columns.
                CityInfo info = new CityInfo(city);
                info.longitude = c.getString(c.getColumnIndex("longitude"));
                info.latitude = c.getString(c.getColumnIndex("latitude"));
                info.country = c.getString(c.getColumnIndex("country"));
                info.provinceName = c.getString(c.getColumnIndex("province"));

                ForecastDataGroup2 group = new ForecastDataGroup2();
                group.setCityInfo(info);
                group.setUpdateTime(c.getString(c.getColumnIndex("update_time")));
                group.setRealUpdateTimeOnServer(c.getString(c.getColumnIndex("real_update_time_millis_server")));
                WeatherLog.debug("TableCity", "weatherCityInfo " + info);
                return group;
            }
        } catch (Exception e) {
            WeatherLog.error("TableCity", "query error", e);
        } finally {
            CursorUtil.close(c);
        }
        return null;
    }

    /**
     * Lists city_name_id from every row, in cursor order with no sorting. An empty table gives an
     * empty list, while a failed query gives null, so callers must tell the two apart.
     */
    public List<String> queryCityNames(SQLiteDatabase db) {
        List<String> names = new ArrayList<String>();
        Cursor c = null;
        final String[] columns = new String[]{
                "city_name_id"
        };
        try {
            c = db.query(getTableName(), columns, null, null, null, null, null);
            WeatherLog.debug("TableCity", "load " + c.getCount());
            if (c.moveToFirst()) {
                while (!c.isAfterLast()) {
                    names.add(c.getString(c.getColumnIndex("city_name_id")));
                    c.moveToNext();
                }
            }
        } catch (Exception e) {
            WeatherLog.error("TableCity", "query error", e);
            // null marks failure, as distinct from the empty list of an empty table.
            names = null;
        } finally {
            CursorUtil.close(c);
        }

        return names;
    }

    /**
     * Only tables older than version 3 get the country and province columns, added in that order.
     * For example, 2 to 4 runs both ALTERs and 3 to 4 runs none. createTable already declares both
     * columns, so running these ALTERs on such a table makes SQLite reject the duplicate column.
     */
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WeatherLog.debug("TableCity", "upgrade oldVersion " + oldVersion
                + " newVersion = " + newVersion);
        if (oldVersion < 3) {
            String sql = addCountryColumnSql();
            WeatherLog.debug("TableCity", "upgrade addCountryColumnSql " + sql);
            db.execSQL(sql);
            sql = addProvinceColumnSql();
            db.execSQL(sql);
            WeatherLog.debug("TableCity", "upgrade addProvinceColumnSql " + sql);
        }
    }

    private String addCountryColumnSql() {
        // DEFAULT '' gives rows that existed before the upgrade an empty string rather than NULL.
        return "ALTER TABLE " + getTableName() + " ADD COLUMN country  TEXT DEFAULT '';";
    }

    private String addProvinceColumnSql() {
        return "ALTER TABLE " + getTableName() + " ADD COLUMN province  TEXT DEFAULT '';";
    }
}
