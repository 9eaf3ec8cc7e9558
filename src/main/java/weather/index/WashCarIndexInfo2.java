/*
 * Car-wash index entry; it keeps IndexInfo's columns and only changes the toString label.
 */
package weather.index;

public class WashCarIndexInfo2 extends IndexInfo {

	@Override
	public String toString() {
		return "WashCarIndexInfo [" + super.toString() + "]";
	}

}
