/*
 * City table stored under the name location_city; its columns and behavior come from CityTable,
 * through one lazily created instance.
 */
package app.weather2;

class TableLocationCity extends CityTable {

    private static class Holder {
        private static final CityTable INSTANCE = new TableLocationCity();
    }

    public static CityTable getInstance() {
        return Holder.INSTANCE;
    }

    private TableLocationCity() {
    }

    @Override
    public String getTableName() {
        return "location_city";
    }

}
