/*
 * Plain holder for one weather warning, filled through setters; LiveDataInfo2 keeps one, and its
 * toCursor copies each value into the warning columns of the row.
 */
package weather.index;

public class PreWarningInfo2 {

	private String warningDate;

	/**
	 * Defaults to 0, the same value LiveDataInfo2 writes when there is no warning at all, so a
	 * level of 0 in the cursor does not by itself show whether a warning exists.
	 */
	private int warningLevel;

	private String warningMsg;

	private String warningSort;

	private String warningTitle;

	private String warningUpdateTime;

	public String getWarningDate() {
		return warningDate;
	}

	public int getWarningLevel() {
		return warningLevel;
	}

	public String getWarningMsg() {
		return warningMsg;
	}

	public String getWarningSort() {
		return warningSort;
	}

	public String getWarningTitle() {
		return warningTitle;
	}

	public String getWarningUpdateTime() {
		return warningUpdateTime;
	}

	public void setWarningDate(String warningDate) {
		this.warningDate = warningDate;
	}

	public void setWarningLevel(int warningLevel) {
		this.warningLevel = warningLevel;
	}

	public void setWarningMsg(String warningMsg) {
		this.warningMsg = warningMsg;
	}

	public void setWarningSort(String warningSort) {
		this.warningSort = warningSort;
	}

	public void setWarningTitle(String warningTitle) {
		this.warningTitle = warningTitle;
	}

	public void setWarningUpdateTime(String warningUpdateTime) {
		this.warningUpdateTime = warningUpdateTime;
	}

	@Override
	public String toString() {
		return "PreWarningInfo [warningTitle=" + warningTitle
				+ ", warningUpdateTime=" + warningUpdateTime
				+ ", warningDate=" + warningDate + ", warningLevel="
				+ warningLevel + ", warningSort=" + warningSort
				+ ", warningMsg=" + warningMsg + "]";
	}

}
