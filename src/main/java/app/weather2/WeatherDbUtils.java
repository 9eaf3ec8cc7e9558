/*
 * Persists a city's forecast group across one city table named after the city type and six detail
 * tables (index, live, forecast, aqi, 24 hours, rainfall), reads it back, and exposes the same
 * rows as one merged Cursor. Every detail row is keyed by city_name_id plus city_type, while the
 * city table is keyed by city_name_id alone, so delete, save and query must all use that pair.
 * saveCity clears the old rows through deleteCityWeather and then writes every table inside one
 * transaction. loadCity rebuilds the days from the city table's day count, taking real-time data
 * from the live table and matching index and forecast rows to each day by date.
 */
package app.weather2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.log.Logger;
import app.stat.StatLogger;
import app.weather.ForecastData2;
import app.weather.ForecastDataGroup2;
import app.weather.WeatherLog;
import app.weather.WeatherUtils;
import com.global.providers.weather.WeatherUris;
import device.utils.CursorUtil;
import device.utils.StringUtils2;
import weather.index.BodyFeelInfo2;
import weather.index.ColdInfo2;
import weather.index.DressingInfo2;
import weather.index.FishingInfo2;
import weather.index.ForecastInfo2;
import weather.index.FunInfo2;
import weather.index.HourInfo2;
import weather.index.HumidityIndexInfo2;
import weather.index.IndexInfo;
import weather.index.LimitInfo2;
import weather.index.LiveDataInfo2;
import weather.index.SportsInfo2;
import weather.index.SunriseInfo2;
import weather.index.TourIndexInfo2;
import weather.index.TwentyFourInfo2;
import weather.index.TwoHoursRainInfo2;
import weather.index.UltravioletRayInfo2;
import weather.index.UmbrellaInfo2;
import weather.index.WashCarIndexInfo2;
import weather.index.WindPowerIndexInfo2;

/**
 * 获取类数、Cursor获取工具类
 * 表格数据保存获取
 */
public final class WeatherDbUtils {
    //删除单表
    private static void deleteRows(String table, String whereClause, String[] whereArgs) {
        // A null or empty table name is ignored, so deleteCityWeather can pass cityType straight
        // through without checking it first.
        if (StringUtils2.isEmpty(table)) {
            return;
        }
        // Failures are only logged and never rethrown, so a failed delete inside saveCity does not
        // abort or roll back the save.
        try {
            WeatherDBHelper db = WeatherDBHelper.getInstance();
            db.getWritableDatabase().delete(table, whereClause, whereArgs);
        } catch (Exception e) {
            Logger.debug("WeatherDBUtils", "deleteValueFromTable " + table + ": " + e.toString());
        }
    }


    private static void saveBasicInfo(SQLiteDatabase db, ForecastData2 day, String cityType) {
        // One ContentValues is shared across the insert calls below; the Table classes receive it
        // to fill for their rows.
        ContentValues values = new ContentValues();
        AqiTable.insert(db, day.getAqiInfo(), values, cityType);
        values.clear();
    }

    /**
     * 城市对应的表入库
     *
     * @param db
     * @param group
     * @param cityType
     */
    private static void saveCityByType(SQLiteDatabase db, ForecastDataGroup2 group, String cityType) {
        ContentValues values = new ContentValues();
        // The type strings here match those in loadCityList and loadCity; any other type stores
        // nothing and raises no error, and a null type throws from the switch.
        switch (cityType) {
            case "location_city":
                TableLocationCity.getInstance().insert(db, group, values);
                break;
            case "weather_city":
                TableWeatherCity.getInstance().insert(db, group, values);
                break;
            case "other_app_city":
                TableOtherAppCity.getInstance().insert(db, group, values);
                break;
        }
        values.clear();
    }


    private static void saveForecastItems(SQLiteDatabase db, ForecastData2 day, String cityType) {
        ContentValues values = new ContentValues();
        // Every forecast entry of this day becomes its own row.
        for (ForecastInfo2 forecastItem : day.getForecastInfos()) {
            TableForecast.insert(db, forecastItem, values, cityType);
        }
        values.clear();
    }

