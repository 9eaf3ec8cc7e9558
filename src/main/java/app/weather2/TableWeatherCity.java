/*
 * CityTable subclass that only supplies the table name weather_city and a single lazily built
 * instance.
 */
package app.weather2;

class TableWeatherCity extends CityTable {
  private static class Holder {
    private static final TableWeatherCity INSTANCE = new TableWeatherCity();
  }

  public static TableWeatherCity getInstance() {
    return Holder.INSTANCE;
  }

  private TableWeatherCity() {
  }

  @Override
  public String getTableName() {
    return "weather_city";
  }
}
