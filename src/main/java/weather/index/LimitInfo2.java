/*
 * Index entry that adds a limit line string, written into the data1 column of the row that
 * IndexInfo.toCursor builds.
 */
package weather.index;

import android.database.MatrixCursor;

public class LimitInfo2 extends IndexInfo {
	private String limitLine;

	@Override
	public void addExtraColumns(MatrixCursor.RowBuilder builder) {
		// The parent sets data1 and data2 to empty, and the add after it overwrites only data1.
		super.addExtraColumns(builder);
		builder.add("data1", limitLine);
	}
	
	public String getLimitLine() {
		return limitLine;
	}

	public void setLimitLine(String limitLine) {
		this.limitLine = limitLine;
	}

	@Override
	public String toString() {
		return "LimitInfo [" + super.toString() + " limitLine = " + limitLine
				+ "]";
	}

}
