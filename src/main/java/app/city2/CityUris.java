/*
 * Builds the city provider's query URIs by appending one path segment each to the content URI of
 * the city authority.
 */
package app.city2;

import android.net.Uri;

import com.global.providers.weather.WeatherUris;

/**
 * The city provider's query URIs (authority com.global.providers.weather.city) that CityUtil reads.
 */
public final class CityUris {
    /**
     * The base every URI below extends, e.g. localCityUri becomes this URI followed by
     * /query_china_city.
     */
    private static final Uri contentUri = Uri.parse("content://" + WeatherUris.AUTHORITY_CITY);
    public static final Uri localCityUri = Uri.withAppendedPath(contentUri, "query_china_city");
    public static final Uri localProvinceUri = Uri.withAppendedPath(contentUri, "query_china_provice");
    public static final Uri overseaCityUri = Uri.withAppendedPath(contentUri, "query_oversea_city");
    public static final Uri overseaCountryUri = Uri.withAppendedPath(contentUri, "query_oversea_country");
}