    private static void saveDayDetails(SQLiteDatabase db, ForecastData2 day, String cityType) {
        // The getters here must stay paired with attachIndexItem, which puts rows back through the
        // matching setters. Fishing data returns through setAlarmInfo, limit data through
        // setMoonInfo and fun data through setPollenInfo, so these three are read here through
        // getAlarmInfo, getMoonInfo and getPollenInfo.
        ContentValues values = new ContentValues();
        TableWeatherIndex.insert(db, day.getBodyFeelInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getDressingInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getSunriseInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getUltravioletRayInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getUmbrellaInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getHumidityIndexInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getWashCarIndexInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getWindPowerIndexInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getTourIndexInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getColdInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getSportsInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getAlarmInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getMoonInfo(), values, cityType);
        TableWeatherIndex.insert(db, day.getPollenInfo(), values, cityType);
        values.clear();
    }

    private static void saveDayExtra(SQLiteDatabase db, ForecastData2 day, String cityType) {
        ContentValues values = new ContentValues();
        TableLiveData.insert(db, day.getLiveData(), values, cityType);
        values.clear();
    }

    private static void saveHourlyItems(SQLiteDatabase db, TwentyFourInfo2 twentyFour, String cityType) {
        // A day without 24-hour data writes no hourly rows, and loadCity then leaves twentyFour
        // null.
        if (twentyFour == null)
            return;
        ContentValues values = new ContentValues();
        for (HourInfo2 item : twentyFour.getHourInfos()) {
            Hours24Table.insert(db, item, values, cityType);
        }
        values.clear();
    }

    private static void saveTrendData(SQLiteDatabase db, TwoHoursRainInfo2 hour, String cityType) {
        ContentValues values = new ContentValues();
        RainfallTable.insert(db, hour, values, cityType);
        values.clear();
    }

    /**
     * 删除数据
     *
     * @param cityNameId
     * @param cityType
     */
    public static synchronized void deleteCityWeather(String cityNameId, String cityType) {
        // An empty id returns early, so an empty id never deletes rows belonging to another city.
        if (!StringUtils2.isNotEmpty(cityNameId)) return;


        // The city table's name equals cityType and it has no city_type column, so only the id is
        // matched there. Each detail table is also filtered by type, so one city id can be stored
        // under several types side by side.
        deleteRows(cityType, "city_name_id=?", new String[]{cityNameId});
        String[] args1 = {cityNameId, cityType};
        deleteRows("weather_index", "city_name_id=? AND city_type=?", args1);
        deleteRows("weather_live", "city_name_id=? AND city_type=?", args1);
        deleteRows("weather_forecast", "city_name_id=? AND city_type=?", args1);
        deleteRows("weather_aqi", "city_name_id=? AND city_type=?", args1);
        deleteRows("weather_24hours", "city_name_id=? AND city_type=?", args1);
        deleteRows("weather_rainfall", "city_name_id=? AND city_type=?", args1);
    }

    /**
     * 获取数据表的数组形式数据
     *
     * @param cityType
     * @return
     */
    public static List<String> loadCityList(String cityType) {


        // An unknown type leaves names null, and the method then returns null.
        List<String> names = null;
        SQLiteDatabase db = WeatherDBHelper.getInstance().getReadableDatabase();

        switch (cityType) {
            case "location_city":
                names = TableLocationCity.getInstance().queryCityNames(db);
                break;
            case "weather_city":
                names = TableWeatherCity.getInstance().queryCityNames(db);
                break;
            case "other_app_city":
                names = TableOtherAppCity.getInstance().queryCityNames(db);
                break;
        }
        if (names == null) {
            return null;
        }

        return names;
    }


