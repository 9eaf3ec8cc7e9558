/*
 * An IndexInfo whose only addition is a labelled toString around the parent's.
 */
package weather.index;

public class WindPowerIndexInfo2 extends IndexInfo {
    @Override
    public String toString() {
        return "WindPowerIndexInfo [" + super.toString() + "]";
    }
}
