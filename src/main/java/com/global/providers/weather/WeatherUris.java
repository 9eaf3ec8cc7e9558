/*
 * Gathers the names both providers share: the two authorities, a content URI for each
 * WeatherProvider path, and groups of column names for each kind of weather data. ColumnUnion
 * merges those groups into the single column set WeatherProvider uses to shape its weather
 * cursors, and MainCityColumns fixes the layout of the main-city cursor. Path strings here must
 * equal the ones registered with the providers' UriMatchers, or calls on them throw.
 */
package com.global.providers.weather;

import android.net.Uri;
import android.provider.BaseColumns;

import java.util.Arrays;
import java.util.TreeSet;

/**
 * 全球天气URI位置信息
 */
public final class WeatherUris {
    /**
     * WeatherProvider registers its paths under AUTHORITY and CityProvider under AUTHORITY_CITY,
     * so these strings plus the registered paths decide routing.
     */
    public static final String AUTHORITY = "com.global.providers.weather";
    public static final String AUTHORITY_CITY = "com.global.providers.weather.city";
    public static final Uri contentUri = Uri.parse("content://" + AUTHORITY);
    /**
     * Each path repeats the string registered in WeatherProvider's static block, e.g.
     * "/ssui_weather" in both places; renaming one side alone makes calls throw
     * IllegalArgumentException.
     */
    public static final Uri temperatureUnitChangeUri = Uri.withAppendedPath(contentUri, "/temperature_unit_change");
    public static final Uri hasRunningTaskUri = Uri.withAppendedPath(contentUri, "/has_running_task");
    public static final Uri ssuiWeatherUri = Uri.withAppendedPath(contentUri, "/ssui_weather");
    public static final Uri otherAppWeatherUri = Uri.withAppendedPath(contentUri, "/other_app_weather");
    public static final Uri locationUri = Uri.withAppendedPath(contentUri, "/location");
    public static final Uri mainCityUri = Uri.withAppendedPath(contentUri, "/main_city");
    public static final Uri isAddAgendaWidgetUri = Uri.withAppendedPath(contentUri, "/is_add_agenda_widget");


    /**
     * Reach the same tables as the plain paths, but WeatherProvider answers queries on them only
     * with groups that have a second day.
     */
    public static final Uri ssuiWeatherCombineUri = Uri.withAppendedPath(contentUri, "/ssui_weather_combine");
    public static final Uri otherAppWeatherCombineUri = Uri.withAppendedPath(contentUri, "/other_app_weather_combine");
    public static final Uri locationCombineUri = Uri.withAppendedPath(contentUri, "/location_combine");



    // 天气基本信息定义

    public final static class IndexColumns {
        public static final String CITY_INDEX = "city_index";
        public static final String LIVE_INDEX = "live_index";
        public static final String INDEX_INDEX = "index_index";
        public static final String RAINFALL_INDEX = "rainfall_index";
        public static final String FORECAST_INDEX = "forecast_index";
        public static final String FORECAST_INDEX_24_HOUR = "24hour_index";
        public static final String AQI_INDEX = "aqi_index";
        public static final String CONDIFTION_INDEX = "condiftion_index";


        /**
         * Builds a fresh array on each call, so callers cannot alter what ColumnUnion reads next
         * time.
         */
        public static String[] getIndexColumns() {
            return new String[]{
                    CITY_INDEX, LIVE_INDEX, INDEX_INDEX, RAINFALL_INDEX, FORECAST_INDEX,
                    FORECAST_INDEX_24_HOUR, AQI_INDEX, CONDIFTION_INDEX
            };
        }
    }

    /**
     * The arrays hold column strings, not constant names: update_time_millis contributes
     * "real_update_time_millis_server" to the union.
     */
    public static class CityColumns implements BaseColumns {
        public static final String city_name_id = "city_name_id";
        public static final String update_time = "update_time";
        public static final String update_time_millis = "real_update_time_millis_server";
        public static final String longitude = "longitude";
        public static final String latitude = "latitude";
        public static final String country = "country";
        public static final String province = "province";
        public static final String[] cityColumns = {
                city_name_id, update_time, update_time_millis, longitude, latitude, country, province
        };
    }

    public static final class WarningColumns implements BaseColumns {
        //预警所需存储数据
        public static final String warning_title = "warning_title";
        public static final String warning_update_ime = "warning_update_ime";
        public static final String warning_date = "warning_date";
        public static final String warning_level = "warning_level";
        public static final String warning_sort = "warning_sort";
        public static final String warning_msg = "warning_msg";
        /**
         * Mixes constants with bare literals such as "date" and "temperature"; ColumnUnion keeps
         * one copy of each string, so "date" here and in the forecast groups becomes one column.
         */
        public static final String[] warningColumns = {
                CityColumns.city_name_id,
                "date",
                "wind_power",
                "wind_direction",
                "temperature",
                "weather_state",
                "humidity",
                //预警所需存储数据库
                warning_title, warning_update_ime, warning_date, warning_level,
                warning_sort, warning_msg,
                AdviseColumns.data1, AdviseColumns.data2, "data3", "data4", "data5"
        };
    }



