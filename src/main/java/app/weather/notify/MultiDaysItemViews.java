/*
 * Holds, for each of the five day slots of the big notification, the resource ids of its item,
 * label, icon and value views. The slots are built once into a fixed list that getAll hands out as
 * it is, and callers read each slot's ids through the getters.
 */
package app.weather.notify;

import com.dmstudio.weather.R;

import java.util.Arrays;
import java.util.List;

/**
 * The views of one day in the big ongoing weather notification
 * (app_notification_multi_days_weather_big_layout).
 */
final class MultiDaysItemViews {

    /**
     * Arrays.asList makes a fixed-size list, so add and remove throw; each row pairs the ids that
     * share the same number.
     */
    private static final List<MultiDaysItemViews> ALL = Arrays.asList(
            new MultiDaysItemViews(R.id.multiDaysItem1, R.id.multiDaysLabel1, R.id.multiDaysIcon1, R.id.multiDaysValue1),
            new MultiDaysItemViews(R.id.multiDaysItem2, R.id.multiDaysLabel2, R.id.multiDaysIcon2, R.id.multiDaysValue2),
            new MultiDaysItemViews(R.id.multiDaysItem3, R.id.multiDaysLabel3, R.id.multiDaysIcon3, R.id.multiDaysValue3),
            new MultiDaysItemViews(R.id.multiDaysItem4, R.id.multiDaysLabel4, R.id.multiDaysIcon4, R.id.multiDaysValue4),
            new MultiDaysItemViews(R.id.multiDaysItem5, R.id.multiDaysLabel5, R.id.multiDaysIcon5, R.id.multiDaysValue5));

    /**
     * Final and set only by the private constructor, so the five slots in ALL are the only ones
     * and their ids never change.
     */
    private final int itemViewId;
    private final int labelViewId;
    private final int iconViewId;
    private final int valueViewId;

    private MultiDaysItemViews(int itemViewId, int labelViewId, int iconViewId, int valueViewId) {
        this.itemViewId = itemViewId;
        this.labelViewId = labelViewId;
        this.iconViewId = iconViewId;
        this.valueViewId = valueViewId;
    }

    /** The five day items, first to last. */
    static List<MultiDaysItemViews> getAll() {
        return ALL;
    }

    int getItemViewId() {
        return itemViewId;
    }

    int getLabelViewId() {
        return labelViewId;
    }

    int getIconViewId() {
        return iconViewId;
    }

    int getValueViewId() {
        return valueViewId;
    }
}
