/*
 * Stores hourly forecast entries, one row per HourInfo2, keyed by city id and a city_type label
 * passed as the table argument. A shared singleton gives the DbTable base class the name and
 * schema. insert writes one entry per call. query returns every row for a city and label as a
 * list. The time goes into a TEXT "date" column and is parsed back to a long when read.
 */
package app.weather2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.stat.StatLogger;
import app.weather.WeatherLog;
import device.utils.CursorUtil;
import weather.index.HourInfo2;

/**
 * 24小时内的天气数据
 */

 class Hours24Table extends DbTable<String, String> {

    @Override
    public HashMap<String, String> getColumns() {
        // Six named columns plus data1 to data12 make 18.
        HashMap<String, String> Columns = new HashMap<String, String>();
        Columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        Columns.put("city_name_id", "TEXT");
        Columns.put("date", "TEXT");
        Columns.put("temperature", "TEXT");
        Columns.put("weather_state", "TEXT");
        Columns.put("city_type", "TEXT");

        // extra data
        for (int i = 1; i <= 12; i++) {
            Columns.put("data" + i, "TEXT");
        }

        return Columns;
    }

    @Override
    public String getTableName() {
        return "weather_24hours";
    }

    private Hours24Table() {
    }

    public static Hours24Table getInstance() {
        return Hours24Holder.INSTANCE;
    }

    private static final class Hours24Holder {
        private static final Hours24Table INSTANCE = new Hours24Table();
    }

    /**
     * There is no null check here: a null info throws inside putValues, and the catch turns that
     * into a log entry and a "data_insert_error" stat event.
     */
    public static void insert(SQLiteDatabase db, HourInfo2 info, ContentValues values, String table) {
        try {
            values.clear();
            putValues(info, values, table);
            db.insert(Hours24Table.getInstance().getTableName(), null, values);
        } catch (Exception e) {
            WeatherLog.error("Table24Hours", "insert error", e);
            Map<String, String> params = new HashMap<String, String>();
            params.put("error", Log.getStackTraceString(e));
            params.put("table", table);
            StatLogger.logEventWithParams("data_insert_error", "", params);
        }
    }

    private static void putValues(HourInfo2 info, ContentValues values, String table) {
        values.put("city_name_id", info.getCityName());
        // The long is stored in a TEXT column, which is why query reads it back as a string and
        // parses it.
        values.put("date", Long.valueOf(info.getTime()));
        values.put("temperature", info.getTemperature());
        values.put("weather_state", info.getWeather());
        values.put("city_type", table);
        // The two extra fields use the first two spare columns; data3 to data12 are not written
        // here.
        values.put("data1", info.getExtraData1());
        values.put("data2", info.getExtraData2());
    }

    /**
     * Returns an empty list when no rows match, and null for a null city or any exception. There
     * is no ORDER BY, so list order is whatever the cursor yields.
     */
    public static ArrayList<HourInfo2> query(SQLiteDatabase db, String city, String table) {
        if (city == null) {
            WeatherLog.debug("Table24Hours", "city is null");
            return null;
        }
        Cursor c = null;
        final String selection = "city_name_id=? AND city_type=?";
        final String[] selectionArgs = new String[]{
                city, table
        };
        try {
            c = db.query(getInstance().getTableName(), null, selection, selectionArgs, null, null, null);
            ArrayList<HourInfo2> list = new ArrayList<HourInfo2>();
            // On an empty cursor moveToFirst leaves it after the last row, so the body never runs
            // and the list stays empty.
            for (c.moveToFirst(); !c.isAfterLast(); c.moveToNext()) {
                HourInfo2 info = new HourInfo2();
                info.setCityName(city);
                info.setTemperature(c.getString(c.getColumnIndex("temperature")));
                info.setWeather(c.getString(c.getColumnIndex("weather_state")));
                info.setExtraData1(c.getString(c.getColumnIndex("data1")));
                info.setExtraData2(c.getString(c.getColumnIndex("data2")));
                // A null or unparseable date, such as "abc", leaves time at 0 for that row only,
                // rather than failing the whole query.
                long time = 0;
                try {
                    time = Long.parseLong(c.getString(c.getColumnIndex("date")));
                } catch (Exception e) {
                    WeatherLog.error("Table24Hours", "load", e);
                }
                info.setTime(time);
                WeatherLog.debug("Table24Hours", "info " + info);
                list.add(info);
            }
            return list;
        } catch (Exception e) {
            WeatherLog.error("Table24Hours", "query error", e);
            return null;
        } finally {
            // Runs after the return value is computed, so the cursor is closed on both success and
            // failure.
            CursorUtil.close(c);
        }
    }
}
