/*
 * The daily forecasts sit under data.list. Either level is null when the reply leaves it out, and
 * each day's AQI stays text for the caller to parse.
 */
package com.global.weather.mvp.model.entity.weather;

import java.util.List;

/**
 * Reply of the 14-day forecast API.
 */
public class Weather14DaysBean {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private List<DailyForecast> list;

        public List<DailyForecast> getList() {
            return list;
        }
    }

    public static class DailyForecast {
        private String aqi;

        public String getAqi() {
            return aqi;
        }
    }
}
