/*
 * Lists the column names used as a projection for city rows, alongside BaseColumns' id column.
 */
package app.stat;

import android.provider.BaseColumns;

public class CityColumns implements BaseColumns {

    public static final String[] CITY_PROJECTION = {
            "city_name_id",
            "longitude",
            "latitude",
            "country_code",
            "country_name",
            "province",
            "population"
    };

}