    public static final class AqiColumns implements BaseColumns {
        //空气质量指数
        public static final String aqi_value = "aqi_value";
        public static final String aqi_description = "aqi_description";
        public static final String pm_2_5 = "pm_25";
        public static final String pm_10 = "pm_10";
        public static final String no2 = "no2";
        public static final String so2 = "so2";
        public static final String co = "co";
        public static final String o3 = "o3";
        public static final String advise_id = "advise_id";
        /**
         * advise_id here equals AdviseColumns.advise_id, so both merge into a single union column.
         */
        public static final String[] aqiColumns = {
                CityColumns.city_name_id, aqi_value, aqi_description, pm_2_5, pm_10, no2,
                so2, co, o3, advise_id
        };
    }

    /**
     * Every name here also appears in ForecastColumns, so this group adds no column of its own to
     * the union.
     */
    public static final class DailyWeatherColumns implements BaseColumns {
        public static final String dailyWeatherColumns[] = {
                CityColumns.city_name_id,
                "date",
                "temperature",
                "weather_state",
                AdviseColumns.data1, AdviseColumns.data2
        };
    }


    public static final class ForecastColumns implements BaseColumns {
        //日预报所需存储数据
        public static final String forecastColumns[] = {
                CityColumns.city_name_id,
                "date",
                "wind_power",
                "wind_direction",
                "temperature",
                "weather_state",
                AdviseColumns.data1, AdviseColumns.data2
        };
    }

    public final static class ConditionColumns {
        //24小时天气趋势
        public static final String condition_date = "condition_date";
        public static final String condition = "condition";
        public static final String day_state = "day_state";
        public static final String night_state = "night_state";
        public static final String day_state_int = "day_state_int";
        public static final String night_state_int = "night_state_int";
        public static final String live_state = "live_state";
        public static final String live_state_int = "live_state_int";
        public static final String live_state_hour = "live_state_hour";
        public static final String condition_ignore_lang = "condition_ignore_lang";
        public static final String live_state_ignore_lang = "live_state_ignore_lang";
        public static final String day_state_ignore_lang = "day_state_ignore_lang";
        public static final String night_state_ignore_lang = "night_state_ignore_lang";
        public static final String conditionColumns[] = {
                condition_date, condition, day_state, night_state, day_state_int,
                night_state_int,
                live_state, live_state_int, live_state_hour, condition_ignore_lang,
                live_state_ignore_lang,
                day_state_ignore_lang, night_state_ignore_lang
        };
    }

    public static final class RainfallColumns implements BaseColumns {
        //降雨信息
        public static final String rain_description = "rain_description";
        public static final String rainfall = "rainfall";
        public static final String[] rainfallColumns = {
                CityColumns.city_name_id, rain_description, rainfall,
        };
    }
    public static final class ColumnUnion {

        /**
         * Builds a new TreeSet on each call, so names repeated across groups collapse and the
         * result is sorted by String order. Cursor column positions follow that order, not the
         * order of the groups. For example, "24hour_index" comes first because digits sort before
         * lowercase letters, and city_name_id, listed in seven of the nine groups, appears once.
         */
        public static String[] getAllColumns() {
            final TreeSet<String> union = new TreeSet<String>();
            union.addAll(Arrays.asList(IndexColumns.getIndexColumns()));
            union.addAll(Arrays.asList(CityColumns.cityColumns));
            union.addAll(Arrays.asList(WarningColumns.warningColumns));
            union.addAll(Arrays.asList(AdviseColumns.adviseColumns));
            union.addAll(Arrays.asList(ForecastColumns.forecastColumns));
            union.addAll(Arrays.asList(DailyWeatherColumns.dailyWeatherColumns));
            union.addAll(Arrays.asList(RainfallColumns.rainfallColumns));
            union.addAll(Arrays.asList(AqiColumns.aqiColumns));
            union.addAll(Arrays.asList(ConditionColumns.conditionColumns));
            return union.toArray(new String[union.size()]);
        }
    }


    public static final class AdviseColumns implements BaseColumns {
        public static final String keycode = "keycode";
        public static final String type = "type";
        public static final String day = "day";
        public static final String advise_id = "advise_id";
        public static final String grade = "grade";
        public static final String data1 = "data1";
        public static final String data2 = "data2";
        /**
         * data1 and data2 are reused by reference in the warning, daily and forecast groups, so
         * changing them here renames those columns too.
         */
        public static final String[] adviseColumns = {
                CityColumns.city_name_id, keycode, type, day, advise_id, grade, data1, data2,
        };
    }

    /**
     * 主界面主城市查询所用的列
     */
    public static final class MainCityColumns{
        public static final String CHINESE_CITY = "chinese_city";
        public static final String LONGITUDE = "longitude";
        public static final String LATITUDE = "latitude";
        public static final String ENGLISH_CITY = "english_city";
        public static final String LOCATION = "is_location";

        /**
         * Sets the cursor's column order, with latitude before longitude. queryMainCity fills
         * cells by name, so reordering here moves columns for clients reading by index without
         * changing any value.
         */
        public static String[] getMainCityColumns() {
            return new String[]{CHINESE_CITY, LATITUDE, LONGITUDE, ENGLISH_CITY, LOCATION};
        }
    }
}
