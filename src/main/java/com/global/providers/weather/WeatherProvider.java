/*
 * Exposes per-city weather for three tables (other_app_city, weather_city, location_city) plus a
 * few settings under one authority. Inserting into a city path starts
 * WeatherSourceFactory.requestCity for the named city unless one is already pending; settings
 * paths instead write to the manager held by ServiceController. Queries on plain paths read the
 * cached group or fall back to a database cursor. Combine paths insist on a group with a second
 * day, loading and caching one from the database when the cache falls short. Both copy rows into a
 * MatrixCursor shaped by WeatherUris.ColumnUnion, and delete clears a city from database and cache
 * together, then notifies observers.
 */
package com.global.providers.weather;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import app.log.Logger;
import app.service.ServiceController;
import app.weather.CityInfo;
import app.weather.ForecastDataGroup2;
import app.weather.RequestParams;
import app.weather.WeatherLog;
import app.weather.WeatherSourceFactory;
import app.weather.data.WeatherDataCache;
import app.weather2.WeatherDbUtils;
import app.weather3.CursorConverter;
import channel.ChannelIdProvider;
import device.utils.CursorUtil;
import device.utils.StringUtils2;

public class WeatherProvider extends ContentProvider {

    /**
     * Plain and combine paths for one source resolve to the same table name in insert and delete;
     * they differ only in which query helper answers them.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int OTHER_APP_WEATHER = 101;
    private static final int SSUI_WEATHER = 102;
    private static final int LOCATION_WEATHER = 104;
    private static final int HAS_RUNNING_TASK = 105;
    private static final int TEMPERATURE_UNIT_CHANGE = 106;
    private static final int MAIN_CITY_WEATHER = 107;
    private static final int IS_ADD_AGENDA_WIDGET = 108;//是否将天气信息添加到Agenda Uri

    private static final int OTHER_APP_WEATHER_COMBINE = 109;
    private static final int SSUI_WEATHER_COMBINE = 110;
    private static final int LOCATION_WEATHER_COMBINE = 111;


    static {
        // Paths must match those built in WeatherUris; is_add_agenda_widget is registered but has
        // no case in query, so querying it throws IllegalArgumentException.
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/temperature_unit_change", TEMPERATURE_UNIT_CHANGE);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/main_city", MAIN_CITY_WEATHER);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/has_running_task", HAS_RUNNING_TASK);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/ssui_weather", SSUI_WEATHER);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/other_app_weather", OTHER_APP_WEATHER);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/location", LOCATION_WEATHER);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/is_add_agenda_widget", IS_ADD_AGENDA_WIDGET);

        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/ssui_weather_combine", SSUI_WEATHER_COMBINE);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/other_app_weather_combine", OTHER_APP_WEATHER_COMBINE);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY, "/location_combine", LOCATION_WEATHER_COMBINE);

    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }


    /**
     * City paths pick a table and fall through to requestData; settings paths return early and
     * never start a fetch. Every non-throwing branch, including null values, returns the incoming
     * uri unchanged.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        WeatherLog.debug("WeatherProvider", "insert uri=" + uri);
        WeatherLog.debug("WeatherProvider", "insert values = " + values);
        if(values == null){
            Logger.debug("WeatherProvider", "values is null");
            return uri;
        }
        final int match = URI_MATCHER.match(uri);
        WeatherLog.debug("WeatherProvider", "insert match = " + match);
        String tableName;
        switch (match) {
            case OTHER_APP_WEATHER:
            case OTHER_APP_WEATHER_COMBINE:
                 tableName = "other_app_city";
                break;
            case SSUI_WEATHER:
            case SSUI_WEATHER_COMBINE:
                 tableName = "weather_city";
                break;
            case LOCATION_WEATHER:
            case LOCATION_WEATHER_COMBINE:
                 tableName = "location_city";
                break;
            // Applied only when the key is present, so an insert without is_fahrenheit leaves the
            // unit as it was.
            case TEMPERATURE_UNIT_CHANGE:
                if (values.containsKey("is_fahrenheit")) {
                    final boolean isFahrenheit = values.getAsBoolean("is_fahrenheit");
                    ServiceController.getInstance().getManager().setFahrenheit(isFahrenheit);
                }
                return uri;
            // The whole ContentValues goes to saveMainCity; which keys count is decided there, not
            // here.
            case MAIN_CITY_WEATHER:
                ServiceController.getInstance().getManager().saveMainCity(values);
                return uri;
            // Like the unit switch, this flag changes only when its key is present.
            case IS_ADD_AGENDA_WIDGET:
                if (values.containsKey("is_add_agenda_widget")) {
                    final boolean isAdd = values.getAsBoolean("is_add_agenda_widget");
                    ServiceController.getInstance().getManager().setAddAgendaWidget(isAdd);
                }
                return uri;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        requestData(uri, values, tableName);
        return uri;
    }

    /**
     * Requires a non-empty selection and a non-empty first argument, returning -1 otherwise. Only
     * selectionArgs[0] is used, as the city; the selection text goes nowhere. On success it
     * returns 0, not a row count.
     */
    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        Logger.debug("WeatherProvider", "delete uri=" + uri);
        if (StringUtils2.isEmpty(selection) || selectionArgs == null || selectionArgs.length == 0
                || StringUtils2.isEmpty(selectionArgs[0])) {
            Logger.debug("WeatherProvider", "delete params is error");
            return -1;
        }
        Logger.debug("WeatherProvider", "delete selection = " + selection + ", selectionArgs[0] = " + selectionArgs[0]);
        final int match = URI_MATCHER.match(uri);
        String tableName;
        switch (match) {
            case OTHER_APP_WEATHER:
                 tableName = "other_app_city";
                break;
            case SSUI_WEATHER:
                 tableName = "weather_city";
                break;
            case LOCATION_WEATHER:
                 tableName = "location_city";
                break;

            case OTHER_APP_WEATHER_COMBINE:
                 tableName = "other_app_city";
                break;
            case SSUI_WEATHER_COMBINE:
                 tableName = "weather_city";
                break;
            case LOCATION_WEATHER_COMBINE:
                 tableName = "location_city";
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        // Both stores must be cleared. Otherwise queryFromMemory could still serve the cached
        // group, and queryFromDatabase would reload the city from the database and cache it again.
        WeatherDbUtils.deleteCityWeather(selectionArgs[0], tableName);
        WeatherDataCache.deleteGroup(selectionArgs[0], tableName);
        //告诉Observer当前的数据有更改
        getContext().getContentResolver().notifyChange(uri, null);

        return 0;
    }


