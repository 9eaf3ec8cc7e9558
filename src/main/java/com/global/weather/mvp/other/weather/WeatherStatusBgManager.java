/*
 * Picks the large background drawable for the main weather view from a numeric condition code,
 * with separate tables for day and night. Both tables are filled once in the static initializer
 * and only read afterwards. getWeatherStatusBgRes chooses the table by DayTimeUtils.isNight() at
 * call time, so the same code can give different drawables over a day. Codes 1 to 29 each have an
 * entry, and 0 is the fallback.
 */
package com.global.weather.mvp.other.weather;

import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;

import app.util.DayTimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气状态bg
 */
public class WeatherStatusBgManager {

    /**
     * Day table from code to drawable id. Several codes share one drawable, and code 0 maps to 0,
     * which is not a valid Android resource id.
     */
    private static Map<Integer, Integer> sDayStateMap = new HashMap<>(30);
    private static Map<Integer, Integer> sNightStateMap = new HashMap<>(30);

    static {
        // Runs at class load, before any lookup; nothing writes to the maps afterwards.
        initDayState(sDayStateMap);
        initNightState(sNightStateMap);
    }

    /**
     * Looks the code up in the table for the current time of day, and an unknown code falls back
     * to entry 0. In this class, any code outside 1–29 therefore returns 0 rather than a drawable.
     * For example, code 14 returns app_weather_big_qin_ye when isNight() reports night, and code
     * 42 returns 0.
     */
    public static int getWeatherStatusBgRes(int conditionIntRuntime) {
        Map<Integer, Integer> tempMap = sDayStateMap;
        if (DayTimeUtils.isNight()) {
            tempMap = sNightStateMap;
        }

        Integer res = tempMap.get(conditionIntRuntime);
        // ObjectUtils.isEmpty is true for a null Integer, which is what get returns for a missing
        // key; a stored id is not treated as empty.
        if (ObjectUtils.isEmpty(res)) {
            return tempMap.get(0);
        }

        return res;
    }

    /**
     * Day and night tables differ only where a _baitian drawable has a _ye counterpart: codes 2,
     * 6, 7, 14, 16, 19, 20, 23, 24, 25, 26, 27 and 29. All other codes share one drawable.
     */
    private static void initDayState(Map<Integer, Integer> stateBgMap) {
        stateBgMap.put(1, R.drawable.app_weather_big_daxue);
        stateBgMap.put(2, R.drawable.app_weather_big_zhongyu_baitian);
        stateBgMap.put(3, R.drawable.app_weather_big_dayu);
        stateBgMap.put(4, R.drawable.app_weather_big_daxue);
        stateBgMap.put(5, R.drawable.app_weather_big_dayu);
        stateBgMap.put(6, R.drawable.app_weather_big_xiaoxue_baitian);
        stateBgMap.put(7, R.drawable.app_weather_big_duoyun_baitian);
        stateBgMap.put(8, R.drawable.app_weather_big_wu);
        stateBgMap.put(9, R.drawable.app_weather_big_leizhenyu);
        stateBgMap.put(10, R.drawable.app_weather_big_wu);
        stateBgMap.put(11, R.drawable.app_weather_big_wu);
        stateBgMap.put(12, R.drawable.app_weather_big_shachenbao);
        stateBgMap.put(13, R.drawable.app_weather_big_wu);
        stateBgMap.put(14, R.drawable.app_weather_big_qin_baitian);
        stateBgMap.put(15, R.drawable.app_weather_big_shachenbao);
        stateBgMap.put(16, R.drawable.app_weather_big_xiaoxue_baitian);
        stateBgMap.put(17, R.drawable.app_weather_big_dayu);
        stateBgMap.put(18, R.drawable.app_weather_big_wu);
        stateBgMap.put(19, R.drawable.app_weather_big_xiaoxue_baitian);
        stateBgMap.put(20, R.drawable.app_weather_big_xiaoyu_baitian);
        stateBgMap.put(21, R.drawable.app_weather_big_wu);
        stateBgMap.put(22, R.drawable.app_weather_big_shachenbao);
        stateBgMap.put(23, R.drawable.app_weather_big_yin_baitian);
        stateBgMap.put(24, R.drawable.app_weather_big_zhongxue_baitian);
        stateBgMap.put(25, R.drawable.app_weather_big_xiaoxue_baitian);
        stateBgMap.put(26, R.drawable.app_weather_big_zhongxue_baitian);
        stateBgMap.put(27, R.drawable.app_weather_big_zhongyu_baitian);
        stateBgMap.put(28, R.drawable.app_weather_big_dayu);
        stateBgMap.put(29, R.drawable.app_weather_big_xiaoxue_baitian);

        // Fallback entry that getWeatherStatusBgRes unboxes; without key 0, a lookup for an
        // unknown code would throw NullPointerException.
        stateBgMap.put(0, 0);
    }

    private static void initNightState(Map<Integer, Integer> stateBgMap) {
        stateBgMap.put(1, R.drawable.app_weather_big_daxue);
        stateBgMap.put(2, R.drawable.app_weather_big_zhongyu_ye);
        stateBgMap.put(3, R.drawable.app_weather_big_dayu);
        stateBgMap.put(4, R.drawable.app_weather_big_daxue);
        stateBgMap.put(5, R.drawable.app_weather_big_dayu);
        stateBgMap.put(6, R.drawable.app_weather_big_xiaoxue_ye);
        stateBgMap.put(7, R.drawable.app_weather_big_duoyun_ye);
        stateBgMap.put(8, R.drawable.app_weather_big_wu);
        stateBgMap.put(9, R.drawable.app_weather_big_leizhenyu);
        stateBgMap.put(10, R.drawable.app_weather_big_wu);
        stateBgMap.put(11, R.drawable.app_weather_big_wu);
        stateBgMap.put(12, R.drawable.app_weather_big_shachenbao);
        stateBgMap.put(13, R.drawable.app_weather_big_wu);
        stateBgMap.put(14, R.drawable.app_weather_big_qin_ye);
        stateBgMap.put(15, R.drawable.app_weather_big_shachenbao);
        stateBgMap.put(16, R.drawable.app_weather_big_xiaoxue_ye);
        stateBgMap.put(17, R.drawable.app_weather_big_dayu);
        stateBgMap.put(18, R.drawable.app_weather_big_wu);
        stateBgMap.put(19, R.drawable.app_weather_big_xiaoxue_ye);
        stateBgMap.put(20, R.drawable.app_weather_big_xiaoyu_ye);
        stateBgMap.put(21, R.drawable.app_weather_big_wu);
        stateBgMap.put(22, R.drawable.app_weather_big_shachenbao);
        stateBgMap.put(23, R.drawable.app_weather_big_yin_ye);
        stateBgMap.put(24, R.drawable.app_weather_big_zhongxue_ye);
        stateBgMap.put(25, R.drawable.app_weather_big_xiaoxue_ye);
        stateBgMap.put(26, R.drawable.app_weather_big_zhongxue_ye);
        stateBgMap.put(27, R.drawable.app_weather_big_zhongyu_ye);
        stateBgMap.put(28, R.drawable.app_weather_big_dayu);
        stateBgMap.put(29, R.drawable.app_weather_big_xiaoxue_ye);

        // Same fallback as the day table; both tables need key 0.
        stateBgMap.put(0, 0);
    }
}
