/*
 * Chooses a full-screen background drawable for a weather code, picking the night or day table
 * through DayTimeUtils.isNight() on every call. Both tables are filled once by the static
 * initializer and keyed by codes 0 through 29. A code missing from the chosen table falls back to
 * that table's entry for code 0.
 */
package com.global.weather.mvp.other.weather;

import com.blankj.utilcode.util.ObjectUtils;
import com.dmstudio.weather.R;

import app.util.DayTimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * desc: 天气背景图管理者
 */
public class WeatherBgManager {

    /**
     * Each table is sized for the 30 keys that its init method puts, 0 through 29.
     */
    private static Map<Integer, Integer> sDayStateMap = new HashMap<>(30);
    private static Map<Integer, Integer> sNightStateMap = new HashMap<>(30);

    static {
        initDayState(sDayStateMap);
        initNightState(sNightStateMap);
    }

    /**
     * 获取当前时段天气对应的背景图资源id
     * @param code 天气代码
     * @return int
     */
    public static int getWeatherBgRes(int code){
        Map<Integer, Integer> stateMap;
        // Time of day is checked on each call rather than cached, so the same code can return
        // different drawables as the day turns to night.
        if(DayTimeUtils.isNight()){
            stateMap = sNightStateMap;
        }else{
            stateMap = sDayStateMap;
        }
        // Example: code 30 at night is not mapped, so the method returns the night entry for 0,
        // app_main_bg2; during the day it would return app_main_bg1.
        Integer res = stateMap.get(code);
        if(ObjectUtils.isEmpty(res)){
            // Key 0 must stay in both tables, since a null here would throw NullPointerException
            // when it is unboxed to int.
            return stateMap.get(0);
        }
        return res;
    }

    /**
     * The day table uses only four drawables: bg5 for codes 1-5, 9, 17 and 28; bg3 for 6, 19, 20,
     * 24-27 and 29; bg1 for 7, 14, 15, 23 and the fallback 0; and bg6 for the rest.
     */
    private static void initDayState(Map<Integer, Integer> map) {
        map.put(1, R.drawable.app_main_bg5);
        map.put(2, R.drawable.app_main_bg5);
        map.put(3, R.drawable.app_main_bg5);
        map.put(4, R.drawable.app_main_bg5);
        map.put(5, R.drawable.app_main_bg5);
        map.put(6, R.drawable.app_main_bg3);
        map.put(7, R.drawable.app_main_bg1);
        map.put(8, R.drawable.app_main_bg6);
        map.put(9, R.drawable.app_main_bg5);
        map.put(10, R.drawable.app_main_bg6);
        map.put(11, R.drawable.app_main_bg6);
        map.put(12, R.drawable.app_main_bg6);
        map.put(13, R.drawable.app_main_bg6);
        map.put(14, R.drawable.app_main_bg1);
        map.put(15, R.drawable.app_main_bg1);
        map.put(16, R.drawable.app_main_bg6);
        map.put(17, R.drawable.app_main_bg5);
        map.put(18, R.drawable.app_main_bg6);
        map.put(19, R.drawable.app_main_bg3);
        map.put(20, R.drawable.app_main_bg3);
        map.put(21, R.drawable.app_main_bg6);
        map.put(22, R.drawable.app_main_bg6);
        map.put(23, R.drawable.app_main_bg1);
        map.put(24, R.drawable.app_main_bg3);
        map.put(25, R.drawable.app_main_bg3);
        map.put(26, R.drawable.app_main_bg3);
        map.put(27, R.drawable.app_main_bg3);
        map.put(28, R.drawable.app_main_bg5);
        map.put(29, R.drawable.app_main_bg3);
        map.put(0, R.drawable.app_main_bg1);
    }

    /**
     * Relative to the day table, bg1 becomes bg2 and bg3 becomes bg4, while bg5 and bg6 stay the
     * same. The exceptions are code 15, which goes from bg1 to bg6, and code 16, which goes from
     * bg6 to bg5.
     */
    private static void initNightState(Map<Integer, Integer> map) {
        map.put(1, R.drawable.app_main_bg5);
        map.put(2, R.drawable.app_main_bg5);
        map.put(3, R.drawable.app_main_bg5);
        map.put(4, R.drawable.app_main_bg5);
        map.put(5, R.drawable.app_main_bg5);
        map.put(6, R.drawable.app_main_bg4);
        map.put(7, R.drawable.app_main_bg2);
        map.put(8, R.drawable.app_main_bg6);
        map.put(9, R.drawable.app_main_bg5);
        map.put(10, R.drawable.app_main_bg6);
        map.put(11, R.drawable.app_main_bg6);
        map.put(12, R.drawable.app_main_bg6);
        map.put(13, R.drawable.app_main_bg6);
        map.put(14, R.drawable.app_main_bg2);
        map.put(15, R.drawable.app_main_bg6);
        map.put(16, R.drawable.app_main_bg5);
        map.put(17, R.drawable.app_main_bg5);
        map.put(18, R.drawable.app_main_bg6);
        map.put(19, R.drawable.app_main_bg4);
        map.put(20, R.drawable.app_main_bg4);
        map.put(21, R.drawable.app_main_bg6);
        map.put(22, R.drawable.app_main_bg6);
        map.put(23, R.drawable.app_main_bg2);
        map.put(24, R.drawable.app_main_bg4);
        map.put(25, R.drawable.app_main_bg4);
        map.put(26, R.drawable.app_main_bg4);
        map.put(27, R.drawable.app_main_bg4);
        map.put(28, R.drawable.app_main_bg5);
        map.put(29, R.drawable.app_main_bg4);
        map.put(0, R.drawable.app_main_bg2);
    }
}
