package com.global.weather.mvp.model.entity.weather;

/**
 * Reply of the location services: "loc" holds latitude and longitude in one text (split by the
 * caller into lat and lon); the IP service gives latitude and longitude directly.
 */
public class Localtion {
    public String loc;
    public String region;
    public double lat;
    public double lon;
    public double latitude;
    public double longitude;
}
