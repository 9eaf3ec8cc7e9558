package com.global.weather.mvp.model.entity.weather;

/**
 * Reply of the server config API. The app reads none of its values yet.
 */
public class WeatherConfig {
}
