/*
 * Carries one live observation as strings, from the city and observation date through humidity,
 * wind, temperature and other readings, plus an optional PreWarningInfo. Most getters return the
 * stored text unchanged. Humidity and weather state are adapted when read, and each has an
 * IgnoreLanguage variant that skips the locale-dependent step. ConditionInfo.obtain reads the date
 * and both state forms when building its live state.
 */
package com.evbeto.weather.sdk.weather.bean;

import com.evbeto.weather.sdk.weather.data.WeatherString;

import app.locale.LanguageUtils;

/**
 * 实况天气内容
 *
 */
public class LiveDataInfo {
    // 城市名
    private String city;
    // 日期
    private String date;
    // 相对湿度
    private String humidity;
    // 风力
    private String windPower;
    // 风向
    private String windDirection;
    // 温度
    private String temperature;
    /**
     * Wind speed, visibility, pressure, ultraviolet and felt temperature are stored and returned
     * unchanged, with no formatting.
     */
    private String windSpeed;
    private String visibility;
    private String pressure;
    private String ultraviolet;
    private String bodyTemperature;
    // 天气状况
    private String weatherState;
    private PreWarningInfo preWarningInfo;

    public LiveDataInfo() {
    }

    public String getBodyTemperature() {
        return bodyTemperature;
    }

    public String getCity() {
        return city;
    }

    public String getDate() {
        return date;
    }

    /**
     * Passes the raw humidity through WeatherString.formatHumidity; getHumidityIgnoreLanguage
     * returns it raw.
     */
    public String getHumidity() {
        return WeatherString.formatHumidity(humidity);
    }

    public String getHumidityIgnoreLanguage() {
        return this.humidity;
    }

    public PreWarningInfo getPreWarningInfo() {
        return preWarningInfo;
    }

    public String getPressure() {
        return pressure;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getUltraviolet() {
        return ultraviolet;
    }

    public String getVisibility() {
        return visibility;
    }

    /**
     * In Chinese locales the state goes through getModifiedState; otherwise toLocalState receives
     * the raw stored state, not the modified one.
     */
    public String getWeatherState() {
        return LanguageUtils.isChineseLanguage() ? StateDefinition.obtain()
                .getModifiedState(weatherState) : StateDefinition.obtain().toLocalState(weatherState);
    }

    /**
     * Applies getModifiedState whatever the locale; ConditionInfo stores this result as
     * liveStateIgnoreLang.
     */
    public String getWeatherStateIgnoreLanguage() {
        return StateDefinition.obtain().getModifiedState(weatherState);
    }

    public String getWindDirection() {
        return windDirection;
    }

    public String getWindPower() {
        return windPower;
    }

    public String getWindSpeed() {
        return windSpeed;
    }

    public void setBodyTemperature(String bodyTemperature) {
        this.bodyTemperature = bodyTemperature;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setPreWarningInfo(PreWarningInfo preWarningInfo) {
        this.preWarningInfo = preWarningInfo;
    }

    public void setPressure(String pressure) {
        this.pressure = pressure;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setUltraviolet(String ultravioletStr) {
        this.ultraviolet = ultravioletStr;
    }

    public void setVisibility(String visibility) {
        this.visibility = visibility;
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

    public void setWindSpeed(String windSpeed) {
        this.windSpeed = windSpeed;
    }

    @Override
    public String toString() {
        // Leaves out wind speed, visibility, pressure, ultraviolet, body temperature and the
        // warning.
        return "LiveDataInfo [city=" + city + ", date=" + date + ", humidity="
                + humidity + ", windPower=" + windPower + ", windDirection="
                + windDirection + ", temperature=" + temperature
                + ", weatherState=" + weatherState + "]";
    }

}
