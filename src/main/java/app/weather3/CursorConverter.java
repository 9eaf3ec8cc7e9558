/*
 * Converts a forecast group into one Android cursor. Each section becomes its own cursor: city,
 * live data, data-type indexes, two-hour rain, forecast items, 24-hour hours, air quality and, in
 * the full form, daily conditions. These cursors are chained in a MergeCursor. A first row is
 * prepended whose columns give the 1-based start position of each section, so a reader can jump to
 * a section with moveToPosition. Sections with no data are left as null cursors and add no rows.
 * citiesCursor separately lists cities, one row each.
 */
package app.weather3;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.text.TextUtils;

import app.stat.CityColumns;
import app.log.Logger;
import app.weather2.KeyCode;

import com.global.providers.weather.WeatherUris;

import weather.index.AqiInfo;
import weather.index.ConditionInfo2;
import weather.index.ForecastInfo2;
import weather.index.HourInfo2;
import weather.index.IndexInfo;
import weather.index.LiveDataInfo2;
import weather.index.TwentyFourInfo2;
import weather.index.TwoHoursRainInfo2;

import app.weather.CityInfo;
import app.weather.ForecastData2;
import app.weather.ForecastDataGroup2;

import java.util.ArrayList;

public class CursorConverter {
    /**
     * Returns a single-row cursor positioned on its first row, or null when the group has no city
     * info; both group builders give up on the whole group in that case.
     */
    private static Cursor cityInfoCursor(ForecastDataGroup2 group) {
        CityInfo cityInfo = group.getCityInfo();
        if (cityInfo == null) {
            return null;
        }
        // Only the columns named below are filled; any other column of the projection stays null
        // in the row.
        MatrixCursor matrixCursor = new MatrixCursor(WeatherUris.CityColumns.cityColumns);
        MatrixCursor.RowBuilder builder = matrixCursor.newRow();
        builder.add("city_name_id", cityInfo.chineseCityAndId);
        builder.add("update_time", group.getUpdateTime());
        builder.add("longitude", cityInfo.longitude);
        builder.add("latitude", cityInfo.latitude);
        builder.add("country", cityInfo.country);
        builder.add("province", cityInfo.provinceName);
        builder.add("real_update_time_millis_server", group.getRealUpdateTimeOnServer());
        matrixCursor.moveToFirst();
        return matrixCursor;
    }


    /**
     * Builds one row per city in list order and returns null for a null or empty list.
     */
    public static Cursor citiesCursor(ArrayList<CityInfo> cityInfo) {
        if (cityInfo == null || cityInfo.size() == 0) {
            return null;
        }
        MatrixCursor matrixCursor = new MatrixCursor(CityColumns.CITY_PROJECTION);
        for (int i = 0; i < cityInfo.size(); i++) {
            CityInfo cityTemp = cityInfo.get(i);
            MatrixCursor.RowBuilder builder = matrixCursor.newRow();
            builder.add("city_name_id", cityTemp.chineseCityAndId);
            builder.add("longitude", cityTemp.longitude);
            builder.add("latitude", cityTemp.latitude);
            builder.add("country_code", cityTemp.countryCode);
            builder.add("country_name", cityTemp.country);
            builder.add("province", cityTemp.provinceName);
            builder.add("population", cityTemp.population);
        }
        matrixCursor.moveToFirst();
        return matrixCursor;
    }


    /**
     * Collects one cursor per day whose condition info has a non-empty date, skipping null days.
     * If no day qualifies, the result is null rather than an empty cursor.
     */
    private static Cursor conditionCursor(ForecastDataGroup2 group) {
        ArrayList<Cursor> cursorList = new ArrayList<Cursor>();
        ForecastDataGroup2.ForecastDayIterator iterator = group.iterator();
        while (iterator.hasNext()) {
            ForecastData2 day = iterator.next();
            if (day == null) {
                continue;
            }

            ConditionInfo2 conditionInfo = day.getConditionInfo();
            Logger.debug("DataTransUtil", "conditionInfo = " + conditionInfo.toString());

            if(TextUtils.isEmpty(conditionInfo.getDate())){
                continue;
            }
            cursorList.add(conditionInfo.toCursor());

        }

        final int count = cursorList.size();
        if (count == 0) {
            return null;
        }
        Cursor[] cursors = new Cursor[count];
        cursorList.toArray(cursors);
        Logger.debug("DataTransUtil", "cursors = " + cursors);

        // Each cursor's rows are logged under that cursor's index.
        for (int i = 0; i < count; i++) {
            // Walking the rows for logging leaves each cursor past its last row before it is
            // merged.
            Cursor cursor = cursors[i];
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                String[] columnNames = cursor.getColumnNames();
                for (String columnName : columnNames) {
                    Logger.debug("DataTransUtil", "date " + i + "column \uff1a  " + columnName + " value = " + cursor.getString(cursor.getColumnIndex(columnName)));
                }
                cursor.moveToNext();
            }
        }

