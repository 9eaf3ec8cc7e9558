/*
 * Chooses the widget background drawable for a condition code, using a day table and a night table
 * picked by DayTimeUtils.isNight() on each call. Its structure matches WeatherStatusBgManager, but
 * its tables hold widget drawables. It maps the fallback code 0 to app_weather_widget_other, so
 * unknown codes still get a real background rather than 0.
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
public class WidgetBgManager {

    /**
     * Filled once by the static initializer and only read afterwards, with keys 0 to 29.
     */
    private static Map<Integer, Integer> sDayStateMap = new HashMap<>(30);
    private static Map<Integer, Integer> sNightStateMap = new HashMap<>(30);

    static {
        initDayState(sDayStateMap);
        initNightState(sNightStateMap);
    }

    /**
     * Unknown codes, for which get returns null, fall back to entry 0. For example, code 7 returns
     * app_weather_widget_duoyun_baitain by day and app_weather_widget_duoyun_ye at night, while
     * code 99 returns app_weather_widget_other either way.
     */
    public static int getWeatherBgRes(int conditionIntRuntime) {
        Map<Integer, Integer> tempMap = sDayStateMap;
        if (DayTimeUtils.isNight()) {
            tempMap = sNightStateMap;
        }

        Integer res = tempMap.get(conditionIntRuntime);
        // isEmpty is true here only for the null of a missing key, since every stored value is a
        // non-null id.
        if (ObjectUtils.isEmpty(res)) {
            return tempMap.get(0);
        }

        return res;
    }

    /**
     * Codes 3 and 17 share one drawable, and the only day/night differences are codes 7 and 14.
     */
    private static void initDayState(Map<Integer, Integer> stateBgMap) {
        stateBgMap.put(1, R.drawable.app_weather_widget_baoxue);
        stateBgMap.put(2, R.drawable.app_weather_widget_bingbao);
        stateBgMap.put(3, R.drawable.app_weather_widget_dabaoyu);
        stateBgMap.put(4, R.drawable.app_weather_widget_daxue);
        stateBgMap.put(5, R.drawable.app_weather_widget_dayu);
        stateBgMap.put(6, R.drawable.app_weather_widget_dongyu);
        stateBgMap.put(7, R.drawable.app_weather_widget_duoyun_baitain);
        stateBgMap.put(8, R.drawable.app_weather_widget_fuchen);
        stateBgMap.put(9, R.drawable.app_weather_widget_leizhenyu);
        stateBgMap.put(10, R.drawable.app_weather_widget_mai);
        stateBgMap.put(11, R.drawable.app_weather_widget_nongwu);
        stateBgMap.put(12, R.drawable.app_weather_widget_qiangshachenbao);
        stateBgMap.put(13, R.drawable.app_weather_widget_qingwu);
        stateBgMap.put(14, R.drawable.app_weather_widget_qin_baitian);
        stateBgMap.put(15, R.drawable.app_weather_widget_shachenbao);
        stateBgMap.put(16, R.drawable.app_weather_widget_shuangdong);
        stateBgMap.put(17, R.drawable.app_weather_widget_dabaoyu);
        stateBgMap.put(18, R.drawable.app_weather_widget_wu);
        stateBgMap.put(19, R.drawable.app_weather_widget_xiaoxue);
        stateBgMap.put(20, R.drawable.app_weather_widget_xiaoyu);
        stateBgMap.put(21, R.drawable.app_weather_widget_yan);
        stateBgMap.put(22, R.drawable.app_weather_widget_yangsha);
        stateBgMap.put(23, R.drawable.app_weather_widget_yin);
        stateBgMap.put(24, R.drawable.app_weather_widget_yujiaxue);
        stateBgMap.put(25, R.drawable.app_weather_widget_zhenyu);
        stateBgMap.put(26, R.drawable.app_weather_widget_zhongxue);
        stateBgMap.put(27, R.drawable.app_weather_widget_zhongyu);
        stateBgMap.put(28, R.drawable.app_weather_widget_baoyu);
        stateBgMap.put(29, R.drawable.app_weather_widget_zhenxue);

        // Fallback for unknown codes, which getWeatherBgRes unboxes; this key must stay present,
        // or lookups of unknown codes throw NullPointerException.
        stateBgMap.put(0, R.drawable.app_weather_widget_other);
    }

    private static void initNightState(Map<Integer, Integer> stateBgMap) {
        stateBgMap.put(1, R.drawable.app_weather_widget_baoxue);
        stateBgMap.put(2, R.drawable.app_weather_widget_bingbao);
        stateBgMap.put(3, R.drawable.app_weather_widget_dabaoyu);
        stateBgMap.put(4, R.drawable.app_weather_widget_daxue);
        stateBgMap.put(5, R.drawable.app_weather_widget_dayu);
        stateBgMap.put(6, R.drawable.app_weather_widget_dongyu);
        stateBgMap.put(7, R.drawable.app_weather_widget_duoyun_ye);
        stateBgMap.put(8, R.drawable.app_weather_widget_fuchen);
        stateBgMap.put(9, R.drawable.app_weather_widget_leizhenyu);
        stateBgMap.put(10, R.drawable.app_weather_widget_mai);
        stateBgMap.put(11, R.drawable.app_weather_widget_nongwu);
        stateBgMap.put(12, R.drawable.app_weather_widget_qiangshachenbao);
        stateBgMap.put(13, R.drawable.app_weather_widget_qingwu);
        stateBgMap.put(14, R.drawable.app_weather_widget_qin_ye);
        stateBgMap.put(15, R.drawable.app_weather_widget_shachenbao);
        stateBgMap.put(16, R.drawable.app_weather_widget_shuangdong);
        stateBgMap.put(17, R.drawable.app_weather_widget_dabaoyu);
        stateBgMap.put(18, R.drawable.app_weather_widget_wu);
        stateBgMap.put(19, R.drawable.app_weather_widget_xiaoxue);
        stateBgMap.put(20, R.drawable.app_weather_widget_xiaoyu);
        stateBgMap.put(21, R.drawable.app_weather_widget_yan);
        stateBgMap.put(22, R.drawable.app_weather_widget_yangsha);
        stateBgMap.put(23, R.drawable.app_weather_widget_yin);
        stateBgMap.put(24, R.drawable.app_weather_widget_yujiaxue);
        stateBgMap.put(25, R.drawable.app_weather_widget_zhenyu);
        stateBgMap.put(26, R.drawable.app_weather_widget_zhongxue);
        stateBgMap.put(27, R.drawable.app_weather_widget_zhongyu);
        stateBgMap.put(28, R.drawable.app_weather_widget_baoyu);
        stateBgMap.put(29, R.drawable.app_weather_widget_zhenxue);

        // Night fallback, the same drawable as by day.
        stateBgMap.put(0, R.drawable.app_weather_widget_other);
    }
}
