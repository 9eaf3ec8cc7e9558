/*
 * Holds the current observation for a city, with an optional PreWarningInfo2, and flattens both
 * into one row of WarningColumns. ConditionInfo2 and TemperatureInfo2 read it: they parse date for
 * the observation hour and take weatherState and temperature. A cursor reader sees either the
 * warning's fields or fixed defaults when no warning is set.
 */
package weather.index;

import android.database.Cursor;
import android.database.MatrixCursor;

import app.weather.StateDefinition2;
import com.global.providers.weather.WeatherUris;
import app.util.LanguageUtils;

public class LiveDataInfo2 {

	private String cityNameId;

	private String date;

	private String extraData1;

	private String extraData2;

	private String extraData3;

	private String extraData4;

	private String extraData5;

	private String humidity;

	/**
	 * May be null; toCursor then writes empty strings and level 0 into the warning columns.
	 */
	private PreWarningInfo2 preWarningInfo;

	private String temperature;

	private String weatherState;

	private String windDirection;

	private String windPower;

	public Cursor toCursor() {
		MatrixCursor cursor = new MatrixCursor(
				WeatherUris.WarningColumns.warningColumns);
		// Each call makes a new cursor holding a single row.
		MatrixCursor.RowBuilder builder = cursor.newRow();
		builder.add("city_name_id", cityNameId);
		builder.add("date", date);
		builder.add("wind_power", windPower);
		builder.add("wind_direction", windDirection);
		builder.add("temperature", temperature);
		builder.add("weather_state", weatherState);
		builder.add("humidity", humidity);

		PreWarningInfo2 warning = getPreWarningInfo();
		// With no warning, each warning text column gets an empty string and the level gets 0.
		boolean isNoWarningInfo = warning == null;
		builder.add("warning_title",
				isNoWarningInfo ? "" : warning.getWarningTitle());
		builder.add("warning_update_ime",
				isNoWarningInfo ? "" : warning.getWarningUpdateTime());
		builder.add("warning_date", isNoWarningInfo ? ""
				: warning.getWarningDate());
		builder.add("warning_level", isNoWarningInfo ? 0
				: warning.getWarningLevel());
		builder.add("warning_sort", isNoWarningInfo ? ""
				: warning.getWarningSort());
		builder.add("warning_msg", isNoWarningInfo ? ""
				: warning.getWarningMsg());
		// The five extra values are stored as given, null included.
		builder.add("data1", extraData1);
		builder.add("data2", extraData2);
		builder.add("data3", extraData3);
		builder.add("data4", extraData4);
		builder.add("data5", extraData5);
		return cursor;
	}

	public String getExtraData1() {
		return extraData1;
	}

	public String getCityNameId() {
		return cityNameId;
	}

	public String getDate() {
		return date;
	}

	public String getHumidity() {
		return humidity;
	}

	public PreWarningInfo2 getPreWarningInfo() {
		return preWarningInfo;
	}

	public String getExtraData3() {
		return extraData3;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getExtraData2() {
		return extraData2;
	}

	public String getExtraData4() {
		return extraData4;
	}

	public String getLocalizedWeatherState() {
		// For Chinese the state goes through StateDefinition2.localize, and for other languages
		// StateDefinition2 gives its description. ConditionInfo2 checks the result with isUnknown
		// and drops it when it is unknown.
		return LanguageUtils.isChinese() ? StateDefinition2.getInstance()
				.localize(weatherState) : StateDefinition2.getInstance()
				.getDescription(weatherState);
	}

	public String getWeatherState() {
		return weatherState;
	}

	public String getWindDirection() {
		return windDirection;
	}

	public String getWindPower() {
		return windPower;
	}

	public String getExtraData5() {
		return extraData5;
	}

	public void setExtraData1(String extraData1) {
		this.extraData1 = extraData1;
	}

	public void setCityNameId(String cityNameId) {
		this.cityNameId = cityNameId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setHumidity(String humidity) {
		this.humidity = humidity;
	}

	public void setPreWarningInfo(PreWarningInfo2 preWarningInfo) {
		this.preWarningInfo = preWarningInfo;
	}

	public void setExtraData3(String extraData3) {
		this.extraData3 = extraData3;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
	}

	public void setExtraData2(String extraData2) {
		this.extraData2 = extraData2;
	}

	public void setExtraData4(String extraData4) {
		this.extraData4 = extraData4;
	}

	public void setWeatherState(String weatherState) {
		this.weatherState = weatherState;
	}

	public void setWindDirection(String windDirection) {
		this.windDirection = windDirection;
	}

	public void setWindPower(String windPower) {
		this.windPower = windPower;
	}

	public void setExtraData5(String extraData5) {
		this.extraData5 = extraData5;
	}

	@Override
	public String toString() {
		return "LiveDataInfo [city=" + cityNameId + ", date=" + date
				+ ", humidity=" + humidity + ", windPower=" + windPower
				+ ", windDirection=" + windDirection + ", temperature="
				+ temperature + ", weatherState=" + weatherState + "]";
	}

}
