/*
 * Holds one city's identity and location as public string fields, with the city name and id kept
 * both apart and joined as "name-id"; the two argument constructors keep these in step.
 */
package app.weather;

public class CityInfo {

    public String chineseCityAndId;//中文城市名+ID
    public String englishCity;
    public String id;
    public String longitude;
    public String latitude;
    public boolean isLocation;
    public String provinceName;
    public String country;
    public String countryCode;
    public String population;

    public CityInfo() {

    }

    @Override
    public String toString() {
        return "WeatherCityInfo [chineseCityAndId=" + chineseCityAndId
                + ", englishCity=" + englishCity + ", id=" + id
                + ", longitude=" + longitude + ", latitude=" + latitude
                + ", isLocation=" + isLocation + ", provinceName="
                + provinceName + ", country=" + country + ", countryCode="
                + countryCode + ", population=" + population + "]";
    }

    public String chineseCity;//中文城市名

    /**
     * Splits at each '-' and keeps only the first two pieces, so "A-B-7" gives chineseCity "A" and
     * id "B". A string with no '-' throws IllegalArgumentException, and "A-" yields one piece, so
     * reading infos[1] throws ArrayIndexOutOfBoundsException. englishCity takes the whole joined
     * string.
     */
    public CityInfo(String chineseCityAndId) {
        if (!chineseCityAndId.contains("-")) {
            throw new IllegalArgumentException("chineseCity contains city-id ");
        }
        this.chineseCityAndId = chineseCityAndId;
        this.englishCity = chineseCityAndId;
        String[] infos = chineseCityAndId.split("-");
        this.chineseCity = infos[0];
        this.id = infos[1];

    }

    /**
     * Builds the joined key the other way round; a null id becomes the text "null", as in
     * "A-null".
     */
    public CityInfo(String chineseCity, String id) {
        this.chineseCity = chineseCity;
        this.id = id;
        this.chineseCityAndId = chineseCity + "-" + id;
        this.englishCity = chineseCityAndId;
    }
}
