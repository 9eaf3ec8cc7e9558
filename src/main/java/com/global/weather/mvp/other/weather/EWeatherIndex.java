package com.global.weather.mvp.other.weather;

import com.dmstudio.weather.R;

import java.util.Arrays;
import java.util.List;

/**
 * The life indexes of the main page's grid, in the grid's order: each names the slot that
 * ForecastData.getWeatherIndexInfo reads it from and the icon it is shown with.
 */
public enum EWeatherIndex {
    BODY_FEEL(0, R.drawable.app_other_weather_tigan),
    DRESSING(2, R.drawable.app_weather_index_dressing),
    ULTRAVIOLET(3, R.drawable.app_other_weather_ziwaixian),
    HUMIDITY(4, R.drawable.app_other_weather_shidu),
    WIND_POWER(1, R.drawable.app_other_weather_wind_speed),
    UMBRELLA(5, R.drawable.app_weather_index_umbrella),
    COLD(9, R.drawable.app_weather_index_cold),
    WASH_CAR(6, R.drawable.app_weather_index_wash_car),
    SPORTS(10, R.drawable.app_weather_index_sports),
    TOUR(7, R.drawable.app_weather_index_tour),
    SUNRISE(8, R.drawable.app_weather_index_sunrise),
    FISHING(11, R.drawable.app_weather_index_fishing),
    LIMIT(12, R.drawable.app_weather_index_limit),
    FUN(13, R.drawable.app_weather_index_fun);

    private final int indexType;
    private final int res;

    EWeatherIndex(int indexType, int res) {
        this.indexType = indexType;
        this.res = res;
    }

    public static List<EWeatherIndex> getWeatherIndexList() {
        return Arrays.asList(values());
    }

    public int getIndexType() {
        return indexType;
    }

    public int getRes() {
        return res;
    }
}
