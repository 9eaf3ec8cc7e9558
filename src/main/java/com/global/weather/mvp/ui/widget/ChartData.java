/*
 * Per-day entry for the weather chart, recycled through a pool of up to 50 instances: getChartData
 * takes a pooled object or constructs a new one, and release hands it back. Equality and hash
 * depend only on week, while compareTo orders by temperature, highest first.
 */
package com.global.weather.mvp.ui.widget;

import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;

import java.io.Serializable;

import app.location.ObjectPool;

/**
 * @功能描述 图表中单日天气的数据模型，通过对象池复用<br>
 *
 */

public class ChartData implements Comparable<ChartData>, Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * 最大50个对象池
     */
    private static final ObjectPool.Pool<ChartData> POOL = ObjectPool.create(50);

    /**
     * 排序使用
     */
    public int sort;
    public String date;
    public String week;
    public int temperature;
    public String temperatureStr;
    public int weatherStateInt;
    public String weatherState;
    public int statusImageId;
    public Weather14DaysBean.DailyForecast aqiInfo;

    private ChartData() {
        super();
    }

    public static ChartData getChartData() {
        ChartData acquire = POOL.acquire();
        // An object taken from the pool keeps whatever fields it held when released, since nothing
        // in this method resets them.
        return acquire == null ? new ChartData() : acquire;
    }

    public static void release(ChartData data) {
        POOL.release(data);
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof ChartData)) return false;

        ChartData other = (ChartData) o;
        return other.week.equals(week);
    }

    @Override
    public int hashCode() {
        int ret = 31 + week.hashCode();
        return ret;
    }

    @Override
    public int compareTo(ChartData another) {
        // The order is descending: with a at 30 and b at 20, a.compareTo(b) is -1, so 30 sorts
        // before 20.
        if (another.temperature > temperature) return 1;
        if (another.temperature < temperature) return -1;

        return 0;
    }
}
