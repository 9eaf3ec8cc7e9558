/*
 * Stores air-quality readings in a SQLite table, one row per call to insert, keyed by a city id
 * plus a "city_type" label that callers pass as the table argument. A single shared instance gives
 * the DbTable base class the table name and the column map, and createTable builds the schema from
 * them. insert flattens an AqiInfo into a caller-supplied ContentValues. query rebuilds an AqiInfo
 * from the first row matching both the city id and the label.
 */
package app.weather2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import app.stat.StatLogger;
import app.weather.WeatherLog;
import device.utils.CursorUtil;
import weather.index.AqiInfo;

/**
 * aqi信息表
 */

 class AqiTable extends DbTable<String, String> {

    @Override
    public HashMap<String, String> getColumns() {
        // Maps column name to its SQL definition; HashMap keeps no insertion order, so the column
        // order in the created table follows hash iteration, not the order of these puts.
        HashMap<String, String> columns = new HashMap<String, String>();
        columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        columns.put("city_name_id", "TEXT");
        columns.put("aqi_value", "TEXT");
        columns.put("aqi_description", "TEXT");
        columns.put("pm_25", "TEXT");
        columns.put("pm_10", "TEXT");
        columns.put("no2", "TEXT");
        columns.put("so2", "TEXT");
        columns.put("co", "TEXT");
        columns.put("o3", "TEXT");
        columns.put("advise_id", "TEXT");
        columns.put("city_type", "TEXT");

        // extra data
        for (int i = 1; i <= 12; i++) {
            // Adds data1 through data12, giving 24 columns in all: twelve named ones plus these
            // twelve.
            columns.put("data" + i, "TEXT");
        }

        return columns;
    }

    @Override
    public String getTableName() {
        return "weather_aqi";
    }

    /**
     * Private so the holder's INSTANCE is the only object.
     */
    private AqiTable() {
    }

    public static AqiTable  getInstance() {
        return AqiHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization runs once, so every caller shares one object.
     */
    private static final class AqiHolder {
        private static final AqiTable INSTANCE = new AqiTable();
    }

    /**
     * A null AqiInfo is logged and skipped. Nothing in the schema makes city_name_id unique, so
     * each call adds a row, and query reads only the first row the cursor yields. Any exception is
     * caught, logged and sent as a "data_insert_error" stat event with the stack trace and label,
     * so callers never see a failure.
     */
    public static void insert(SQLiteDatabase db, AqiInfo aqiInfo, ContentValues values, String table) {
        if (aqiInfo == null) {
            WeatherLog.debug("TableAqiData", "AQIInfo is null");
            return;
        }
        try {
            // values is a reused scratch object; clearing it first keeps keys from an earlier row
            // out of this insert.
            values.clear();
            putValues(aqiInfo, values, table);
            db.insert(AqiTable.getInstance().getTableName(), null, values);
        } catch (Exception e) {
            WeatherLog.error("TableAqiData", "insert error", e);
            Map<String, String> params = new HashMap<String, String>();
            params.put("error", Log.getStackTraceString(e));
            params.put("table", table);
            StatLogger.logEventWithParams("data_insert_error", "", params);
        }
    }

    private static void putValues(AqiInfo aqiInfo, ContentValues values, String table) {
        values.put("city_name_id", aqiInfo.getCityNameId());
        values.put("aqi_value", aqiInfo.getAqiValue());
        values.put("aqi_description", aqiInfo.getAqiDescription());
        values.put("pm_25", aqiInfo.getPm25());
        values.put("pm_10", aqiInfo.getPm10());
        values.put("no2", aqiInfo.getNo2());
        values.put("so2", aqiInfo.getSo2());
        values.put("co", aqiInfo.getCo());
        values.put("o3", aqiInfo.getO3());
        values.put("advise_id", aqiInfo.getAdviseId());
        // The label is stored with the row, so one city can hold separate rows under different
        // labels.
        values.put("city_type", table);
    }

    /**
     * Returns null for a null city, for no matching row, or for any exception. The city id on the
     * result comes from the argument, not from the row.
     */
    public static AqiInfo query(SQLiteDatabase db, String city, String table) {
        if (city == null) {
            WeatherLog.debug("TableAqiData", "city is null");
            return null;
        }
        Cursor c = null;
        final String selection = "city_name_id=? AND city_type=?";
        final String[] selectionArgs = new String[]{
                city, table
        };
        try {
            c = db.query(getInstance().getTableName(), null, selection, selectionArgs, null, null, null);
            if (c.moveToFirst()) {
                AqiInfo aqiInfo = new AqiInfo();
                aqiInfo.setCityNameId(city);
                aqiInfo.setAqiValue(c.getString(c.getColumnIndex("aqi_value")));
                aqiInfo.setAqiDescription(c.getString(c.getColumnIndex("aqi_description")));
                aqiInfo.setPm25(c.getString(c.getColumnIndex("pm_25")));
                aqiInfo.setPm10(c.getString(c.getColumnIndex("pm_10")));
                aqiInfo.setNo2(c.getString(c.getColumnIndex("no2")));
                aqiInfo.setSo2(c.getString(c.getColumnIndex("so2")));
                aqiInfo.setCo(c.getString(c.getColumnIndex("co")));
                aqiInfo.setO3(c.getString(c.getColumnIndex("o3")));
                aqiInfo.setAdviseId(c.getString(c.getColumnIndex("advise_id")));
                WeatherLog.debug("TableAqiData", "info " + aqiInfo);
                return aqiInfo;
            }
        } catch (Exception e) {
            WeatherLog.error("TableAqiData", "query error", e);
            return null;
        } finally {
            // Runs on every path, including the returns inside try, so the cursor is closed before
            // the method exits.
            CursorUtil.close(c);
        }
        return null;
    }
}
