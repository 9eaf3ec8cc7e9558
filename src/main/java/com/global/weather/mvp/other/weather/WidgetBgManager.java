package com.global.weather.mvp.other.weather;

import com.blankj.utilcode.util.ObjectUtils;

import app.util.DayTimeUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 天气状态bg
 */
public class WidgetBgManager {

    private static Map<Integer, Integer> sDayStateMap = new HashMap<>(30);
    private static Map<Integer, Integer> sNightStateMap = new HashMap<>(30);

    static {
        initDayState(sDayStateMap);
        initNightState(sNightStateMap);
    }

    public static int getWeatherBgRes(int conditionIntRuntime) {
        Map<Integer, Integer> tempMap = sDayStateMap;
        if (DayTimeUtils.isNight()) {
            tempMap = sNightStateMap;
        }

        Integer res = tempMap.get(conditionIntRuntime);
        if (ObjectUtils.isEmpty(res)) {
            return tempMap.get(0);
        }

        return res;
    }

    private static void initDayState(Map<Integer, Integer> stateBgMap) {
        stateBgMap.put(1, 2131231334);
        stateBgMap.put(2, 2131231336);
        stateBgMap.put(3, 2131231337);
        stateBgMap.put(4, 2131231338);
        stateBgMap.put(5, 2131231339);
        stateBgMap.put(6, 2131231340);
        stateBgMap.put(7, 2131231341);
        stateBgMap.put(8, 2131231343);
        stateBgMap.put(9, 2131231344);
        stateBgMap.put(10, 2131231345);
        stateBgMap.put(11, 2131231346);
        stateBgMap.put(12, 2131231348);
        stateBgMap.put(13, 2131231351);
        stateBgMap.put(14, 2131231349);
        stateBgMap.put(15, 2131231353);
        stateBgMap.put(16, 2131231354);
        stateBgMap.put(17, 2131231337);
        stateBgMap.put(18, 2131231355);
        stateBgMap.put(19, 2131231356);
        stateBgMap.put(20, 2131231357);
        stateBgMap.put(21, 2131231358);
        stateBgMap.put(22, 2131231359);
        stateBgMap.put(23, 2131231360);
        stateBgMap.put(24, 2131231361);
        stateBgMap.put(25, 2131231363);
        stateBgMap.put(26, 2131231364);
        stateBgMap.put(27, 2131231365);
        stateBgMap.put(28, 2131231335);
        stateBgMap.put(29, 2131231362);

        stateBgMap.put(0, 2131231347);
    }

    private static void initNightState(Map<Integer, Integer> stateBgMap) {
        stateBgMap.put(1, 2131231334);
        stateBgMap.put(2, 2131231336);
        stateBgMap.put(3, 2131231337);
        stateBgMap.put(4, 2131231338);
        stateBgMap.put(5, 2131231339);
        stateBgMap.put(6, 2131231340);
        stateBgMap.put(7, 2131231342);
        stateBgMap.put(8, 2131231343);
        stateBgMap.put(9, 2131231344);
        stateBgMap.put(10, 2131231345);
        stateBgMap.put(11, 2131231346);
        stateBgMap.put(12, 2131231348);
        stateBgMap.put(13, 2131231351);
        stateBgMap.put(14, 2131231350);
        stateBgMap.put(15, 2131231353);
        stateBgMap.put(16, 2131231354);
        stateBgMap.put(17, 2131231337);
        stateBgMap.put(18, 2131231355);
        stateBgMap.put(19, 2131231356);
        stateBgMap.put(20, 2131231357);
        stateBgMap.put(21, 2131231358);
        stateBgMap.put(22, 2131231359);
        stateBgMap.put(23, 2131231360);
        stateBgMap.put(24, 2131231361);
        stateBgMap.put(25, 2131231363);
        stateBgMap.put(26, 2131231364);
        stateBgMap.put(27, 2131231365);
        stateBgMap.put(28, 2131231335);
        stateBgMap.put(29, 2131231362);

        stateBgMap.put(0, 2131231347);
    }
}
