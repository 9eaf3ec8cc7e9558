/*
 * Same CityTable layout stored under the table name other_app_city, exposed through one lazily
 * created shared instance.
 */
package app.weather2;

class TableOtherAppCity extends CityTable {

    private static class Holder {
        private static final TableOtherAppCity INSTANCE = new TableOtherAppCity();
    }

    public static TableOtherAppCity getInstance() {
        return Holder.INSTANCE;
    }

    private TableOtherAppCity() {
    }

    @Override
    public String getTableName() {
        return "other_app_city";
    }

}
