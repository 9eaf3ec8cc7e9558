/*
 * Maps ForecastInfo2 objects to rows of the weather_forecast table and back. Each row is keyed by
 * city name id plus a city type string, so the same city can hold separate rows for each type.
 * getColumns gives the schema as column name to SQLite type pairs. insert fills a caller-supplied
 * ContentValues through fillValues and writes one row, and query rebuilds every matching row into
 * a list. Only data1 and data2 of the twelve spare columns are written or read here, and both
 * static methods log and swallow exceptions, so callers see a failure only as a null result or a
 * missing row.
 */
package app.weather2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import app.weather.WeatherLog;
import device.utils.CursorUtil;
import weather.index.ForecastInfo2;

class TableForecast extends DbTable<String, String> {
  private static final String TAG = "TableForecast";
  private static final String TABLE_NAME = "weather_forecast";
  static final String COLUMN_CITY_NAME_ID = "city_name_id";
  static final String COLUMN_DATE = "date";
  static final String COLUMN_WIND_POWER = "wind_power";
  static final String COLUMN_WIND_DIRECTION = "wind_direction";
  static final String COLUMN_TEMPERATURE = "temperature";
  static final String COLUMN_WEATHER_STATE = "weather_state";
  static final String COLUMN_CITY_TYPE = "city_type";

  static final String COLUMN_DATA1 = "data1";
  static final String COLUMN_DATA2 = "data2";
  static final String COLUMN_DATA3 = "data3";
  static final String COLUMN_DATA4 = "data4";
  static final String COLUMN_DATA5 = "data5";
  static final String COLUMN_DATA6 = "data6";
  static final String COLUMN_DATA7 = "data7";
  static final String COLUMN_DATA8 = "data8";
  static final String COLUMN_DATA9 = "data9";
  static final String COLUMN_DATA10 = "data10";
  static final String COLUMN_DATA11 = "data11";
  static final String COLUMN_DATA12 = "data12";

  /**
   * Lazy holder: INSTANCE is built on the first getInstance call, and JVM class initialization
   * makes that creation happen once across threads.
   */
  private static class Holder {
    private static final TableForecast INSTANCE = new TableForecast();
  }

  public static TableForecast getInstance() {
    return Holder.INSTANCE;
  }

  private TableForecast() {
  }

  @Override
  public String getTableName() {
    return TABLE_NAME;
  }

  /**
   * Builds a fresh map on each call. Queries find columns by name through getColumnIndex, so the
   * map's unordered iteration does not affect reads here.
   */
  @Override
  public HashMap<String, String> getColumns() {
    HashMap<String, String> columns = new HashMap<>();
    columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
    columns.put(COLUMN_CITY_NAME_ID, "TEXT");
    columns.put(COLUMN_DATE, "TEXT");
    columns.put(COLUMN_WIND_POWER, "TEXT");
    columns.put(COLUMN_WIND_DIRECTION, "TEXT");
    columns.put(COLUMN_TEMPERATURE, "TEXT");
    columns.put(COLUMN_WEATHER_STATE, "TEXT");
    columns.put(COLUMN_CITY_TYPE, "TEXT");

    columns.put(COLUMN_DATA1, "TEXT");
    columns.put(COLUMN_DATA2, "TEXT");
    columns.put(COLUMN_DATA3, "TEXT");
    columns.put(COLUMN_DATA4, "TEXT");
    columns.put(COLUMN_DATA5, "TEXT");
    columns.put(COLUMN_DATA6, "TEXT");
    columns.put(COLUMN_DATA7, "TEXT");
    columns.put(COLUMN_DATA8, "TEXT");
    columns.put(COLUMN_DATA9, "TEXT");
    columns.put(COLUMN_DATA10, "TEXT");
    columns.put(COLUMN_DATA11, "TEXT");
    columns.put(COLUMN_DATA12, "TEXT");
    return columns;
  }

  /**
   * Must stay in step with query: each column written here is read back there, and a field added
   * on only one side is lost on the round trip.
   */
  private static void fillValues(ForecastInfo2 info, ContentValues values, String type) {
    values.put(COLUMN_CITY_NAME_ID, info.getCityNameId());
    values.put(COLUMN_DATE, info.getDate());
    values.put(COLUMN_WIND_POWER, info.getWindPower());
    values.put(COLUMN_WIND_DIRECTION, info.getWindDirection());
    values.put(COLUMN_WEATHER_STATE, info.getWeatherState());
    values.put(COLUMN_TEMPERATURE, info.getTemperature());
    values.put(COLUMN_CITY_TYPE, type);
    values.put(COLUMN_DATA1, info.getExtraData1());
    values.put(COLUMN_DATA2, info.getExtraData2());
  }

  /**
   * The caller owns values and reuses it across rows. It is cleared first so keys left from an
   * earlier row do not leak into this insert. A null info is logged and skipped rather than
   * inserted as an empty row.
   */
  public static void insert(SQLiteDatabase db, ForecastInfo2 info, ContentValues values,
      String cityType) {
    if (info == null) {
      WeatherLog.debug(TAG, "ForecastInfo is null");
      return;
    }
    try {
      values.clear();
      fillValues(info, values, cityType);
      db.insert(TABLE_NAME, null, values);
    } catch (Exception e) {
      WeatherLog.error(TAG, "insert error", e);
    }
  }

  public static ArrayList<ForecastInfo2> query(SQLiteDatabase db, String city,
      String cityType) {
    if (city == null) {
      WeatherLog.debug(TAG, "city is null");
      return null;
    }
    Cursor cursor = null;
    try {
      // Both selection arguments are bound, so a row matches only when both the city name id and
      // the city type are equal; rows saved under another type are not returned.
      cursor =
          db.query(TABLE_NAME, null, TableForecast.COLUMN_CITY_NAME_ID + "=? AND " + COLUMN_CITY_TYPE + "=?",
              new String[]{city, cityType}, null, null, null);
      ArrayList<ForecastInfo2> result = new ArrayList<>();
      ForecastInfo2 info = null;
      // On an empty cursor isAfterLast is already true, so no matching rows gives an empty list.
      // Null is kept for a null city or an exception.
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        info = new ForecastInfo2();
        // The city name id comes from the argument, which the WHERE clause makes equal to the
        // stored value; the city type is not copied back into the object.
        info.setCityNameId(city);
        info.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
        info.setTemperature(
            cursor.getString(cursor.getColumnIndex(COLUMN_TEMPERATURE)));
        info.setWeatherState(
            cursor.getString(cursor.getColumnIndex(COLUMN_WEATHER_STATE)));
        info.setWindDirection(
            cursor.getString(cursor.getColumnIndex(COLUMN_WIND_DIRECTION)));
        info.setWindPower(cursor.getString(cursor.getColumnIndex(COLUMN_WIND_POWER)));
        info.setExtraData1(cursor.getString(cursor.getColumnIndex(COLUMN_DATA1)));
        info.setExtraData2(cursor.getString(cursor.getColumnIndex(COLUMN_DATA2)));
        WeatherLog.debug(TAG, "info " + info);
        result.add(info);
      }
      return result;
    } catch (Exception e) {
      WeatherLog.error(TAG, "query error", e);
      return null;
    } finally {
      // Runs on every path, including the return of the list and the catch branch.
      CursorUtil.close(cursor);
    }
  }
}
