/*
 * Life-index bean that adds a feels-like temperature, kept as the text it was set with, to the
 * shared index fields.
 */
package com.evbeto.weather.sdk.weather.bean;

public class BodyFeelInfo extends BaseWeatherIndexInfo {
    private String feelTemperature;

    public BodyFeelInfo() {
    }

    public String getFeelTemperature() {
        return feelTemperature;
    }

    public void setFeelTemperature(String feelTemperature) {
        this.feelTemperature = feelTemperature;
    }

    @Override
    public String toString() {
        // Prints the shared fields first, then feelTemperature.
        return "BodyFeelInfo [" + super.toString() + ", feelTemperature="
            + feelTemperature + "]";
    }
}
