/*
 * Serves city lookups through a content provider with two kinds of routes. Five query paths hand
 * projection, selection, arguments and sort order unchanged to CitiesDatabaseHelper. Three paths
 * deal with city lists fetched over the network: inserting a city name into the request path
 * starts WeatherSourceFactory.requestSummary unless a summary for that name is already pending.
 * With the same name, a client can poll the running-task path and read the result path, which only
 * copies what WeatherDataCache holds for that name into a cursor. Creation, type lookup, update
 * and delete do no work.
 */
package com.global.providers.weather;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.ArrayList;

import app.cities.CitiesDatabaseHelper;
import app.log.Logger;
import app.weather.CityInfo;
import app.weather.RequestParams;
import app.weather.WeatherSourceFactory;
import app.weather.data.WeatherDataCache;
import app.weather3.CursorConverter;
import device.utils.StringUtils2;

public class CityProvider extends ContentProvider {
    /**
     * Shared by insert and query; any path not registered in the static block yields NO_MATCH,
     * which both methods reject with IllegalArgumentException.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    private static final int QUERY_CHINA_CITY = 110;       //查询市级信息（国内）
    private static final int QUERY_CHINA_PROVINSE = 111;   //查询省级信息（国内）
    private static final int QUERY_OVERSEA_CITY = 112;     //查询城市级信息（海外）
    private static final int QUERY_OVERSEA_COUNTRY = 113;  //查询国家级信息（海外）
    private static final int QUERY_LOCAL_COUNTRYS = 114;   //查询所有本地服务支持的国家
    private static final int REQUEST_CITY_FROM_NET = 115;  //根据用户输入信息从网络请求
    private static final int QUERY_CITY_FROM_NET_RESULT = 116;  //从网络请求的数据结果
    private static final int HAS_REQUEST_CITY_RUNNING_TASK = 117;  //该城市的服务器获取信息的任务是否在进行中

    static {
        // Each path string must equal what clients append to AUTHORITY_CITY, otherwise the match
        // fails and the call throws.
        URI_MATCHER.addURI(WeatherUris.AUTHORITY_CITY, "/query_china_city", QUERY_CHINA_CITY);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY_CITY, "/query_china_provice", QUERY_CHINA_PROVINSE);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY_CITY, "/query_oversea_city", QUERY_OVERSEA_CITY);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY_CITY, "/query_oversea_country", QUERY_OVERSEA_COUNTRY);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY_CITY, "/query_local_countries", QUERY_LOCAL_COUNTRYS);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY_CITY, "/request_city_from_net", REQUEST_CITY_FROM_NET);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY_CITY, "/query_city_from_net_result", QUERY_CITY_FROM_NET_RESULT);
        URI_MATCHER.addURI(WeatherUris.AUTHORITY_CITY, "/has_request_city_running_task", HAS_REQUEST_CITY_RUNNING_TASK);
    }

    /**
     * Returns true without opening anything; the database helper is reached through its own
     * getInstance on every query.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public String getType(final Uri uri) {
        return null;
    }

    /**
     * Only the network request path is accepted. Null values are logged and skipped, and every
     * non-throwing branch returns the incoming uri, so a caller cannot tell whether a request was
     * actually started.
     */
    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        Logger.debug("CityProvider", "insert uri=" + uri);
        Logger.debug("CityProvider", "insert values = " + values);
        if(values == null){
            Logger.debug("CityProvider", "values is null");
            return uri;
        }
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case REQUEST_CITY_FROM_NET:
                requestData(uri, values);
                break;
            default:
                throw new IllegalArgumentException("Unknown URL " + uri);

        }
        return uri;
    }

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        return 0;
    }

    /**
     * Returns whatever the chosen helper returns, which may be null; the network result route
     * ignores sortOrder and the task route reads only selectionArgs.
     */
    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs, final String sortOrder) {

        Logger.debug("CityProvider", "query selectionArgs = " + selectionArgs + ", uri = " + uri);
        final int match = URI_MATCHER.match(uri);
        Cursor cursor = null;
        switch (match) {
            case QUERY_CHINA_CITY:
                cursor = CitiesDatabaseHelper.getInstance().queryLocalCitys(projection, selection, selectionArgs, sortOrder);
                break;
            case QUERY_CHINA_PROVINSE:
                cursor = CitiesDatabaseHelper.getInstance().queryLocalProvinces(projection, selection, selectionArgs, sortOrder);
                break;
            case QUERY_OVERSEA_CITY:
                cursor = CitiesDatabaseHelper.getInstance().queryOverseaCitys(projection, selection, selectionArgs, sortOrder);
                break;
            case QUERY_OVERSEA_COUNTRY:
                cursor = CitiesDatabaseHelper.getInstance().queryOverseaCountrys(projection, selection, selectionArgs, sortOrder);
                break;
            case QUERY_LOCAL_COUNTRYS:
                cursor = CitiesDatabaseHelper.getInstance().queryLocalCountrys(projection, selection, selectionArgs, sortOrder);
                break;
            case QUERY_CITY_FROM_NET_RESULT:
                cursor = queryFromMemory(projection, selection, selectionArgs);
                break;
            case HAS_REQUEST_CITY_RUNNING_TASK:
                cursor = queryHasRunningTask(selectionArgs);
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
     * The selection must be non-empty but serves only as a guard; the cache key is
     * selectionArgs[0]. Returns null when that name is empty, when getCache has no list for it, or
     * when citiesCursor throws. For example, args {"Paris"} before any list is cached under
     * "Paris" yield null rather than an empty cursor.
     */
    private Cursor queryFromMemory(final String[] projection, final String selection, final String[] selectionArgs) {
        if (StringUtils2.isEmpty(selection) || selectionArgs == null || selectionArgs.length < 1) {
            Logger.debug("CityProvider", "query params is error");
            return null;
        }

        final String city = selectionArgs[0];
        if (StringUtils2.isEmpty(city)) {
            Logger.debug("CityProvider", "cityName is null");
            return null;
        }
        // This route never starts a fetch itself; a list shows up only once WeatherDataCache holds
        // one under this exact name.
        final ArrayList<CityInfo> cityList = WeatherDataCache.getCache(city);
        Logger.debug("CityProvider", "getFromMemory " + cityList);
        if (cityList == null) {
            return null;
        }
        try {
            return CursorConverter.citiesCursor(cityList);
        } catch (Exception e) {
            Logger.debug("CityProvider", "error " + e.toString());
        }

        return null;
    }

    /**
     * Reads city_name again rather than receiving it from requestData; is_test counts only when it
     * converts to Boolean TRUE, so a missing or unparsable value gives a non-test request.
     */
    private RequestParams createParams(final ContentValues values) {
        final String cityName = values.getAsString("city_name");
        final boolean isTestEnvironment = Boolean.TRUE.equals(values.getAsBoolean("is_test"));
        RequestParams requestParams = new RequestParams.Builder(new CityInfo(cityName, "null")).setTestEnvironment(isTestEnvironment).build();
        return requestParams;
    }

    /**
     * Uses isSummaryPending, the same check requestData uses, so the answer tells a client whether
     * another insert would be skipped. The single cell holds 0 while a summary for
     * selectionArgs[0] is pending and 1 otherwise; null or empty args give a null cursor.
     */
    private Cursor queryHasRunningTask(final String[] selectionArgs) {
        if (selectionArgs == null || selectionArgs.length == 0) {
            Logger.debug("CityProvider", "queryHasRunningTask params is null");
            return null;
        }
        final MatrixCursor matrixCursor = new MatrixCursor(new String[]{"has_running_task"});
        final boolean hasRunningTask = WeatherSourceFactory.getInstance().isSummaryPending(selectionArgs[0]);
        Logger.debug("CityProvider", "queryHasRequestCityListRunningTask city = " + selectionArgs[0] + ", hasRunningTask = " + hasRunningTask);
        matrixCursor.addRow(new Object[]{hasRunningTask ? 0 : 1});
        return matrixCursor;
    }

    /**
     * Returns with only a log line when city_name is missing or empty, or when a summary for that
     * name is already pending, so repeated inserts for one city do not start overlapping requests.
     * The uri is passed to requestSummary along with the built params.
     */
    private void requestData(final Uri uri, final ContentValues values) {
        if (!values.containsKey("city_name")) {
            Logger.debug("CityProvider", "requestData() the key of values does not contain cityName");
            return;
        }
        String cityName = values.getAsString("city_name");
        if (StringUtils2.isEmpty(cityName)) {
            Logger.debug("CityProvider", "requestData() cityName is null");
            return;
        }
        boolean hasRunningTask = WeatherSourceFactory.getInstance().isSummaryPending(cityName);
        Logger.debug("CityProvider", "hasRunningTask = " + hasRunningTask);
        if (hasRunningTask) {
            return;
        }

        RequestParams requestParams = createParams(values);
        Logger.debug("CityProvider", "createParams() params = " + requestParams);
        WeatherSourceFactory.getInstance().requestSummary(uri, requestParams);
    }

}
