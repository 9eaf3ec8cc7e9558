/*
 * Persists weather index entries of many IndexInfo subclasses in the single weather_index table,
 * telling them apart by the KeyCode stored in the keycode column. fillValues writes the common
 * fields plus type-specific values into the generic data1 and data2 columns. query reverses this:
 * it maps the stored number to a KeyCode, builds the matching subclass through createIndex, and
 * fills the same fields back. Rows are scoped by city name id and city type. Exceptions in insert
 * are logged and skip that row; exceptions in query are logged and return a null list.
 */
package app.weather2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.HashMap;

import app.weather.WeatherLog;
import device.utils.CursorUtil;
import weather.index.BodyFeelInfo2;
import weather.index.ColdInfo2;
import weather.index.DressingInfo2;
import weather.index.FishingInfo2;
import weather.index.FunInfo2;
import weather.index.HumidityIndexInfo2;
import weather.index.IndexInfo;
import weather.index.LimitInfo2;
import weather.index.SportsInfo2;
import weather.index.SunriseInfo2;
import weather.index.TourIndexInfo2;
import weather.index.UltravioletRayInfo2;
import weather.index.UmbrellaInfo2;
import weather.index.WashCarIndexInfo2;
import weather.index.WindPowerIndexInfo2;

class TableWeatherIndex extends DbTable<String, String> {
  private static final String TAG = "TableWeatherIndex";
  private static final String TABLE_NAME = "weather_index";

