/*
 * Opens weather.db at schema version 3 and builds or resets the weather tables through their
 * singleton table objects. init must run once with a Context before getInstance, which otherwise
 * returns null. A new database goes through createTables, a downgrade drops and recreates every
 * table, and an upgrade either empties all tables or delegates to the three city tables.
 */
package app.weather2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.weather.WeatherLog;

public class WeatherDBHelper extends SQLiteOpenHelper {

    // If you change the database schema, you must increment the database
    // version.
    private static final int DATABASE_VERSION = 3;
    private static final String DATABASE_NAME = "weather.db";

    /**
     * Set only by init, which is synchronized so that concurrent first calls still create a single
     * helper.
     */
    private static WeatherDBHelper instance;

    private WeatherDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Creates the same nine tables that dropTables removes; a new table object must be added to
     * both lists.
     */
    private static void createTables(SQLiteDatabase db) {
        TableWeatherCity.getInstance().createTable(db);
        TableLocationCity.getInstance().createTable(db);
        TableOtherAppCity.getInstance().createTable(db);
        AqiTable.getInstance().createTable(db);
        TableWeatherIndex.getInstance().createTable(db);
        TableLiveData.getInstance().createTable(db);
        TableForecast.getInstance().createTable(db);
        Hours24Table.getInstance().createTable(db);
        RainfallTable.getInstance().createTable(db);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new WeatherDBHelper(context);
        }
    }

    /**
     * Not synchronized and does no lazy creation: it returns null until init has run.
     */
    public static WeatherDBHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        WeatherLog.debug("WeatherDBHelper", ">>>>>>>WeatherDBHelper>>>>>onCreate()");
        createTables(db);
    }

    private static void dropTables(SQLiteDatabase db) {
        AqiTable.getInstance().dropTable(db);
        TableLocationCity.getInstance().dropTable(db);
        TableWeatherCity.getInstance().dropTable(db);
        TableOtherAppCity.getInstance().dropTable(db);
        TableWeatherIndex.getInstance().dropTable(db);
        TableLiveData.getInstance().dropTable(db);
        TableForecast.getInstance().dropTable(db);
        Hours24Table.getInstance().dropTable(db);
        RainfallTable.getInstance().dropTable(db);
    }

    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WeatherLog.debug("WeatherDBHelper", ">>>>>onDowngrade() from oldVersion "
                + oldVersion + "to newVersion " + newVersion);
        // Downgrading discards all stored data, since every table is dropped before being
        // recreated empty.
        dropTables(db);
        createTables(db);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        WeatherLog.debug("WeatherDBHelper", ">>>>>onUpgrade() from oldVersion " + oldVersion
                + "to newVersion " + newVersion);
        // From version 2, every table's rows are deleted but no table is dropped or altered. The
        // literal names here must equal each table's getTableName value, for example weather_live
        // for TableLiveData.
        if (oldVersion == 2) {
            //清空各表数据
            db.delete("weather_aqi", null, null);
            db.delete("weather_24hours", null, null);
            db.delete("weather_rainfall", null, null);
            db.delete("weather_live", null, null);
            db.delete("weather_forecast", null, null);
            db.delete("location_city", null, null);
            db.delete("other_app_city", null, null);
            db.delete("weather_city", null, null);
            db.delete("weather_index", null, null);
        } else {
            // Any other old version is handed only to the three city tables; the weather data
            // tables are left untouched on this path.
            TableWeatherCity.getInstance().onUpgrade(db, oldVersion, newVersion);
            TableLocationCity.getInstance().onUpgrade(db, oldVersion, newVersion);
            TableOtherAppCity.getInstance().onUpgrade(db, oldVersion, newVersion);
        }
    }
}
