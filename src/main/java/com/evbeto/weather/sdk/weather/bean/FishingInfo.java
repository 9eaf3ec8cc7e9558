/*
 * Index bean that adds a sea-level string to the shared index fields and prints it in toString.
 */
package com.evbeto.weather.sdk.weather.bean;

public class FishingInfo extends BaseWeatherIndexInfo {
    private String seaLevel;

    public String getSeaLevel() {
        return seaLevel;
    }

    public void setSeaLevel(String seaLevel) {
        this.seaLevel = seaLevel;
    }

    @Override
    public String toString() {
        return "FishingInfo [" + super.toString() + ", seaLevel = " + seaLevel + "]";
    }

}
