package weather.index;

public class WindPowerIndex extends IndexInfo {
    @Override
    public String toString() {
        return "WindPowerIndexInfo [" + super.toString() + "]";
    }
}
