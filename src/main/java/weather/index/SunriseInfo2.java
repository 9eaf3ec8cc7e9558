/*
 * Index entry that adds sunrise and sunset times, written into data1 and data2 of the row that
 * IndexInfo.toCursor builds.
 */
package weather.index;

import android.database.MatrixCursor;

public class SunriseInfo2 extends IndexInfo {

	private String sunRiseTime;

	private String sunSetTime;

	@Override
	public void addExtraColumns(MatrixCursor.RowBuilder builder) {
		// No super call is needed because both data columns are written here; null times reach the
		// cursor as null rather than as the parent's empty string.
		builder.add("data1", sunRiseTime);
		builder.add("data2", sunSetTime);
	}

	public String getSunRiseTime() {
		return sunRiseTime;
	}

	public String getSunSetTime() {
		return sunSetTime;
	}

	public void setSunRiseTime(String sunRiseTime) {
		this.sunRiseTime = sunRiseTime;
	}

	public void setSunSetTime(String sunSetTime) {
		this.sunSetTime = sunSetTime;
	}

	@Override
	public String toString() {
		return "SunriseInfo [" + super.toString() + ", sunRiseTime="
				+ sunRiseTime + ", sunSetTime=" + sunSetTime
				+ "]";
	}

}
