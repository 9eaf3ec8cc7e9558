/*
 * Holds one weather warning: title, update time, validity period, level, category and message.
 * Every field is a String except the integer level. Values go in and out only through the
 * getter/setter pairs, which do no checking, and toString prints every field.
 */
package com.evbeto.weather.sdk.weather.bean;

public class PreWarningInfo {
    /** 预警标题 */
    private String warningTitle;
    /** 预警更新时间 */
    private String warningUpdateTime;
    /** 预警期限 */
    private String warningDate;
    /** 预警等级 */
    private int warningLevel;
    /** 预警类别 */
    private String warningSort;
    /** 预警内容 */
    private String warningMsg;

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

	/**
	 * The level is a primitive int, so a warning whose level was never set reads 0 rather than
	 * null.
	 */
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
		// Null String fields print as "null", so the output stays readable in logs for a partly
		// filled warning.
		return "PreWarningInfo [warningTitle=" + warningTitle
				+ ", warningUpdateTime=" + warningUpdateTime + ", warningDate="
				+ warningDate + ", warningLevel=" + warningLevel
				+ ", warningSort=" + warningSort + ", warningMsg="
				+ warningMsg + "]";
	}
}