    // 从数据库读出DataGroup
    public static ForecastDataGroup2 loadCity(String cityNameId, String cityType) {


        SQLiteDatabase db = WeatherDBHelper.getInstance().getReadableDatabase();

        /*
         * 先加载参考时间，只有参考时间读取失败了，才算是读取失败，其他时间出现读取失败，将生成默认值。
         */
        ForecastDataGroup2 group = null;
        // A missing city row ends the load with null. Missing detail rows never do: they leave
        // fields empty or are replaced by defaults further down.
        switch (cityType) {
            case "location_city":
                group = TableLocationCity.getInstance().query(db, cityNameId);
                break;
            case "weather_city":
                group = TableWeatherCity.getInstance().query(db, cityNameId);
                break;
            case "other_app_city":
                group = TableOtherAppCity.getInstance().query(db, cityNameId);
                break;
        }
        if (group == null) {
            return null;
        }
        /*
         * 将其他表数据也进行读取：指数、实况、降雨、24小时、预报。
         */
        ArrayList<IndexInfo> indexInfos = TableWeatherIndex.query(db, cityNameId, cityType);
        LiveDataInfo2 live = TableLiveData.query(db, cityNameId, cityType);

        TwoHoursRainInfo2 hour = RainfallTable.query(db, cityNameId, cityType);
        TwentyFourInfo2 twentyFour = null;
        ArrayList<HourInfo2> hours = Hours24Table.query(db, cityNameId, cityType);
        // An empty hour list is treated the same as no data, so twentyFour is created only when at
        // least one hour row exists.
        if (hours != null && hours.size() != 0) {
            twentyFour = new TwentyFourInfo2();
            twentyFour.setHourInfos(hours);
        }
        ArrayList<ForecastInfo2> forecastInfos = TableForecast.query(db, cityNameId, cityType);
        // Without a live row, the base date comes from the group's update time, read as epoch
        // milliseconds. If that parse fails, the error is logged and the date stays empty.
        if (live == null) {
            live = new LiveDataInfo2();
            String updateTime = group.getUpdateTime();
            String date = "";
            try {
                Long time2 = Long.parseLong(updateTime);
                date = WeatherUtils.formatTime(time2);
            } catch (Exception e) {
                WeatherLog.error("WeatherDBUtils", "loadDataGroup", e);
            }
            live.setDate(date);
        }
        //使用实况时间作为基准日期。
        long gregorianFirstDay = ForecastData2.parseToMillis(live.getDate());
        // Day index 1 is the live day and index 0 the day before it. For example, i = 0 gives base
        // minus 86400000 ms (one day earlier), and i = 3 gives base plus two days.
        int dayCounts = group.getDayCount();
        for (int i = 0; i < dayCounts; i++) {
            ForecastData2 data = new ForecastData2();

            // Only day 1 gets the live, warning, aqi, 24-hour and rainfall data, which is the same
            // day saveCity reads these from.
            if (i == 1) {//第一天为实况,设置实时信息。
                data.setLiveData(live);
                data.setPreWarningInfo(live.getPreWarningInfo());
                data.setDate(live.getDate());
                data.setAqiInfo(AqiTable.query(db, cityNameId, cityType));
                data.setTwentyFourInfo(twentyFour);
                data.setHourInfo(hour);
            } else {//从第一天开始时间逐渐递增
                String date = WeatherUtils.formatTime(((i - 1) * 86400000L + gregorianFirstDay));
                data.setDate(date);
            }

            //按日匹配指数
            for (IndexInfo indexInfo : indexInfos) {
                // Index rows are matched only by day of month, so rows from a different month with
                // the same day number would also attach.
                if (data.getDayInMonth() == indexInfo.getDay()) {
                    attachIndexItem(data, indexInfo);
                }
            }

            for (ForecastInfo2 forecastInfo : forecastInfos) {
                try {
                    // Both dates are parsed with the same format and compared by calendar day. A
                    // forecast whose date cannot be parsed is skipped for this day, and the loop
                    // moves on.
                    if (WeatherUtils.isSameDay(WeatherUtils.getDateFormat(null).parse(forecastInfo.getDate()),
                            WeatherUtils.getDateFormat(null).parse(data.getDate()))) {
                        data.addForecastInfo(forecastInfo);
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            group.setDay(i, data);
        }

        // fillFrom runs only after every day has been set, so each day sees the fully built group.
        ForecastDataGroup2.ForecastDayIterator iterator = group.iterator();
        while (iterator.hasNext()) {
            ForecastData2 item = iterator.next();
            if (item != null) {
                item.fillFrom(group);
            }
        }
        return group;
    }

    public static Cursor queryWeatherCursor(String cityType, String whereClause, String[] whereArgs) {
        SQLiteDatabase db = WeatherDBHelper.getInstance().getReadableDatabase();
        // whereArgs must hold at least one element, because whereArgs[0] is read here for the log
        // before any query runs.
        Logger.debug("WeatherDBUtils", "query    " + whereClause + "  " + whereArgs[0] + " " + cityType);

        Cursor cityCursor = db.query(cityType, null, whereClause, whereArgs, null, null, null);
        // No matching city row yields null and the cursor is closed, so no detail tables are
        // queried.
        if (cityCursor == null || !cityCursor.moveToFirst()) {
            CursorUtil.closeCursor(cityCursor);
            return null;
        }

        // The caller's clause is extended with the type filter. For example, "city_name_id=?" with
        // {id} becomes "city_name_id=? AND city_type=?" with {id, cityType}. The city table itself
        // is queried with the caller's clause unchanged.
        StringBuffer sb = new StringBuffer(whereClause);
        sb.append(" AND ").append("city_type");
        sb.append("=?");
        String whereClause1 = sb.toString();

        // Copies the caller's args and adds cityType as the last one, matching the "?" that was
        // just appended.
        String[] args1 = new String[whereArgs.length + 1];
        for (int i = 0; i < args1.length - 1; i++)
            args1[i] = whereArgs[i];
        args1[args1.length - 1] = cityType;


        Cursor liveCursor = db.query("weather_live", null, whereClause1, args1, null, null, null);

        Cursor indexCursor = db.query("weather_index", null, whereClause1, args1, null, null, null);

        Cursor hourCursor = db.query("weather_rainfall", null, whereClause1, args1, null, null, null);

        Cursor forecastCursor = db.query("weather_forecast", null, whereClause1, args1, null, null, null);

        Cursor twentyFourCursor = db.query("weather_24hours", null, whereClause1, args1, null, null, null);

        Cursor aqiCursor = db.query("weather_aqi", null, whereClause1, args1, null, null, null);

        //每个表在合并后 Cursor 中的起始行位置
        String[] keys1 = WeatherUris.IndexColumns.getIndexColumns();
        Object[] values = new Object[keys1.length];
        // Positions start at 1 because row 0 of the merged cursor is this header row. With 1 city
        // row, 1 live row and 14 index rows, the first values are 1, 2, 3 and 17.
        int pos = 1;
        for (int i = 0; i < keys1.length; i++) {
            values[i] = pos;

            // The order of these cases must match the cursor order in the MergeCursor below. From
            // index 6 on, each entry receives the position right after the 24-hour rows, which is
            // where the aqi rows begin.
            switch (i) {
                case 0:
                    pos += cityCursor.getCount();
                    break;
                case 1:
                    pos += liveCursor.getCount();
                    break;
                case 2:
                    pos += indexCursor.getCount();
                    break;
                case 3:
                    pos += hourCursor.getCount();
                    break;
                case 4:
                    pos += forecastCursor.getCount();
                    break;
                case 5:
                    pos += twentyFourCursor.getCount();
                    break;
                default:
                    break;
            }

        }

        //第一行产生，其余行堆积
        MatrixCursor cursor = new MatrixCursor(WeatherUris.IndexColumns.getIndexColumns());
        cursor.addRow(values);
        // The header row comes first, followed by the table cursors in the same order as the
        // offsets. None of them are closed here, so closing the returned cursor is left to the
        // caller.
        return new MergeCursor(new Cursor[]{cursor, cityCursor, liveCursor, indexCursor, hourCursor, forecastCursor, twentyFourCursor, aqiCursor});
    }

    /**
     * 保存city
     *
     * @param group
     * @param cityType
     * @return
     */
    public synchronized static boolean saveCity(ForecastDataGroup2 group, String cityType) {

        /*
         * For saving city, we must delete the older group data first.
         *
         * save the group as a transaction.
         */
        if (group == null) {
            // A null group stores nothing and reports failure.
            return false;
        }

        SQLiteDatabase db = WeatherDBHelper.getInstance().getWritableDatabase();
        Cursor cursor = null;
        boolean transactionStarted = false;
        try {
            String cityNameId = group.getCityInfo().chineseCityAndId;
            // The stored location city is looked up by its existing id, so the old location's rows
            // are deleted even when the new group carries a different city id.
            if (cityType.equals("location_city")) {
                cursor = db.query(cityType, new String[]{"city_name_id"}, null, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    cityNameId = cursor.getString(cursor.getColumnIndex("city_name_id"));
                }
            }
            Logger.debug("WeatherDBUtils", "deleteCity " + cityNameId + " " + cityType);

            // A failure before this point never begins the transaction, and the flag stops the
            // finally block from ending one that was never started.
            db.beginTransaction();
            transactionStarted = true;
            // The call is reentrant because saveCity and deleteCityWeather both lock on the class.
            deleteCityWeather(cityNameId, cityType);

            // Live, aqi, hourly and rainfall data are taken from day 1 only, the same day loadCity
            // puts them back on. A null day 1 throws, which rolls back the save and returns false.
            saveDayExtra(db, group.getDay(1),
                    cityType);
            saveBasicInfo(db, group.getDay(1), cityType);
            saveHourlyItems(db, group.getDay(1).getTwentyFourInfo(), cityType);
            saveTrendData(db, group.getDay(1).getHourInfo(), cityType);
            //按日去数据
            ForecastDataGroup2.ForecastDayIterator itermail = group.iterator();
            // Index and forecast rows are written for every non-null day, while null days are
            // skipped.
            while (itermail.hasNext()) {
                ForecastData2 data = itermail.next();
                if (data != null) {
                    // 保存指数数据和预报数据
                    saveDayDetails(db, data, cityType);
                    saveForecastItems(db, data, cityType);
                }
            }
            saveCityByType(db, group, cityType);

            // Without this call, endTransaction rolls back everything written above, including the
            // deletes. That is what happens when any step throws.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            WeatherLog.error("WeatherDBUtils", "save error", e);
            Map<String, String> map = new HashMap<String, String>();
            map.put("error", Log.getStackTraceString(e));
            map.put("table", "all");
            // The failure is also reported as a statistics event carrying the stack trace, and the
            // method returns false after the finally block ends the transaction and closes the
            // cursor.
            StatLogger.logEventWithParams("data_insert_error", "", map);

            return false;
        } finally {
            if (transactionStarted) {
                db.endTransaction();
            }
            CursorUtil.closeCursor(cursor);
        }
        return true;
    }

    /**
     * 新增指数 信息
     *
     * @param data
     * @param info
     */
    private static void attachIndexItem(ForecastData2 data, IndexInfo info) {
        // Each key code casts to one subclass, so an info whose class does not match its key code
        // throws ClassCastException. Key codes without a case are silently dropped.
        KeyCode key = info.getKeyCode();
        switch (key) {
            case KEY_CODE_WASH_CAR:
                data.setWashCarIndexInfo((WashCarIndexInfo2) info);
                break;
            case KEY_CODE_BODY_FEEL:
                data.setBodyFeelInfo((BodyFeelInfo2) info);
                break;

            case KEY_CODE_DRESSING:
                data.setDressingInfo((DressingInfo2) info);
                break;
            case KEY_CODE_HUMIDITY:
                data.setHumidityIndexInfo((HumidityIndexInfo2) info);
                break;
            case KEY_CODE_TOUR:
                data.setTourIndexInfo((TourIndexInfo2) info);
                break;
            case KEY_CODE_ULTRAVIOLET_RAY:
                data.setUltravioletRayInfo((UltravioletRayInfo2) info);
                break;
            case KEY_CODE_UMBRELLA:
                data.setUmbrellaInfo((UmbrellaInfo2) info);
                break;
            case KEY_CODE_WIND_POWER:
                data.setWindPowerIndexInfo((WindPowerIndexInfo2) info);
                break;
            case KEY_CODE_SUNRISE:
                data.setSunriseInfo((SunriseInfo2) info);
                break;
            case KEY_CODE_COLD:
                data.setColdInfo((ColdInfo2) info);
                break;

            case KEY_CODE_SPORTS:
                data.setSportsInfo((SportsInfo2) info);
                break;
            case KEY_CODE_FISHING:
                data.setAlarmInfo((FishingInfo2) info);
                break;
            case KEY_CODE_LIMIT:
                data.setMoonInfo((LimitInfo2) info);
                break;
            case KEY_CODE_FUN:
                data.setPollenInfo((FunInfo2) info);
                break;
            default:
                break;
        }
    }

}
