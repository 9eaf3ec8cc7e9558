/*
 * Ultraviolet index type that adds no fields, only a labelled toString.
 */
package com.evbeto.weather.sdk.weather.bean;

/**
 * 紫外线指数
 */
public class UltravioletRayInfo extends BaseWeatherIndexInfo {
	@Override
	public String toString() {
		return "UltravioletRayInfo [" + super.toString() + "]";
	}
}
