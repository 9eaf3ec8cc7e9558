package app.forecast;

import com.dmstudio.weather.R;

import java.util.Arrays;
import java.util.List;

/**
 * The views of one hour in the morning reminder (reminder_dialog_day_am_layout): the item, its
 * time, icon and temperature.
 */
public final class DayAmSlot {

    public final int itemId;
    public final int timeId;
    public final int iconId;
    public final int temperatureId;

    private static final List<DayAmSlot> SLOTS = Arrays.asList(
            new DayAmSlot(R.id.hourItem1, R.id.hourTime1, R.id.hourIcon1, R.id.hourTemperature1),
            new DayAmSlot(R.id.hourItem2, R.id.hourTime2, R.id.hourIcon2, R.id.hourTemperature2),
            new DayAmSlot(R.id.hourItem3, R.id.hourTime3, R.id.hourIcon3, R.id.hourTemperature3),
            new DayAmSlot(R.id.hourItem4, R.id.hourTime4, R.id.hourIcon4, R.id.hourTemperature4),
            new DayAmSlot(R.id.hourItem5, R.id.hourTime5, R.id.hourIcon5, R.id.hourTemperature5));

    private DayAmSlot(int itemId, int timeId, int iconId, int temperatureId) {
        this.itemId = itemId;
        this.timeId = timeId;
        this.iconId = iconId;
        this.temperatureId = temperatureId;
    }

    /** The five hour slots, first to last. */
    public static List<DayAmSlot> getSlots() {
        return SLOTS;
    }
}
