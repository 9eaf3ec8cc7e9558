package com.evbeto.weather.sdk.weather.bean;

/**
 * Humidity index bean; humidity is the relative humidity as given (live value when there is one).
 */
public class HumidityIndexInfo extends BaseWeatherIndexInfo {
    private String humidity;

    public String getHumidity() {
        return humidity;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    @Override
    public String toString() {
        return "HumidityIndexInfo [" + super.toString() + ", humidity=" + humidity + "]";
    }
}