  static final String COLUMN_TYPE = "type";
  /**
   * Declared TEXT but written as the KeyCode ordinal; SQLite's TEXT affinity stores the number as
   * text, and getInt converts it back.
   */
  static final String COLUMN_KEYCODE = "keycode";
  static final String COLUMN_CITY_NAME_ID = "city_name_id";
  static final String COLUMN_DAY = "day";
  static final String COLUMN_ADVISE_ID = "advise_id";
  static final String COLUMN_GRADE = "grade";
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
    private static final TableWeatherIndex INSTANCE = new TableWeatherIndex();
  }

  public static TableWeatherIndex getInstance() {
    return Holder.INSTANCE;
  }

  private TableWeatherIndex() {
  }

  @Override
  public String getTableName() {
    return TABLE_NAME;
  }

  @Override
  public HashMap<String, String> getColumns() {
    HashMap<String, String> columns = new HashMap<>();
    columns.put("_id", "INTEGER PRIMARY KEY AUTOINCREMENT");
    columns.put(COLUMN_TYPE, "TEXT");
    columns.put(COLUMN_KEYCODE, "TEXT");
    columns.put(COLUMN_CITY_NAME_ID, "TEXT");
    // Day is the other INTEGER field and is read back with getInt.
    columns.put(COLUMN_DAY, "INTEGER");
    columns.put(COLUMN_ADVISE_ID, "TEXT");
    columns.put(COLUMN_GRADE, "TEXT");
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

  private static void fillValues(IndexInfo info, ContentValues values, String type) {
    KeyCode code = info.getKeyCode();
    values.put(COLUMN_TYPE, info.getType());
    // Stores the ordinal, not the name, so the order of KeyCode constants is part of the stored
    // format. For example, KEY_CODE_SUNRISE is written as 8, and inserting a constant before it
    // would make old rows read back as a different index. A null key code throws here and is
    // caught by insert.
    values.put(COLUMN_KEYCODE, code.ordinal());
    values.put(COLUMN_CITY_NAME_ID, info.getCityNameId());
    values.put(COLUMN_DAY, info.getDay());
    values.put(COLUMN_ADVISE_ID, info.getAdviseId());
    values.put(COLUMN_GRADE, info.getGrade());
    values.put(COLUMN_CITY_TYPE, type);
    // The casts below assume the object's class matches its key code. A mismatch throws
    // ClassCastException, which insert catches, so that row is not written.
    if (code == KeyCode.KEY_CODE_BODY_FEEL) {
      values.put(COLUMN_DATA1, ((BodyFeelInfo2) info).getFeelTemperature());
    }
    if (code == KeyCode.KEY_CODE_SUNRISE) {
      SunriseInfo2 srInfo = (SunriseInfo2) info;
      values.put(COLUMN_DATA1, srInfo.getSunRiseTime());
      values.put(COLUMN_DATA2, srInfo.getSunSetTime());
    }
    if (code == KeyCode.KEY_CODE_FISHING) {
      values.put(COLUMN_DATA1, ((FishingInfo2) info).getSeaLevel());
    }
    if (code == KeyCode.KEY_CODE_LIMIT) {
      values.put(COLUMN_DATA1, ((LimitInfo2) info).getLimitLine());
    }
  }

  /**
   * Every current KeyCode constant has a case. A constant added without one returns null here, and
   * query then fails on setKeyCode and loses the whole result.
   */
  private static IndexInfo createIndex(KeyCode code) {
    switch (code) {
      case KEY_CODE_BODY_FEEL:
        return new BodyFeelInfo2();
      case KEY_CODE_DRESSING:
        return new DressingInfo2();
      case KEY_CODE_HUMIDITY:
        return new HumidityIndexInfo2();
      case KEY_CODE_TOUR:
        return new TourIndexInfo2();
      case KEY_CODE_ULTRAVIOLET_RAY:
        return new UltravioletRayInfo2();
      case KEY_CODE_UMBRELLA:
        return new UmbrellaInfo2();
      case KEY_CODE_WASH_CAR:
        return new WashCarIndexInfo2();
      case KEY_CODE_WIND_POWER:
        return new WindPowerIndexInfo2();
      case KEY_CODE_SUNRISE:
        return new SunriseInfo2();
      case KEY_CODE_COLD:
        return new ColdInfo2();
      case KEY_CODE_SPORTS:
        return new SportsInfo2();
      case KEY_CODE_FISHING:
        return new FishingInfo2();
      case KEY_CODE_LIMIT:
        return new LimitInfo2();
      case KEY_CODE_FUN:
        return new FunInfo2();
    }
    return null;
  }

  public static void insert(SQLiteDatabase db, IndexInfo info, ContentValues values,
      String cityType) {
    if (info == null) {
      WeatherLog.debug(TAG, "info is null");
      return;
    }
    try {
      // values is cleared because the type-specific data keys differ between key codes and would
      // otherwise carry over from the previous entry.
      values.clear();
      fillValues(info, values, cityType);
      db.insert(TABLE_NAME, null, values);
    } catch (Exception e) {
      WeatherLog.error(TAG, "insert error", e);
    }
  }

  public static ArrayList<IndexInfo> query(SQLiteDatabase db, String city,
      String cityType) {
    if (city == null) {
      WeatherLog.debug(TAG, "city is null");
      return null;
    }
    Cursor cursor = null;
    try {
      cursor =
          db.query(TABLE_NAME, null, TableWeatherIndex.COLUMN_CITY_NAME_ID + "=? AND " + COLUMN_CITY_TYPE + "=?",
              new String[]{city, cityType}, null, null, null);
      ArrayList<IndexInfo> result = new ArrayList<>();
      IndexInfo info = null;
      KeyCode code = null;
      for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
        // A stored number outside the enum's range throws ArrayIndexOutOfBoundsException, which
        // the catch below handles, so one bad row makes the entire query return null. For example,
        // a stored 11 gives KEY_CODE_FISHING and a FishingInfo2 whose sea level is taken from
        // data1.
        code = KeyCode.values()[cursor.getInt(cursor.getColumnIndex(COLUMN_KEYCODE))];
        info = createIndex(code);
        info.setKeyCode(code);
        info.setCityNameId(city);
        info.setDay(cursor.getInt(cursor.getColumnIndex(COLUMN_DAY)));
        info.setGrade(cursor.getString(cursor.getColumnIndex(COLUMN_GRADE)));
        info.setAdviseId(cursor.getString(cursor.getColumnIndex(COLUMN_ADVISE_ID)));
        info.setType(cursor.getString(cursor.getColumnIndex(COLUMN_TYPE)));
        // These branches mirror fillValues column for column; if a field moves to a different data
        // column, both places must change together.
        if (code == KeyCode.KEY_CODE_BODY_FEEL) {
          BodyFeelInfo2 bfi = (BodyFeelInfo2) info;
          bfi.setFeelTemperature(
              cursor.getString(cursor.getColumnIndex(COLUMN_DATA1)));
        }
        if (code == KeyCode.KEY_CODE_SUNRISE) {
          SunriseInfo2 srInfo = (SunriseInfo2) info;
          srInfo.setSunRiseTime(cursor.getString(cursor.getColumnIndex(
              COLUMN_DATA1)));
          srInfo.setSunSetTime(cursor.getString(cursor.getColumnIndex(COLUMN_DATA2)));
        }
        if (code == KeyCode.KEY_CODE_FISHING) {
          FishingInfo2 fInfo = (FishingInfo2) info;
          fInfo.setSeaLevel(cursor.getString(cursor.getColumnIndex(COLUMN_DATA1)));
        }
        if (code == KeyCode.KEY_CODE_LIMIT) {
          LimitInfo2 liInfo = (LimitInfo2) info;
          liInfo.setLimitLine(cursor.getString(cursor.getColumnIndex(COLUMN_DATA1)));
        }
        WeatherLog.debug(TAG, "info " + info);
        result.add(info);
      }
      // Returns an empty list when no row matches; null comes back only for a null city or an
      // exception.
      return result;
    } catch (Exception e) {
      WeatherLog.error(TAG, "query error", e);
      return null;
    } finally {
      CursorUtil.close(cursor);
    }
  }

}
