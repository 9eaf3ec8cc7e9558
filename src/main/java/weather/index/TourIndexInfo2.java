/*
 * Tour index entry; it keeps IndexInfo's columns and only changes the toString label.
 */
package weather.index;

public class TourIndexInfo2 extends IndexInfo {

	@Override
	public String toString() {
		return "TourIndexInfo [" + super.toString() + "]";
	}

}
