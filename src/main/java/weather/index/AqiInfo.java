/*
 * Holds one AQI record as ten string fields filled through setters, and toCursor turns it into a
 * single-row MatrixCursor whose columns come from WeatherUris.AqiColumns. No value is parsed or
 * checked, so whatever a setter received, null included, is what the cursor row holds. toString is
 * only for logging.
 */
package weather.index;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.global.providers.weather.WeatherUris;

public class AqiInfo {
	private String aqiDescription;

	private String aqiValue;
	
	private String co;

	private String cityNameId;

	private String adviseId;

	private String no2;

	private String o3;

	private String pm10;

	private String pm25;

	private String so2;

	public Cursor toCursor() {
		// Each call builds a new cursor with exactly one row, which the caller then owns and
		// closes. RowBuilder.add by name skips any name that is absent from aqiColumns, so a key
		// written here but not listed there leaves no trace in the row, and a listed column that
		// is never added stays null.
		MatrixCursor cursor = new MatrixCursor(
				WeatherUris.AqiColumns.aqiColumns);
		MatrixCursor.RowBuilder builder = cursor.newRow();
		builder.add("city_name_id", getCityNameId());
		builder.add("aqi_value", aqiValue);
		builder.add("aqi_description", aqiDescription);
		builder.add("pm_25", pm25);
		builder.add("pm_10", pm10);
		builder.add("no2", no2);
		builder.add("so2", so2);
		builder.add("co", co);
		builder.add("o3", o3);
		builder.add("advise_id", adviseId);
		return cursor;
	}

	public String getAqiDescription() {
		return aqiDescription;
	}

	public String getAqiValue() {
		return aqiValue;
	}

	public String getCo() {
		return co;
	}

	public String getCityNameId() {
		return cityNameId;
	}

	public String getAdviseId() {
		return adviseId;
	}

	public String getNo2() {
		return no2;
	}

	public String getO3() {
		return o3;
	}

	public String getPm10() {
		return pm10;
	}

	public String getPm25() {
		return pm25;
	}

	public String getSo2() {
		return so2;
	}

	public void setAqiDescription(String aqiDescription) {
		this.aqiDescription = aqiDescription;
	}

	public void setAqiValue(String aqiValue) {
		this.aqiValue = aqiValue;
	}

	public void setCo(String co) {
		this.co = co;
	}

	public void setCityNameId(String cityNameId) {
		this.cityNameId = cityNameId;
	}

	public void setAdviseId(String adviseId) {
		this.adviseId = adviseId;
	}

	public void setNo2(String no2) {
		this.no2 = no2;
	}

	public void setO3(String o3) {
		this.o3 = o3;
	}

	public void setPm10(String pm10) {
		this.pm10 = pm10;
	}

	public void setPm25(String pm25) {
		this.pm25 = pm25;
	}

	public void setSo2(String so2) {
		this.so2 = so2;
	}

	@Override
	public String toString() {
		return "AQIInfo [aqiVal=" + aqiValue + ", aqiDescription="
				+ aqiDescription + ", pm25Val=" + pm25 + ", pm10Val=" + pm10
				+ ", no2Value=" + no2 + ", so2Value=" + so2 + ", coValue="
				+ co + ", o3Value=" + o3 + ", id=" + adviseId + ", city="
				+ cityNameId + "]";
	}

}
