/*
 * Tour index type that adds no fields, only a labelled toString.
 */
package com.evbeto.weather.sdk.weather.bean;

/**
 * 旅游指数
 */
public class TourIndexInfo extends BaseWeatherIndexInfo {
	@Override
	public String toString() {
		return "TourIndexInfo [" + super.toString() + "]";
	}
}
