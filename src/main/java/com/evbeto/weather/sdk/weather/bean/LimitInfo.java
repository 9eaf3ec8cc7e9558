/*
 * Index bean that adds a limitLineUrl string to the shared index fields.
 */
package com.evbeto.weather.sdk.weather.bean;

public class LimitInfo extends BaseWeatherIndexInfo {
    private String limitLineUrl;

    public LimitInfo() {
    }

    public String getLimitLineUrl() {
        return limitLineUrl;
    }

    public void setLimitLineUrl(String limitLineUrl) {
        this.limitLineUrl = limitLineUrl;
    }

    @Override
    public String toString() {
        // Appends limitLine after the shared fields, separated by a space rather than a comma.
        return "LimitInfo [" + super.toString() + " limitLine = " + limitLineUrl + "]";
    }
}