    /**
     * Unknown paths throw; any other route may still return null, for example when arguments are
     * missing or nothing is stored for the city.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {
        Logger.debug("WeatherProvider", "query = " + uri);
        final int match = URI_MATCHER.match(uri);
        Cursor cursor = null;
        String tableName;
        switch (match) {
            case OTHER_APP_WEATHER:
                tableName = "other_app_city";
                cursor = queryFromMemory(tableName, projection, selection, selectionArgs);
                break;
            case SSUI_WEATHER:
                tableName = "weather_city";
                cursor = queryFromMemory(tableName, projection, selection, selectionArgs);
                break;
            case LOCATION_WEATHER:
                tableName = "location_city";
                cursor = queryFromMemory(tableName, projection, selection, selectionArgs);
                break;
            case OTHER_APP_WEATHER_COMBINE:
                tableName = "other_app_city";
                cursor = queryFromDatabase(tableName, projection, selection, selectionArgs);

                break;
            case SSUI_WEATHER_COMBINE:
                tableName = "weather_city";
                cursor = queryFromDatabase(tableName, projection, selection, selectionArgs);
                break;
            case LOCATION_WEATHER_COMBINE:
                tableName = "location_city";
                cursor = queryFromDatabase(tableName, projection, selection, selectionArgs);
                break;
            case HAS_RUNNING_TASK:
                cursor = queryHasRunningTask(selectionArgs);
                break;
            case TEMPERATURE_UNIT_CHANGE:
                cursor = queryTemperatureUnit();
                break;
            case MAIN_CITY_WEATHER:
                cursor = queryMainCity();
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);
        }
        return cursor;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        return 0;
    }

    /**
     * Prefers the cached ForecastDataGroup2 for selectionArgs[0] in this table, otherwise asks
     * WeatherDbUtils for a cursor using the caller's selection and arguments. Either source is
     * copied row by row into a new union-shaped MatrixCursor. The source is closed in finally,
     * which is why the copy is returned. An exception or a source with no rows ends in null.
     */
    private Cursor queryFromMemory(final String tableName, final String[] projection, final String selection, final String[] selectionArgs) {
        if (StringUtils2.isEmpty(selection) || selectionArgs == null || selectionArgs.length < 1) {
            Logger.debug("WeatherProvider", "query params is error");
            return null;
        }
        Cursor cursor = null;
        final ForecastDataGroup2 groupData = WeatherDataCache.getDataGroup(selectionArgs[0], tableName);
        Logger.debug("WeatherProvider", "getFromMemory " + groupData);
        try {
            if (groupData != null) {
                cursor = CursorConverter.toGroupCursor(groupData);
            } else {
                cursor = WeatherDbUtils.queryWeatherCursor(tableName, selection, selectionArgs);
            }
            if (cursor != null && cursor.moveToFirst()) {
                Logger.debug("WeatherProvider", "cursor.count " + cursor.getCount());
                MatrixCursor cursor1 = new MatrixCursor(WeatherUris.ColumnUnion.getAllColumns());
                while (!cursor.isAfterLast()) {
                    MatrixCursor.RowBuilder rb = cursor1.newRow();
                    // Values are copied as strings and matched by name: RowBuilder.add ignores
                    // names the union lacks, and union columns the source lacks stay null. For
                    // example, a source column "date" lands in the union's "date" slot whatever
                    // its position in the source.
                    final String[] columns = cursor.getColumnNames();

                    for (String columnName : columns) {
                        rb.add(columnName, cursor.getString(cursor.getColumnIndex(columnName)));
                    }
                    cursor.moveToNext();
                }
                return cursor1;
            }
        } catch (Exception e) {
            Logger.debug("WeatherProvider", "error " + e.toString());
        } finally {
            CursorUtil.close(cursor);
        }
        return null;
    }

