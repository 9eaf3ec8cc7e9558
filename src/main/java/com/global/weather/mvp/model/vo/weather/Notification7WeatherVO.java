package com.global.weather.mvp.model.vo.weather;

/**
 * One day of the seven-day weather list: its date, weather icon and condition text.
 */
public class Notification7WeatherVO {

    private String date;
    private int iconRes;
    private String state;

    public String getDate() {
        return date;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getState() {
        return state;
    }
}
