package com.global.weather.mvp.model.entity.managecity;

/**
 * One row of the saved-city list on the city management screen: the city and the weather shown
 * beside it.
 */
public class AddCityInfo {
    public String cityNameAndId;
    public String cityName;
    public String cityId;
    public String cityProvince;
    public String cityWeather;
    public int cityWeatherIcon;
    public String cityTemprature;
    public String tempratureUnit;
    public String cityWind;
    public boolean cityIsLocation;
}
