/*
 * Maps a RemindersInfo's reminderType to the matching ReminderCardView implementation, returning
 * null for a null reminder or an unknown type.
 */
package app.reminder;

import com.global.data.RemindersInfo;

/**
 * 提醒卡片工厂
 *
 */
public final class ReminderCardFactory {

    /**
     * 生成提醒卡片
     *
     * @param reminder 天气信息
     */
    public static ReminderCardView create(RemindersInfo reminder) {

        // A null reminder yields null rather than throwing.
        if (reminder == null) {
            return null;
        }

        // Types 1 to 12 are each handled below; types 3 and 7 further split on isAdType.
        int type = reminder.reminderType;

        if (type == 1) {
            return new DayAmCard(reminder);
        } else if (type == 2) {
            return new DayPmCard(reminder);
        } else if (type == 3) {
            if (reminder.isAdType) {
                return new WeatherAdReminderDialog(reminder);
            }
            return new WeatherChangeReminderDialog(reminder);
        } else if (type == 4) {
            return new WeatherIndexPreWarnDialog(reminder);
        } else if (type == 5) {
            return new UltravioletIndexReminderDialog(reminder);
        } else if (type == 6) {
            return new TemperatureIndexReminderDialog(reminder);
        } else if (type == 7) {
            if (reminder.isAdType) {
                return new PreWarningAdDialog(reminder);
            }
            return new PreWarningDialog(reminder);
        } else if (type == 10) {
            return new NewUserChangeDataDialog(reminder);
        } else if (type == 11) {
            // Type 11 gets a card built without the reminder data.
            return new NewUserDialog();
        } else if (type == 12) {
            return new NewUserReminderDialog(reminder);
        } else if (type == 8) {
            return new PureAdDialog(reminder);
        } else if (type == 9) {
            return new RadarReminderCard(reminder);
        }

        // Any other type, such as 0 or 13, yields null, so callers must check before calling bind.
        return null;
    }

}
