package app.forecast;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.dmstudio.weather.R;
import com.evbeto.weather.sdk.weather.bean.HourInfo;
import com.evbeto.weather.sdk.weather.bean.StateDefinition;
import com.global.data.RemindersInfo;

import java.util.Date;

import app.context.AppContextHolder;

/**
 * The weather-change reminder: finds a change of weather between two hours of the forecast and
 * words it for the notification and the card.
 */
public final class ReminderTipHelper {

    private ReminderTipHelper() {
    }

    /**
     * The change from one forecast hour to the next, or null when the weather stays the same. The
     * reminder is due at the first hour (time); the new weather comes with the next (timestamp),
     * whose state and temperature (carried in week) the reminder shows.
     */
    public static ReminderParcel buildChangeParcel(HourInfo current, HourInfo next) {
        if (current == null || next == null) {
            return null;
        }
        StateDefinition states = StateDefinition.obtain();
        int currentCode = states.getStateInt(current.getWeatherState());
        int nextCode = states.getStateInt(next.getWeatherState());
        if (currentCode == nextCode) {
            return null;
        }
        ReminderParcel parcel = new ReminderParcel();
        parcel.reminderType = 3;
        parcel.weatherState = next.getWeatherState();
        parcel.weatherStateCode = nextCode;
        parcel.week = next.getTemperature();
        parcel.time = current.getTime() * 1000L;
        parcel.timestamp = next.getTime() * 1000L;
        return parcel;
    }

    /** "State from time" for a weather-change reminder; empty when it has no coming weather. */
    public static String getChangeTip(RemindersInfo reminder) {
        if (reminder == null || reminder.nextComeTime <= 0 || TextUtils.isEmpty(reminder.weatherState)) {
            return "";
        }
        Context context = AppContextHolder.getContext();
        String time = DateFormat.getTimeFormat(context).format(new Date(reminder.nextComeTime));
        return context.getString(R.string.weather_remind_change_tip, reminder.weatherState, time);
    }
}
