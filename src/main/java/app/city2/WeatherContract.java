package app.city2;

import com.global.providers.weather.WeatherUris;

import java.util.Arrays;

/**
 * The weather provider's cursor layout as the app reads it.
 */
public final class WeatherContract {

    private WeatherContract() {
    }

    /**
     * The columns of a weather cursor's first row, which give the row where each section starts
     * (WeatherUris.IndexColumns, in the same order).
     */
    public static final class IndexColumnNames {

        /** All sections, the conditions last: the *_combine paths. */
        public static String[] getFullColumns() {
            return WeatherUris.IndexColumns.getIndexColumns();
        }

        /** The sections up to the AQI rows: the plain paths, which have no condition rows. */
        public static String[] getBasicColumns() {
            String[] all = WeatherUris.IndexColumns.getIndexColumns();
            return Arrays.copyOf(all, all.length - 1);
        }
    }
}
