/*
 * Dressing index bean that keeps a Celsius and a Fahrenheit temperature string side by side.
 */
package com.evbeto.weather.sdk.weather.bean;

public class DressingInfo extends BaseWeatherIndexInfo {
    private String temperatureC;
    private String temperatureF;

    /**
     * Picks a stored string by unit and converts nothing, so both must be set through
     * setTemperature.
     */
    public String getTemperature(boolean temperatureUnitIsFahrenheit) {
        return temperatureUnitIsFahrenheit ? temperatureF : temperatureC;
    }

    public void setTemperature(String tempC, String tempF) {
        this.temperatureC = tempC;
        this.temperatureF = tempF;
    }

    @Override
    public String toString() {
        return "DressingInfo [" + super.toString() + "]";
    }
}
