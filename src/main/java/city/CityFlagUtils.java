package city;

/**
 * Whether the current city, as the city manager reports it at start, carries the flag "2".
 */
public final class CityFlagUtils {

    private static volatile boolean flag;

    private CityFlagUtils() {
    }

    public static void setFlag(boolean value) {
        flag = value;
    }
}
