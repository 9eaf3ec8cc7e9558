/*
 * Reports a large weather change when the old code is in a fixed set {14, 7, 23} and the new code
 * is not; the set is filled once at class load.
 */
package com.global.weather.mvp.other.weather;

import java.util.ArrayList;
import java.util.List;

public class GoodWeatherListManager {

    private static List<Integer> sGoodWeatherList = new ArrayList<>();

    static {
        initGoodWeatherList();
    }

    private static void initGoodWeatherList() {
        sGoodWeatherList.add(14);
        sGoodWeatherList.add(7);
        sGoodWeatherList.add(23);
    }

    /**
     * 天气是否发生很大变化
     * @param oldWeatherCode 旧天气代码
     * @param newWeatherCode 新天气代码
     * @return boolean
     */
    public static boolean isWeatherChange(int oldWeatherCode,int newWeatherCode){
        // Example: 14 to 3 gives true, 3 to 14 gives false, and 7 to 23 gives false because both
        // codes are in the set.
        if(sGoodWeatherList.contains(oldWeatherCode)&&!sGoodWeatherList.contains(newWeatherCode)){
            return true;
        }
        return false;
    }

}
