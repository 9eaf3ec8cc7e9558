package com.global.weather.mvp.model.entity.sp;

import app.util.SPUtils2;

/**
 * The reminder switches of the server's weather config, as saved on the device. Until the server
 * has sent any, the defaults apply: weather-change reminders at most every 2 hours, and the
 * radar reminder switched on.
 */
public final class NetWeatherConfig {

    private static final String SP_NAME = "net_weather_config";

    private NetWeatherConfig() {
    }

    /** Hours between two weather-change reminders. */
    public static int getWeatherChangeReminderInterval() {
        return SPUtils2.getInstance(SP_NAME).getInt("weather_change_reminder_interval", 2);
    }

    /** Whether the radar reminder may be shown. */
    public static boolean isDialogRadarSwOpen() {
        return SPUtils2.getInstance(SP_NAME).getBoolean("dialog_radar_sw", true);
    }
}
