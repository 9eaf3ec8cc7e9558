/*
 * Car-wash index type that adds no fields, only a labelled toString.
 */
package com.evbeto.weather.sdk.weather.bean;

/**
 * 洗车指数
 */
public class WashCarIndexInfo extends BaseWeatherIndexInfo {
	@Override
	public String toString() {
		return "WashCarIndexInfo [" + super.toString() + "]";
	}
}
