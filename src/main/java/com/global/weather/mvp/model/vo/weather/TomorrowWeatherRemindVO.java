package com.global.weather.mvp.model.vo.weather;

/**
 * The tomorrow's-weather reminder setting as it is kept in the preferences (JSON): whether it is
 * on and the time of day it comes at.
 */
public class TomorrowWeatherRemindVO {

    private boolean open;
    private String time;

    public TomorrowWeatherRemindVO(boolean open, String time) {
        this.open = open;
        this.time = time;
    }
}
