package com.global.weather.mvp.model.entity.weather;

/**
 * Reply of the IP location detail service: the coordinates of the caller's IP address.
 */
public class Localtion2 {
    public Ip ip;

    public static class Ip {
        public double latitude;
        public double longitude;
    }
}
