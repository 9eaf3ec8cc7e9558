/*
 * Reads the reply through getData first, then the city id, country, province and city name of the
 * one matched city.
 */
package com.global.weather.mvp.model.entity.weather;

/**
 * Reply of the reverse-geocoding API: the city at the coordinates sent.
 */
public class NetCityInfo {

    private Data data;

    /**
     * Null when the reply carried no data object, so check it before reading any city field.
     */
    public Data getData() {
        return data;
    }

    public static class Data {
        private String cityId;
        private String country;
        private String province;
        private String city;

        public String getCityId() {
            return cityId;
        }

        public String getCountry() {
            return country;
        }

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        @Override
        public String toString() {
            return "Data [cityId=" + cityId + ", country=" + country + ", province=" + province + ", city=" + city + "]";
        }
    }
}
