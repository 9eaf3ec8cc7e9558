/*
 * Sports-index bean whose only addition to BaseWeatherIndexInfo is a toString that wraps the
 * parent's text.
 */
package com.evbeto.weather.sdk.weather.bean;

/** 运动指数 */
public class SportsInfo extends BaseWeatherIndexInfo {
	@Override
	public String toString() {
		return "SportsInfo [" + super.toString() + "]";
	}
}
