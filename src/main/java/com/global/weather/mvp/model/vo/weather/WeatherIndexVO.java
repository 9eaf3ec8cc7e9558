package com.global.weather.mvp.model.vo.weather;

import java.io.Serializable;

/**
 * One life index as the main page's grid and the index detail page show it: its icon, its value
 * text (the index's level, or the sunrise time, or the humidity), the text from the index server,
 * and the day's weather it was given with.
 */
public class WeatherIndexVO implements Serializable {

    private int res;
    private String templateId;
    private String type;
    private String city;
    private String detail;
    private String weatherStatus;
    private String humidity;
    private String tempInterval;
    private String windDirection;

    public void setRes(int res) {
        this.res = res;
    }

    /** The icon in the grid. */
    public int getIconRes() {
        return res;
    }

    /** The icon on the detail page. */
    public int getIndexResId() {
        return res;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /** The value text under the icon in the grid. */
    public String getDescription() {
        return type;
    }

    /** The value text on the detail page. */
    public String getAdvice() {
        return type;
    }

    /** Which index this is, as the grid's tap is reported. */
    public String getName() {
        return templateId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCurrentLocation() {
        return city;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getWeatherStatus() {
        return weatherStatus;
    }

    public void setWeatherStatus(String weatherStatus) {
        this.weatherStatus = weatherStatus;
    }

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public String getTempInterval() {
        return tempInterval;
    }

    public void setTempInterval(String tempInterval) {
        this.tempInterval = tempInterval;
    }

    /** The day's temperature range, as the detail page shows it. */
    public String getTemperature() {
        return tempInterval;
    }

    public String getWindDirection() {
        return windDirection;
    }

    public void setWindDirection(String windDirection) {
        this.windDirection = windDirection;
    }
}
