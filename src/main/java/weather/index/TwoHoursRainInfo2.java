/*
 * Holds 120 rainfall values and a description for a city, and stores the values in a cursor as
 * JSON text. toJson and parseRainfall use the same shape, an object whose precipitation2h key
 * holds the array as a string, so for finite values parseRainfall(toJson()) gives back the same
 * numbers.
 */
package weather.index;

import android.database.Cursor;
import android.database.MatrixCursor;

import com.global.providers.weather.WeatherUris;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoHoursRainInfo2 {

	private String cityNameId;

	private String rainDescription;

	private double[] rainfall = new double[120];

	public void setRainfall(double[] rainfallArray) {
		// Make sure we don't exceed the rainfall array.
		int size = Math.min(rainfall.length, rainfallArray.length);
		for (int i = 0; i < size; i++) {
			rainfall[i] = rainfallArray[i];
		}
	}

	public void setRainfallAt(int index, Double rainfallItem) {
		// Avoid indexOutOfBounds
		if (index >= rainfall.length) {
			return;
		}
		rainfall[index] = rainfallItem;
	}

	public Cursor toCursor() {
		MatrixCursor cursor = new MatrixCursor(WeatherUris.RainfallColumns.rainfallColumns);
		MatrixCursor.RowBuilder builder = cursor.newRow();
		builder.add("city_name_id", cityNameId);
		builder.add("rain_description", rainDescription);
		builder.add("rainfall", toJson());
		return cursor;
	}

	public String getCityNameId() {
		return cityNameId;
	}

	public String getRainDescription() {
		return rainDescription;
	}

	/**
	 * Does not change the stored array; the caller hands the result to setRainfall. On a JSON
	 * error the array comes back all zeros, and any item that is not a number becomes NaN through
	 * optDouble.
	 */
	public double[] parseRainfall(String rainfallJson) {
		double[] rainData = new double[rainfall.length];
		try {
			JSONObject jsonOjbect = new JSONObject(rainfallJson);
			String val = jsonOjbect.getString("precipitation2h");
			JSONArray rainfallItems = new JSONArray(val);
			// avoid indexOutOfBounds
			int size = rainfallItems.length() > rainfall.length ? rainfall.length
					: rainfallItems.length();
			for (int i = 0; i < size; i++) {
				rainData[i] = rainfallItems.optDouble(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rainData;
	}

	public void setCityNameId(String cityNameId) {
		this.cityNameId = cityNameId;
	}

	public void setRainDescription(String rainDescription) {
		this.rainDescription = rainDescription;
	}
	
	public String toJson() {
		JSONObject jsonObject = new JSONObject();
		String rainfallStr = null;
		JSONArray rainfallItems = new JSONArray();
		try {
			for (int i = 0; i < rainfall.length; i++) {
				// put throws for NaN or infinite values, and toJson then returns null, so toCursor
				// stores null in the rainfall column.
				rainfallItems.put(i, rainfall[i]);
			}
			jsonObject.put("precipitation2h", rainfallItems.toString());
			rainfallStr = jsonObject.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return rainfallStr;
	}

	@Override
	public String toString() {
		return "TwoHoursRainInfo[" + "city = " + cityNameId + ": " + rainDescription +
				" infos = " + toJson() + "]";
	}

}
