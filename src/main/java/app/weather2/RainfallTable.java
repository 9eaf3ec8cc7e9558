/*
 * Stores two-hour rainfall info per city id and city_type label, following the same singleton,
 * insert and query pattern as the other tables. It extends the raw DbTable type, so getColumns
 * returns a raw HashMap; the entries are still strings that createTable concatenates. The rainfall
 * data goes into one column as the JSON string from toJson and is rebuilt with parseRainfall when
 * read.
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
import weather.index.TwoHoursRainInfo2;

/**
 * 两小时降雨
 */

public class RainfallTable extends DbTable {
    @Override
    public HashMap getColumns() {
        // Five named columns plus data1 to data12 make 17.
        HashMap Columns = new HashMap();
        Columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
        Columns.put("city_name_id", "TEXT");
        Columns.put("rain_description", "TEXT");
        Columns.put("rainfall", "TEXT");
        Columns.put("city_type", "TEXT");

        // extra data
        for (int i = 1; i <= 12; i++) {
            Columns.put("data" + i, "TEXT");
        }

        return Columns;
    }

    @Override
    public String getTableName() {
        return "weather_rainfall";
    }

    private RainfallTable() {
    }

    public static RainfallTable  getInstance() {
        return RainfallHolder.INSTANCE;
    }

    private static final class RainfallHolder {
        private static final RainfallTable INSTANCE = new RainfallTable();
    }

    /**
     * A null info is logged and skipped. Exceptions are caught, logged and reported as a
     * "data_insert_error" stat event with the label.
     */
    public static void insert(SQLiteDatabase db, TwoHoursRainInfo2 info, ContentValues values, String table) {
        if (info == null) {
            WeatherLog.debug("Table2HoursRainfall", "TwoHoursRainInfo is null");
            return;
        }
        try {
            values.clear();
            putValues(info, values, table);
            db.insert(RainfallTable.getInstance().getTableName(), null, values);
        } catch (Exception e) {
            WeatherLog.error("Table2HoursRainfall", "insert error", e);
            Map<String, String> params = new HashMap<String, String>();
            params.put("error", Log.getStackTraceString(e));
            params.put("table", table);
            StatLogger.logEventWithParams("data_insert_error", "", params);
        }
    }

    private static void putValues(TwoHoursRainInfo2 info, ContentValues values, String table) {
        values.put("city_name_id", info.getCityNameId());
        values.put("rain_description", info.getRainDescription());
        // The whole rainfall series is serialized into this one TEXT column.
        values.put("rainfall", info.toJson());
        values.put("city_type", table);
    }

    /**
     * Returns null for a null city, a null cursor, no matching row, or any exception.
     */
    public static TwoHoursRainInfo2 query(SQLiteDatabase db, String city, String table) {
        if (city == null) {
            WeatherLog.debug("Table2HoursRainfall", "city is null");
            return null;
        }
        Cursor c = null;
        final String selection = "city_name_id=? AND city_type=?";
        final String[] selectionArgs = new String[]{
                city, table
        };
        try {
            c = db.query(getInstance().getTableName(), null, selection, selectionArgs, null, null, null);
            if (c == null) {
                return null;
            }
            // The first moveToNext moves from before the first row onto it, and the return inside
            // the body means at most one row is read, so this loop acts as an if.
            while (c.moveToNext()) {
                TwoHoursRainInfo2 info = new TwoHoursRainInfo2();
                info.setCityNameId(city);
                info.setRainDescription(c.getString(c.getColumnIndex("rain_description")));
                // parseRainfall is called on the new, still empty info, and its result is then set
                // back on that same object.
                info.setRainfall(info.parseRainfall(c.getString(c.getColumnIndex("rainfall"))));
                return info;
            }
        } catch (Exception e) {
            WeatherLog.error("Table2HoursRainfall", "query error", e);
        } finally {
            CursorUtil.close(c);
        }
        return null;
    }
}
