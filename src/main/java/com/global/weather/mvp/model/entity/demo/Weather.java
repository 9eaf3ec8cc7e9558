package com.global.weather.mvp.model.entity.demo;

/**
 * The example screen's weather (DemoActivity.showWeather); nothing reads a field of it.
 */
public class Weather {
}
