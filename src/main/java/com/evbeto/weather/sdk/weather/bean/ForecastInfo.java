/*
 * Holds one forecast entry as strings that are set one by one and read back unchanged, except for
 * the weather state. getWeatherState passes the stored state through StateDefinition and picks
 * getModifiedState or toLocalState by LanguageUtils.isChineseLanguage.
 * getWeatherStateIgnoreLanguage always uses getModifiedState. city has a setter and appears in
 * toString but has no getter.
 */
package com.evbeto.weather.sdk.weather.bean;

import app.locale.LanguageUtils;

/**
 * One forecast entry (08:00 for the day, 20:00 for the night) as the weather provider gives it:
 * weather state, temperature, wind, and the day's sunrise and sunset times.
 */
public class ForecastInfo {
    private String city;
    private String date;
    private String temperature;
    private String weatherState;
    private String windDirection;
    private String windPower;
    private String sunRise;
    private String sunSet;

    /**
     * Returned as the provider's string; it is not parsed or reformatted.
     */
    public String getDate() {
        return date;
    }

    public String getTemperature() {
        return temperature;
    }

    /**
     * Localised like LiveDataInfo's state: modified in Chinese locales, translated otherwise.
     */
    public String getWeatherState() {
        // The language is checked on every call, so the same object gives a different string once
        // the locale changes.
        return LanguageUtils.isChineseLanguage() ? StateDefinition.obtain()
                .getModifiedState(weatherState) : StateDefinition.obtain().toLocalState(weatherState);
    }

    public String getWeatherStateIgnoreLanguage() {
        // Gives what getWeatherState gives in a Chinese locale, whatever the current locale.
        return StateDefinition.obtain().getModifiedState(weatherState);
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getSunRise() {
        return sunRise;
    }

    public String getSunSet() {
        return sunSet;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeatherState(String weatherState) {
        this.weatherState = weatherState;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }

    public void setWindPower(String windPower) {
        this.windPower = windPower;
    }

    public void setSunRise(String sunRise) {
        this.sunRise = sunRise;
    }

    public void setSunSet(String sunSet) {
        this.sunSet = sunSet;
    }

    @Override
    public String toString() {
        // Prints the raw weatherState, not the localised one, and includes city.
        return "ForecastInfo [city=" + city + ", date=" + date + ", temperature=" + temperature
                + ", weatherState=" + weatherState + ", windDirection=" + windDirection
                + ", windPower=" + windPower + ", sunRise=" + sunRise + ", sunSet=" + sunSet + "]";
    }
}
