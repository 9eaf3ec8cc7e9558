/*
 * Base for the index entries: it holds the shared fields, builds a one-row cursor of
 * AdviseColumns, and then lets subclasses fill the data columns through addExtraColumns.
 * Subclasses with one extra value call super first and then overwrite data1, while SunriseInfo2
 * skips super and writes both data columns itself.
 */
package weather.index;

import android.database.Cursor;
import android.database.MatrixCursor;

import app.weather2.KeyCode;
import com.global.providers.weather.WeatherUris;

public abstract class IndexInfo {

	private String adviseId;

	private String cityNameId;

	private int day;

	private String grade;

	private KeyCode keyCode;

	private String type;

	public Cursor toCursor() {
		MatrixCursor cursor = new MatrixCursor(WeatherUris.AdviseColumns.adviseColumns);
		MatrixCursor.RowBuilder builder = cursor.newRow();
		builder.add("type", type);
		// The enum is stored by its ordinal, so keyCode must be set before toCursor or this line
		// throws, and reordering KeyCode's constants changes the stored values.
		builder.add("keycode", keyCode.ordinal());
		builder.add("city_name_id", cityNameId);
		builder.add("day", day);
		builder.add("advise_id", adviseId);
		builder.add("grade", grade);
		addExtraColumns(builder);
		return cursor;
	}
	
	/**
	 * Default for subclasses without extra data: both data columns hold empty strings rather than
	 * null.
	 */
	public void addExtraColumns(MatrixCursor.RowBuilder builder) {
		builder.add("data1", "");
		builder.add("data2", "");
	}

	public String getCityNameId() {
		return cityNameId;
	}

	public int getDay() {
		return day;
	}

	public String getGrade() {
		return grade;
	}

	public String getAdviseId() {
		return adviseId;
	}

	public KeyCode getKeyCode() {
		return keyCode;
	}

	public String getType() {
		return type;
	}

	public void setCityNameId(String cityNameId) {
		this.cityNameId = cityNameId;
	}

	public void setDay(int day) {
		this.day = day;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public void setAdviseId(String adviseId) {
		this.adviseId = adviseId;
	}

	public void setKeyCode(KeyCode keyCode) {
		this.keyCode = keyCode;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public String toString() {
		return "city=" + cityNameId + ", grade=" + grade + ", type=" + type
				+ ", id=" + adviseId + ", dayInMonth=" + day + ", keyCode="
				+ keyCode;
	}

}
