/*
 * Holds one forecast entry for a city as plain strings and turns it into a one-row cursor of
 * ForecastColumns. ConditionInfo2 and TemperatureInfo2 read these objects: they parse date to find
 * the hour, take the temperature, and take the state both raw and localized. Nothing is validated,
 * so the date must match the format that WeatherUtils.getDateFormat parses, or those readers skip
 * the entry.
 */
package weather.index;

import android.database.Cursor;
import android.database.MatrixCursor;

import app.weather.StateDefinition2;
import com.global.providers.weather.WeatherUris;
import app.util.LanguageUtils;

public class ForecastInfo2 {

	private String date;

	private String cityNameId;

	private String extraData1;

	private String extraData2;

	private String temperature;

	private String weatherState;

	private String windDirection;

	private String windPower;

	public Cursor toCursor() {
		// Writes the raw weatherState, not the localized text, so readers of the cursor get the
		// language-independent value.
		MatrixCursor cursor = new MatrixCursor(WeatherUris.ForecastColumns.forecastColumns);
		MatrixCursor.RowBuilder builder = cursor.newRow();
		builder.add("city_name_id", cityNameId);
		builder.add("date", date);
		builder.add("wind_power", windPower);
		builder.add("wind_direction", windDirection);
		builder.add("temperature", temperature);
		builder.add("weather_state", weatherState);
		builder.add("data1", extraData1);
		builder.add("data2", extraData2);
		return cursor;
	}

	public String getCityNameId() {
		return cityNameId;
	}

	public String getDate() {
		return date;
	}

	public String getExtraData1() {
		return extraData1;
	}

	public String getExtraData2() {
		return extraData2;
	}

	public String getTemperature() {
		return temperature;
	}

	public String getLocalizedWeatherState() {
		// For Chinese the stored state is returned as it is; otherwise StateDefinition2 supplies
		// its description. This differs from LiveDataInfo2, which also passes Chinese text through
		// localize.
		return LanguageUtils.isChinese() ? weatherState : StateDefinition2
				.getInstance().getDescription(weatherState);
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

	public void setCityNameId(String cityNameId) {
		this.cityNameId = cityNameId;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setExtraData1(String extraData1) {
		this.extraData1 = extraData1;
	}

	public void setExtraData2(String extraData2) {
		this.extraData2 = extraData2;
	}

	public void setTemperature(String temperature) {
		this.temperature = temperature;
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

	@Override
	public String toString() {
		return "ForecastInfo [city=" + cityNameId + ", date=" + date
				+ ", windPower=" + windPower + ", windDirection="
				+ windDirection + ", temperature=" + temperature
				+ ", weatherState=" + weatherState + "]";
	}

}
