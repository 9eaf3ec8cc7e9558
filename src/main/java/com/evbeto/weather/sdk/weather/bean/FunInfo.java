/*
 * Index bean with only the shared index fields and its own toString label.
 */
package com.evbeto.weather.sdk.weather.bean;

public class FunInfo extends BaseWeatherIndexInfo {
    @Override
    public String toString() {
        return "FunInfo [" + super.toString() + "]";
    }

}
