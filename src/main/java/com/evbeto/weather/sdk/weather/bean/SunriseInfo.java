/*
 * Adds two time strings to the base index bean. They are stored and returned as given, and
 * toString prints them after the base bean's fields.
 */
package com.evbeto.weather.sdk.weather.bean;

/**
 * Sunrise index bean: the day's sunrise and sunset times as given ("06:12").
 */
public class SunriseInfo extends BaseWeatherIndexInfo {
    /**
     * No format check is made; whatever string is set is returned.
     */
    private String sunriseTime;
    private String sunsetTime;

    public String getSunriseTime() {
        return sunriseTime;
    }

    public void setSunriseTime(String sunriseTime) {
        this.sunriseTime = sunriseTime;
    }

    public String getSunsetTime() {
        return sunsetTime;
    }

    public void setSunsetTime(String sunsetTime) {
        this.sunsetTime = sunsetTime;
    }

    @Override
    public String toString() {
        return "SunriseInfo [" + super.toString() + ", sunriseTime=" + sunriseTime + ", sunsetTime=" + sunsetTime + "]";
    }
}
