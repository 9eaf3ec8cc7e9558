/*
 * Index entry that adds a sea level string, written into the data1 column of the row that
 * IndexInfo.toCursor builds.
 */
package weather.index;

import android.database.MatrixCursor;

public class FishingInfo2 extends IndexInfo {

	private String seaLevel;

	@Override
	public void addExtraColumns(MatrixCursor.RowBuilder builder) {
		// Runs the parent first so data2 is set to empty; the next add then replaces the parent's
		// empty data1.
		super.addExtraColumns(builder);
		builder.add("data1", seaLevel);
	}

	public String getSeaLevel() {
		return seaLevel;
	}

	public void setSeaLevel(String seaLevel) {
		this.seaLevel = seaLevel;
	}

	@Override
	public String toString() {
		return "FishingInfo [" + super.toString() + ", seaLevel = " + seaLevel
				+ "]";
	}

}
