/*
 * Owns one list of hourly points; the setters copy into it, and the getter hands out that live
 * list rather than a copy.
 */
package weather.index;

import java.util.ArrayList;

public class TwentyFourInfo2 {

	private ArrayList<HourInfo2> hourInfos = new ArrayList<HourInfo2>();
	
	public void setHourInfos(ArrayList<HourInfo2> hourInfos) {
		// Passing the owned list back must return early, because clear() would empty it before
		// addAll could copy anything.
		if (hourInfos == this.hourInfos) {
			return;
		}
		this.hourInfos.clear();
		this.hourInfos.addAll(hourInfos);
	}
	
	public void addHourInfo(HourInfo2 info) {
		this.hourInfos.add(info);
	}
	
	public ArrayList<HourInfo2> getHourInfos() {
		return hourInfos;
	}
	
	@Override
	public String toString() {
		return "TwentyFourInfo[" + "infos = " + this.hourInfos.toString() + "]";
	}

	
}
