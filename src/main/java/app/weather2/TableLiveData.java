/*
 * Stores one weather snapshot per city and city type in the weather_live table: date, temperature,
 * humidity, wind, weather state and extra data. Any attached PreWarningInfo2 is flattened into the
 * warning columns of the same row. insert writes one row from a reused ContentValues, and query
 * reads back only the first matching row. Insert failures are logged and also reported through
 * StatLogger with the stack trace, while query failures are only logged and yield null. Extra data
 * 1 through 5 use data1 to data5; data6 to data12 are declared but neither written nor read here.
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
import device.utils.StringUtils2;
import weather.index.LiveDataInfo2;
import weather.index.PreWarningInfo2;

class TableLiveData extends DbTable<String, String> {
  private static final String TAG = "TableLiveData";
  private static final String TABLE_NAME = "weather_live";
  static final String COLUMN_CITY_NAME_ID = "city_name_id";
  static final String COLUMN_DATE = "date";
  static final String COLUMN_WIND_POWER = "wind_power";
  static final String COLUMN_WIND_DIRECTION = "wind_direction";
  static final String COLUMN_TEMPERATURE = "temperature";
  static final String COLUMN_WEATHER_STATE = "weather_state";
  static final String COLUMN_HUMIDITY = "humidity";
  static final String COLUMN_WARNING_TITLE = "warning_title";
  static final String COLUMN_WARNING_UPDATE_TIME = "warning_update_ime";
  static final String COLUMN_WARNING_DATE = "warning_date";
  static final String COLUMN_WARNING_LEVEL = "warning_level";
  static final String COLUMN_WARNING_SORT = "warning_sort";
  static final String COLUMN_WARNING_MSG = "warning_msg";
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

  private static class Holder {
    private static final TableLiveData INSTANCE = new TableLiveData();
  }

  public static TableLiveData getInstance() {
    return Holder.INSTANCE;
  }

  private TableLiveData() {
  }

  @Override
  public String getTableName() {
    return TABLE_NAME;
  }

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
    columns.put(COLUMN_HUMIDITY, "TEXT");
    columns.put(COLUMN_WARNING_TITLE, "TEXT");
    columns.put(COLUMN_WARNING_UPDATE_TIME, "TEXT");
    columns.put(COLUMN_WARNING_DATE, "TEXT");
    // The warning level is the only INTEGER column besides _id, and query reads it with getInt
    // instead of getString.
    columns.put(COLUMN_WARNING_LEVEL, "INTEGER");
    columns.put(COLUMN_WARNING_SORT, "TEXT");
    columns.put(COLUMN_WARNING_MSG, "TEXT");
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
   * Warning columns are put only when a PreWarningInfo2 is attached; otherwise they are left out
   * of values entirely.
   */
  private static void fillValues(LiveDataInfo2 info, ContentValues values, String type) {
    values.put(COLUMN_CITY_NAME_ID, info.getCityNameId());
    values.put(COLUMN_DATE, info.getDate());
    values.put(COLUMN_WIND_POWER, info.getWindPower());
    values.put(COLUMN_WIND_DIRECTION, info.getWindDirection());
    values.put(COLUMN_TEMPERATURE, info.getTemperature());
    values.put(COLUMN_WEATHER_STATE, info.getWeatherState());
    values.put(COLUMN_HUMIDITY, info.getHumidity());
    values.put(COLUMN_CITY_TYPE, type);
    values.put(COLUMN_DATA1, info.getExtraData1());
    values.put(COLUMN_DATA2, info.getExtraData2());
    values.put(COLUMN_DATA3, info.getExtraData3());
    values.put(COLUMN_DATA4, info.getExtraData4());
    values.put(COLUMN_DATA5, info.getExtraData5());
    // Nested object: all six warning fields come from this one PreWarningInfo2 and go back into
    // one PreWarningInfo2 in query.
    PreWarningInfo2 preWarning = info.getPreWarningInfo();
    if (preWarning != null) {
      values.put(COLUMN_WARNING_TITLE, preWarning.getWarningTitle());
      values.put(COLUMN_WARNING_UPDATE_TIME, preWarning.getWarningUpdateTime());
      values.put(COLUMN_WARNING_DATE, preWarning.getWarningDate());
      values.put(COLUMN_WARNING_LEVEL, preWarning.getWarningLevel());
      values.put(COLUMN_WARNING_SORT, preWarning.getWarningSort());
      values.put(COLUMN_WARNING_MSG, preWarning.getWarningMsg());
    }
  }

  /**
   * Clearing values first matters most here: without it, a previous row's warning keys would carry
   * over into an info that has no warning.
   */
  public static void insert(SQLiteDatabase db, LiveDataInfo2 info, ContentValues values,
      String cityType) {
    if (info == null) {
      WeatherLog.debug(TAG, "info is null");
      return;
    }
    try {
      values.clear();
      fillValues(info, values, cityType);
      db.insert(TABLE_NAME, null, values);
    } catch (Exception e) {
      WeatherLog.error(TAG, "insert error", e);
      // Besides the log, the failure is sent as a data_insert_error event. Its table parameter
      // carries the city type, and its error parameter holds the full stack trace.
      Map<String, String> params = new HashMap<>();
      params.put("error", Log.getStackTraceString(e));
      params.put("table", cityType);
      StatLogger.logEventWithParams("data_insert_error", "", params);
    }
  }

  /**
   * Returns a single object rather than a list, unlike the forecast and index tables.
   */
  public static LiveDataInfo2 query(SQLiteDatabase db, String city,
      String cityType) {
    if (city == null) {
      WeatherLog.debug(TAG, "city is null");
      return null;
    }
    Cursor cursor = null;
    try {
      cursor =
          db.query(TABLE_NAME, null, TableLiveData.COLUMN_CITY_NAME_ID + "=? AND " + COLUMN_CITY_TYPE + "=?",
              new String[]{city, cityType}, null, null, null);
      // Only the first matching row is used. If several rows share a city and type the rest are
      // ignored, and if there are no rows control falls through to the null return.
      if (cursor.moveToFirst()) {
        LiveDataInfo2 info = new LiveDataInfo2();
        info.setCityNameId(city);
        info.setDate(cursor.getString(cursor.getColumnIndex(COLUMN_DATE)));
        info.setHumidity(cursor.getString(cursor.getColumnIndex(COLUMN_HUMIDITY)));
        info.setTemperature(cursor.getString(cursor.getColumnIndex(COLUMN_TEMPERATURE)));
        info.setWeatherState(
            cursor.getString(cursor.getColumnIndex(COLUMN_WEATHER_STATE)));
        info.setWindDirection(
            cursor.getString(cursor.getColumnIndex(COLUMN_WIND_DIRECTION)));
        info.setWindPower(cursor.getString(cursor.getColumnIndex(COLUMN_WIND_POWER)));
        info.setExtraData1(cursor.getString(cursor.getColumnIndex(COLUMN_DATA1)));
        info.setExtraData2(cursor.getString(cursor.getColumnIndex(COLUMN_DATA2)));
        info.setExtraData3(cursor.getString(cursor.getColumnIndex(COLUMN_DATA3)));
        info.setExtraData4(cursor.getString(cursor.getColumnIndex(COLUMN_DATA4)));
        info.setExtraData5(cursor.getString(cursor.getColumnIndex(COLUMN_DATA5)));
        String warningMsg = cursor.getString(cursor.getColumnIndex(COLUMN_WARNING_MSG));
        // A warning is rebuilt only when its message is non-empty. A stored warning that has a
        // title or level but an empty message comes back as no warning at all.
        if (StringUtils2.isNotEmpty(warningMsg)) {
          PreWarningInfo2 preWarning = new PreWarningInfo2();
          preWarning.setWarningTitle(
              cursor.getString(cursor.getColumnIndex(COLUMN_WARNING_TITLE)));
          preWarning.setWarningUpdateTime(
              cursor.getString(cursor.getColumnIndex(COLUMN_WARNING_UPDATE_TIME)));
          preWarning.setWarningDate(
              cursor.getString(cursor.getColumnIndex(COLUMN_WARNING_DATE)));
          // Level is read as an int, matching the INTEGER column that fillValues fills from
          // getWarningLevel.
          preWarning.setWarningLevel(cursor.getInt(cursor.getColumnIndex(COLUMN_WARNING_LEVEL)));
          preWarning.setWarningSort(
              cursor.getString(cursor.getColumnIndex(COLUMN_WARNING_SORT)));
          preWarning.setWarningMsg(warningMsg);
          info.setPreWarningInfo(preWarning);
        }
        WeatherLog.debug(TAG, "info " + info);
        return info;
      }
    } catch (Exception e) {
      WeatherLog.error(TAG, "query error", e);
    } finally {
      CursorUtil.close(cursor);
    }
    // Reached both when no row matches and after a caught exception, so callers cannot tell the
    // two apart.
    return null;
  }
}
