/*
 * Index entry that also carries a feel temperature, written into the data1 column of the row that
 * IndexInfo.toCursor builds.
 */
package weather.index;

import android.database.MatrixCursor;

public class BodyFeelInfo2 extends IndexInfo {

	private String feelTemperature;

	@Override
	public void addExtraColumns(MatrixCursor.RowBuilder builder) {
		// The parent writes empty data1 and data2 first, and the add below overwrites data1, so
		// data2 stays empty.
		super.addExtraColumns(builder);
		builder.add("data1", feelTemperature);
	}
	
	public String getFeelTemperature() {
		return feelTemperature;
	}

	public void setFeelTemperature(String feelTemperature) {
		this.feelTemperature = feelTemperature;
	}

	@Override
	public String toString() {
		return "BodyFeelInfo [" + super.toString() + ", feelTemperature=" + feelTemperature + "]";
	}

}