    /**
     * Accepts only a group whose hasSecondDay is true. A cached group lacking it is replaced by
     * loadCity from the database. If the loaded group qualifies, it is written back to the cache
     * so the next query is served from memory; otherwise the method returns null and leaves the
     * cache alone. The group is expanded by toFullGroupCursor and copied like in queryFromMemory.
     */
    private Cursor queryFromDatabase(final String tableName, final String[] projection, final String selection, final String[] selectionArgs) {
        if (StringUtils2.isEmpty(selection) || selectionArgs == null || selectionArgs.length < 1) {
            Logger.debug("WeatherProvider", "query params is error");
            return null;
        }
        Cursor cursor = null;
        ForecastDataGroup2 groupData = WeatherDataCache.getDataGroup(selectionArgs[0], tableName);
        Logger.debug("WeatherProvider", "getFromMemory " + groupData);
        try {
            if (groupData == null || !groupData.hasSecondDay()) {
                groupData = WeatherDbUtils.loadCity(selectionArgs[0], tableName);
                Logger.debug("WeatherProvider", "getFromDB " + groupData);
                if (groupData != null && groupData.hasSecondDay()) {
                    WeatherDataCache.saveGroup(groupData, tableName);
                } else {
                    return null;
                }
            }
            cursor = CursorConverter.toFullGroupCursor(groupData);

            if (cursor != null && cursor.moveToFirst()) {
                Logger.debug("WeatherProvider", "cursor.count " + cursor.getCount());
                MatrixCursor matrixCursor = new MatrixCursor(WeatherUris.ColumnUnion.getAllColumns());
                while (!cursor.isAfterLast()) {
                    MatrixCursor.RowBuilder rb = matrixCursor.newRow();
                    final String[] columns = cursor.getColumnNames();

                    for (String columnName : columns) {
                        rb.add(columnName, cursor.getString(cursor.getColumnIndex(columnName)));
                    }
                    cursor.moveToNext();
                }
                return matrixCursor;
            }
        } catch (Exception e) {
            Logger.debug("WeatherProvider", "error " + e.toString());
        } finally {
            CursorUtil.close(cursor);
        }
        return null;
    }

    /**
     * Reads the setting from the manager on every call; the cell is 0 when Fahrenheit is set and 1
     * otherwise, the same 0-for-true encoding as the running-task and is_location cells.
     */
    private Cursor queryTemperatureUnit() {
        final MatrixCursor matrixCursor = new MatrixCursor(new String[]{"is_fahrenheit"});
        final int isFahrenheit = ServiceController.getInstance().getManager().isFahrenheit() ? 0 : 1;
        matrixCursor.addRow(new Object[]{isFahrenheit});
        return matrixCursor;
    }

