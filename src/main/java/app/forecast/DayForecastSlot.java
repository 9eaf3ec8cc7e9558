package app.forecast;

import com.dmstudio.weather.R;

import java.util.Arrays;
import java.util.List;

/**
 * The views of one day in the evening reminder (reminder_dialog_day_pm_layout): the item, its
 * weekday, icon and temperatures.
 */
public final class DayForecastSlot {

    public final int itemId;
    public final int weekId;
    public final int iconId;
    public final int temperatureId;

    private static final List<DayForecastSlot> SLOTS = Arrays.asList(
            new DayForecastSlot(R.id.dayItem1, R.id.dayWeek1, R.id.dayIcon1, R.id.dayTemperature1),
            new DayForecastSlot(R.id.dayItem2, R.id.dayWeek2, R.id.dayIcon2, R.id.dayTemperature2),
            new DayForecastSlot(R.id.dayItem3, R.id.dayWeek3, R.id.dayIcon3, R.id.dayTemperature3),
            new DayForecastSlot(R.id.dayItem4, R.id.dayWeek4, R.id.dayIcon4, R.id.dayTemperature4),
            new DayForecastSlot(R.id.dayItem5, R.id.dayWeek5, R.id.dayIcon5, R.id.dayTemperature5));

    private DayForecastSlot(int itemId, int weekId, int iconId, int temperatureId) {
        this.itemId = itemId;
        this.weekId = weekId;
        this.iconId = iconId;
        this.temperatureId = temperatureId;
    }

    /** The five day slots, first to last. */
    public static List<DayForecastSlot> getSlots() {
        return SLOTS;
    }
}