        return new MergeCursor(cursors);

    }

    /**
     * Flattens every forecast info of every day, in day order, into one merged cursor with one
     * sub-cursor per info. Returns null when no day has any.
     */
    private static Cursor itemCursor(ForecastDataGroup2 group) {
        ArrayList<Cursor> cursorList = new ArrayList<Cursor>();

        ForecastDataGroup2.ForecastDayIterator iterator = group.iterator();
        while (iterator.hasNext()) {
            ForecastData2 day = iterator.next();
            if (day == null) {
                continue;
            }

            ArrayList<ForecastInfo2> forecastInfoArray = day.getForecastInfos();
            for (ForecastInfo2 info : forecastInfoArray) {
                cursorList.add(info.toCursor());
            }
        }

        final int count = cursorList.size();
        if (count == 0) {
            return null;
        }
        Cursor[] cursors = new Cursor[count];
        cursorList.toArray(cursors);
        return new MergeCursor(cursors);
    }


    /**
     * Same layout as toGroupCursor, plus daily condition rows as a ninth section after air
     * quality, whose start is stored in the eighth index column. Returns null when day 1 is
     * missing or the group has no city info.
     */
    public static Cursor toFullGroupCursor(ForecastDataGroup2 group) {
        // Live data, rain, 24-hour and air-quality info come from day 1 only. The other days
        // contribute only to the index, item and condition sections.
        ForecastData2 today = group == null ? null : group.getDay(1);
        if (today == null) {
            Logger.debug("DataTransUtil", "group2Cursor() group is null");
            return null;
        }

        Cursor cityCursor = cityInfoCursor(group);
        if (cityCursor == null) {
            Logger.debug("DataTransUtil", "group2Cursor() group has no cityInfo");
            return null;
        }

        LiveDataInfo2 liveDataInfo = today.getLiveData();
        Cursor liveDataCursor = liveDataInfo != null ? liveDataInfo.toCursor() : null;

        Cursor indexCursor = dataTypeCursor(group);

        TwoHoursRainInfo2 rainInfo = today.getHourInfo();
        Cursor rainCursor = rainInfo != null ? rainInfo.toCursor() : null;

        Cursor itemCursor = itemCursor(group);
        Cursor conditionCursor = conditionCursor(group);

        TwentyFourInfo2 twentyFourInfo = today.getTwentyFourInfo();
        Cursor hourInfoCursor = twentyFourInfo != null ? mergeCursors(twentyFourInfo.getHourInfos()) : null;

        AqiInfo aqiInfo = today.getAqiInfo();
        Cursor aqiCursor = aqiInfo != null ? aqiInfo.toCursor() : null;

        // The first row holds the 1-based start position of each section in the merged cursor.
        String[] indexColumns = WeatherUris.IndexColumns.getIndexColumns();
        Object[] indexValues = new Object[indexColumns.length];
        // Offsets start at 1 because the index row itself is at position 0 of the merged cursor.
        // Example: with 1 city row, 1 live row, 3 index rows and no rain cursor, columns 0 to 4
        // hold 1, 2, 3, 6 and 6, so the rain start equals the item start.
        int offset = 1;
        for (int i = 0; i < indexColumns.length; ++i) {
            indexValues[i] = offset;
            // Each case adds the row count of the section whose start was just stored. The case
            // order must match the order of cursors passed to MergeCursor below, or the stored
            // positions point into the wrong section.
            switch (i) {
                case 0:
                    offset += cityCursor.getCount();
                    break;
                case 1:
                    offset += liveDataCursor != null ? liveDataCursor.getCount() : 0;
                    break;

                case 2:
                    offset += indexCursor != null ? indexCursor.getCount() : 0;
                    break;

                case 3:
                    offset += rainCursor != null ? rainCursor.getCount() : 0;
                    break;

                case 4:
                    offset += itemCursor != null ? itemCursor.getCount() : 0;
                    break;

                case 5:
                    offset += hourInfoCursor != null ? hourInfoCursor.getCount() : 0;
                    break;

                case 6:
                    offset += aqiCursor != null ? aqiCursor.getCount() : 0;
                    break;

                case 7:
                    offset += conditionCursor != null ? conditionCursor.getCount() : 0;
                    break;
            }
        }

        MatrixCursor indexMatrix = new MatrixCursor(WeatherUris.IndexColumns.getIndexColumns());
        indexMatrix.addRow(indexValues);

        // MergeCursor skips null entries, so a missing section adds no rows, which matches the
        // zero added to the offset for it.
        return new MergeCursor(new Cursor[]{
                indexMatrix,
                cityCursor,
                liveDataCursor,
                indexCursor,
                rainCursor,
                itemCursor,
                hourInfoCursor,
                aqiCursor,
                conditionCursor,
        });
    }

    /**
     * Builds the merged cursor without the condition section; null results follow the same rules
     * as toFullGroupCursor.
     */
    public static Cursor toGroupCursor(ForecastDataGroup2 group) {
        ForecastData2 today = group == null ? null : group.getDay(1);
        if (today == null) {
            Logger.debug("DataTransUtil", "group2Cursor() group is null");
            return null;
        }

        Cursor cityCursor = cityInfoCursor(group);
        if (cityCursor == null) {
            Logger.debug("DataTransUtil", "group2Cursor() group has no cityInfo");
            return null;
        }

        LiveDataInfo2 liveDataInfo = today.getLiveData();
        Cursor liveDataCursor = liveDataInfo != null ? liveDataInfo.toCursor() : null;

        Cursor indexCursor = dataTypeCursor(group);

        TwoHoursRainInfo2 rainInfo = today.getHourInfo();
        Cursor rainCursor = rainInfo != null ? rainInfo.toCursor() : null;

        Cursor itemCursor = itemCursor(group);

        TwentyFourInfo2 twentyFourInfo = today.getTwentyFourInfo();
        Cursor hourInfoCursor = twentyFourInfo != null ? mergeCursors(twentyFourInfo.getHourInfos()) : null;

        AqiInfo aqiInfo = today.getAqiInfo();
        Cursor aqiCursor = aqiInfo != null ? aqiInfo.toCursor() : null;

        // The first row holds the 1-based start position of each section in the merged cursor.
        String[] indexColumns = WeatherUris.IndexColumns.getIndexColumns();
        Object[] indexValues = new Object[indexColumns.length];
        int offset = 1;
        // The switch counts only up to the 24-hour section. Any index column past the sixth
        // therefore gets the offset reached after the 24-hour rows, which is where the air-quality
        // rows begin.
        for (int i = 0; i < indexColumns.length; ++i) {
            indexValues[i] = offset;
            switch (i) {
                case 0:
                    offset += cityCursor.getCount();
                    break;
                case 1:
                    offset += liveDataCursor != null ? liveDataCursor.getCount() : 0;
                    break;

                case 2:
                    offset += indexCursor != null ? indexCursor.getCount() : 0;
                    break;

                case 3:
                    offset += rainCursor != null ? rainCursor.getCount() : 0;
                    break;

                case 4:
                    offset += itemCursor != null ? itemCursor.getCount() : 0;
                    break;

                case 5:
                    offset += hourInfoCursor != null ? hourInfoCursor.getCount() : 0;
                    break;
            }
        }

        MatrixCursor indexMatrix = new MatrixCursor(WeatherUris.IndexColumns.getIndexColumns());
        indexMatrix.addRow(indexValues);

        return new MergeCursor(new Cursor[]{
                indexMatrix,
                cityCursor,
                liveDataCursor,
                indexCursor,
                rainCursor,
                itemCursor,
                hourInfoCursor,
                aqiCursor,
        });
    }

    /**
     * Returns one merged cursor of the hour infos in list order, or null for a null or empty list.
     */
    private static Cursor mergeCursors(ArrayList<HourInfo2> infoList) {
        if (infoList == null || infoList.size() == 0) {
            return null;
        }
        final int size = infoList.size();
        Cursor[] cursors = new Cursor[size];
        for (int i = 0; i < size; ++i) {
            cursors[i] = infoList.get(i).toCursor();
        }
        return new MergeCursor(cursors);
    }

    private static Cursor cursorOf(IndexInfo info) {
        return info == null ? null : info.toCursor();
    }

    /**
     * For every non-null day, adds one entry per KeyCode by looking the info up at that KeyCode's
     * ordinal; a missing info becomes a null entry that adds no rows. Because null entries still
     * count, a day whose infos are all missing makes the result non-null, possibly with zero rows.
     */
    private static Cursor dataTypeCursor(ForecastDataGroup2 group) {
        ArrayList<Cursor> cursorList = new ArrayList<Cursor>();

        ForecastDataGroup2.ForecastDayIterator iterator = group.iterator();
        while (iterator.hasNext()) {
            ForecastData2 day = iterator.next();
            if (day == null) {
                continue;
            }

            KeyCode[] keyCodes = KeyCode.values();
            for (KeyCode keyCode : keyCodes) {
                cursorList.add(cursorOf(day.getInfoAt(keyCode.ordinal())));
            }
        }

        final int count = cursorList.size();
        if (count == 0) {
            return null;
        }

        Cursor[] cursors = new Cursor[count];
        cursorList.toArray(cursors);
        return new MergeCursor(cursors);
    }
}