    /**
     * Returns null when no main city is stored, otherwise one row filled by column name. Column
     * positions therefore follow getMainCityColumns, not the order of these add calls. The
     * is_location cell is 0 for a located city and 1 otherwise.
     */
    private Cursor queryMainCity() {
        final CityInfo cityInfo = ServiceController.getInstance().getManager().getMainCity();
        Logger.debug("WeatherProvider", "queryMainCityInfo " + cityInfo);
        if (cityInfo == null) {
            return null;
        }
        final MatrixCursor matrixCursor = new MatrixCursor(WeatherUris.MainCityColumns.getMainCityColumns());
        final MatrixCursor.RowBuilder rb = matrixCursor.newRow();
        rb.add(WeatherUris.MainCityColumns.CHINESE_CITY, cityInfo.chineseCityAndId);
        rb.add(WeatherUris.MainCityColumns.ENGLISH_CITY, cityInfo.englishCity);
        rb.add(WeatherUris.MainCityColumns.LATITUDE, cityInfo.latitude);
        rb.add(WeatherUris.MainCityColumns.LONGITUDE, cityInfo.longitude);
        rb.add(WeatherUris.MainCityColumns.LOCATION, cityInfo.isLocation ? 0 : 1);

        return matrixCursor;
    }

    /**
     * Uses isCityPending, the check that makes requestData skip a fetch, so a 0 in the cell means
     * an insert for this city would currently be ignored, and 1 means nothing is pending.
     */
    private Cursor queryHasRunningTask(final String[] selectionArgs) {
        if (selectionArgs == null || selectionArgs.length == 0) {
            Logger.debug("WeatherProvider", "queryHasRunningTask params is null");
            return null;
        }
        final MatrixCursor matrixCursor = new MatrixCursor(new String[]{"has_running_task"});
        final boolean hasRunningTask = WeatherSourceFactory.getInstance().isCityPending(selectionArgs[0]);
        Logger.debug("WeatherProvider", "queryHasRunningTask city = " + selectionArgs[0] + ", hasRunningTask = " + hasRunningTask);
        matrixCursor.addRow(new Object[]{hasRunningTask ? 0 : 1});
        return matrixCursor;
    }

    /**
     * Gathers request fields from values and attaches the last known group for this city and
     * table, from the cache first and then the database; the group may still be null. Coordinates
     * go into CityInfo unconditionally but onto the builder only when both are non-empty. is_test
     * counts only when it converts to Boolean TRUE.
     */
    private RequestParams createParams(final ContentValues values, final String tableName) {
        String manualUpdateFlag = values.getAsString("statistics_type");
        String cityName = values.getAsString("city");
        boolean isTestEnvironment = Boolean.TRUE.equals(values.getAsBoolean("is_test"));
        String longitude = values.getAsString("longitude");
        String latitude = values.getAsString("latitude");
        String packageName = values.getAsString("app_package_name");

        ForecastDataGroup2 group = WeatherDataCache.getDataGroup(cityName, tableName);
        if (group == null) {
            group = WeatherDbUtils.loadCity(cityName, tableName);
        }
        CityInfo cityInfo = new CityInfo(cityName);
        cityInfo.longitude = longitude;
        cityInfo.latitude = latitude;
        RequestParams.Builder builder = new RequestParams.Builder(cityInfo);
        builder.setIndexDays(1)
                .setTestEnvironment(isTestEnvironment)
                .setManualUpdateFlag(manualUpdateFlag)
                .setLastDataGroup(group)
                .setPackageName(packageName)
                .setChannel(ChannelIdProvider.getChannelId());
        if (StringUtils2.isNotEmpty(longitude) && StringUtils2.isNotEmpty(latitude)) {
            builder.setLongitude(longitude).setLatitude(latitude);
        }
        return builder.build();
    }

    /**
     * Drops the request with only a log line when city is missing or empty, or when a fetch for it
     * is pending. The pending check receives only the city name, not the table, so its answer is
     * the same whichever path the insert came through.
     */
    private void requestData(final Uri uri, final ContentValues values, final String tableName) {
        if (!values.containsKey("city")) {
            WeatherLog.debug("WeatherProvider", "requestData() the key of values does not contain city");
            return;
        }
        String city = values.getAsString("city");
        if (StringUtils2.isEmpty(city)) {
            WeatherLog.debug("WeatherProvider", "requestData() city is null");
            return;
        }
        boolean hasRunningTask = WeatherSourceFactory.getInstance().isCityPending(city);
        WeatherLog.debug("WeatherProvider", "hasRunningTask = " + hasRunningTask);
        if (hasRunningTask) {
            return;
        }

        RequestParams requestParams = createParams(values, tableName);
        WeatherLog.debug("WeatherProvider", "createParams() params = " + requestParams);
        if (null != requestParams) {
            WeatherSourceFactory.getInstance().requestCity(tableName, uri, requestParams);
        }
    }
}
