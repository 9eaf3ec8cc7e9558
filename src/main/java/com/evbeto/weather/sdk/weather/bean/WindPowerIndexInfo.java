/*
 * Wind power index type that adds no fields, only a labelled toString.
 */
package com.evbeto.weather.sdk.weather.bean;

/**
 * 风力指数
 */
public class WindPowerIndexInfo extends BaseWeatherIndexInfo{
	@Override
	public String toString() {
		return "WindPowerIndexInfo [" + super.toString() + "]";
	}
}
