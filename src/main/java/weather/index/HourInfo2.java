/*
 * Holds one hourly weather point for a city and turns it into a one-row cursor of
 * DailyWeatherColumns. The long time field is written as the date column and is also the sort key
 * that compareTo uses, so a list of these orders from earliest to latest.
 */
package weather.index;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.global.providers.weather.WeatherUris;

public class HourInfo2 implements Comparable<HourInfo2> {

	private String cityName;

	private String extraData1;

	private String extraData2;

	private String temperature;

	private long time;

	private String weather;

	public Cursor toCursor() {
		// time goes into the date column as a long; the other values go in as the strings they
		// were set to, null included.
		MatrixCursor cursor = new MatrixCursor(WeatherUris.DailyWeatherColumns.dailyWeatherColumns);
 		MatrixCursor.RowBuilder builder = cursor.newRow();
		builder.add("city_name_id", getCityName());
		builder.add("date", getTime());
		builder.add("temperature", getTemperature());
		builder.add("weather_state", getWeather());
		builder.add("data1", getExtraData1());
		builder.add("data2", getExtraData2());
		return cursor;
	}

	/**
	 * Sorts in ascending time order. Equal times return 0.
	 */
	@Override
	public int compareTo(HourInfo2 another) {
		// Comparing with < and > instead of subtracting avoids overflow: for times far apart, such
		// as Long.MIN_VALUE and 1, a subtraction would wrap and give the wrong sign. another must
		// not be null.
		if (another.getTime() < time) {
			return 1;
		} else if (another.getTime() > time) {
			return -1;
		} else {
			return 0;
		}
	}

	public String getCityName() {
		return cityName;
	}

	public String getExtraData2() {
		return extraData2;
	}

	public String getTemperature() {
		return temperature;
	}

	public long getTime() {
		return time;
	}

	public String getExtraData1() {
		return extraData1;
	}

	public String getWeather() {
		return weather;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setExtraData2(String extraData2) {
		this.extraData2 = extraData2;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setTime(long l) {
		this.time = l;
	}

	public void setExtraData1(String extraData1) {
		this.extraData1 = extraData1;
	}

	public void setWeather(String weather) {
		this.weather = weather;
	}

	@Override
	public String toString() {
		return "HourInfo[ " + "city = " + cityName + ", time = " + time
				+ ", temperature = " + temperature + ", weather = " + weather
				+ "]";
	}

}
