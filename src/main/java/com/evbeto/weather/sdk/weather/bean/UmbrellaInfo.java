/*
 * Umbrella index type that adds no fields, only a labelled toString.
 */
package com.evbeto.weather.sdk.weather.bean;

/**
 * 雨伞
 */
public class UmbrellaInfo extends BaseWeatherIndexInfo {
	@Override
	public String toString() {
		return "UmbrellaInfo [" + super.toString() + "]";
	}
}
