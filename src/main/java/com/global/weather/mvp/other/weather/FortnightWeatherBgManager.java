/*
 * Maps integer weather codes to small weather icon drawable resource ids, keeping one table for
 * daytime and one for night. Both tables are filled once by the static initializer before any
 * lookup can run, and nothing changes them afterwards. Each public getter reads its own table and
 * falls back to the entry stored under code 0 when the code is not mapped. The two tables are
 * identical except at codes 7 and 14.
 */
package com.global.weather.mvp.other.weather;

import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;

import java.util.HashMap;
import java.util.Map;

public class FortnightWeatherBgManager {

    /**
     * Sized for the 30 keys 0 through 29, which is exactly how many entries each init method puts.
     */
    private static Map<Integer, Integer> sDayStateMap = new HashMap<>(30);
    private static Map<Integer, Integer> sNightStateMap = new HashMap<>(30);

    static {
        // Runs once when the class loads, so both maps are complete before either getter is first
        // called.
        initDayState(sDayStateMap);
        initNightState(sNightStateMap);
    }

    /**
     * 白天
     * @param code 天气代码
     * @return int
     */
    public static int getWeatherBgResForDay(int code) {
        // An unmapped code such as 30 or -1 gives null, which ObjectUtils.isEmpty treats as empty,
        // so the lookup falls through to the fallback entry.
        Integer res = sDayStateMap.get(code);
        if (ObjectUtils.isEmpty(res)) {
            // The fallback depends on key 0 staying in the map; if it were absent, get(0) would
            // return null and unboxing it to int would throw NullPointerException.
            return sDayStateMap.get(0);
        }
        return res;
    }

    /**
     * 黑夜
     * @param code 天气代码
     * @return int
     */
    public static int getWeatherBgResForNight(int code) {
        // Works the same way as the day lookup, but against the night table.
        Integer res = sNightStateMap.get(code);
        if (ObjectUtils.isEmpty(res)) {
            return sNightStateMap.get(0);
        }
        return res;
    }

    /**
     * Many codes share one drawable; for example, 8, 10, 11, 13, 18 and 21 all map to
     * app_weather_small_wu. Key 0 is the fallback used for any code not listed.
     */
    private static void initDayState(Map<Integer, Integer> map) {
        map.put(1, R.drawable.app_weather_small_daxue);
        map.put(2, R.drawable.app_weather_small_zhongxue);
        map.put(3, R.drawable.app_weather_small_dayu);
        map.put(4, R.drawable.app_weather_small_daxue);
        map.put(5, R.drawable.app_weather_small_dayu);
        map.put(6, R.drawable.app_weather_small_xiaoxue);
        map.put(7, R.drawable.app_weather_small_duoyun_baitain);
        map.put(8, R.drawable.app_weather_small_wu);
        map.put(9, R.drawable.app_weather_small_leizhenyu);
        map.put(10, R.drawable.app_weather_small_wu);
        map.put(11, R.drawable.app_weather_small_wu);
        map.put(12, R.drawable.app_weather_small_shachenbao);
        map.put(13, R.drawable.app_weather_small_wu);
        map.put(14, R.drawable.app_weather_small_qin_baitian);
        map.put(15, R.drawable.app_weather_small_shachenbao);
        map.put(16, R.drawable.app_weather_small_xiaoxue);
        map.put(17, R.drawable.app_weather_small_dayu);
        map.put(18, R.drawable.app_weather_small_wu);
        map.put(19, R.drawable.app_weather_small_xiaoxue);
        map.put(20, R.drawable.app_weather_small_xiaoyu);
        map.put(21, R.drawable.app_weather_small_wu);
        map.put(22, R.drawable.app_weather_small_shachenbao);
        map.put(23, R.drawable.app_weather_small_yin);
        map.put(24, R.drawable.app_weather_small_zhongxue);
        map.put(25, R.drawable.app_weather_small_xiaoyu);
        map.put(26, R.drawable.app_weather_small_zhongxue);
        map.put(27, R.drawable.app_weather_small_zhongyu);
        map.put(28, R.drawable.app_weather_small_dayu);
        map.put(29, R.drawable.app_weather_small_xiaoxue);
        map.put(0, R.drawable.app_weather_small_weizhi);
    }

    /**
     * Matches the day table entry for entry except code 7, which uses app_weather_small_duoyun_ye,
     * and code 14, which uses app_weather_small_qin_ye.
     */
    private static void initNightState(Map<Integer, Integer> map) {
        map.put(1, R.drawable.app_weather_small_daxue);
        map.put(2, R.drawable.app_weather_small_zhongxue);
        map.put(3, R.drawable.app_weather_small_dayu);
        map.put(4, R.drawable.app_weather_small_daxue);
        map.put(5, R.drawable.app_weather_small_dayu);
        map.put(6, R.drawable.app_weather_small_xiaoxue);
        map.put(7, R.drawable.app_weather_small_duoyun_ye);
        map.put(8, R.drawable.app_weather_small_wu);
        map.put(9, R.drawable.app_weather_small_leizhenyu);
        map.put(10, R.drawable.app_weather_small_wu);
        map.put(11, R.drawable.app_weather_small_wu);
        map.put(12, R.drawable.app_weather_small_shachenbao);
        map.put(13, R.drawable.app_weather_small_wu);
        map.put(14, R.drawable.app_weather_small_qin_ye);
        map.put(15, R.drawable.app_weather_small_shachenbao);
        map.put(16, R.drawable.app_weather_small_xiaoxue);
        map.put(17, R.drawable.app_weather_small_dayu);
        map.put(18, R.drawable.app_weather_small_wu);
        map.put(19, R.drawable.app_weather_small_xiaoxue);
        map.put(20, R.drawable.app_weather_small_xiaoyu);
        map.put(21, R.drawable.app_weather_small_wu);
        map.put(22, R.drawable.app_weather_small_shachenbao);
        map.put(23, R.drawable.app_weather_small_yin);
        map.put(24, R.drawable.app_weather_small_zhongxue);
        map.put(25, R.drawable.app_weather_small_xiaoyu);
        map.put(26, R.drawable.app_weather_small_zhongxue);
        map.put(27, R.drawable.app_weather_small_zhongyu);
        map.put(28, R.drawable.app_weather_small_dayu);
        map.put(29, R.drawable.app_weather_small_xiaoxue);
        map.put(0, R.drawable.app_weather_small_weizhi);
    }
}
