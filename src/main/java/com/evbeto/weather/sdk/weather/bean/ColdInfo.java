/*
 * Index bean with only the shared index fields and its own toString label.
 */
package com.evbeto.weather.sdk.weather.bean;

public class ColdInfo extends BaseWeatherIndexInfo {
    @Override
    public String toString() {
        return "ColdInfo [" + super.toString() + "]";
    }
}
