package com.global.weather.statusbar;

/**
 * One day of the ongoing weather notification. It is made from the day's label (tomorrow or the
 * date), weather icon, weather text, weekday and temperatures; the notification shows the label,
 * the icon and the temperatures.
 */
public class NotificationMultiDaysWeatherItem {

    private final String label;
    private final int iconRes;
    private final String value;

    public NotificationMultiDaysWeatherItem(String label, int iconRes, String state, String week, String value) {
        this.label = label;
        this.iconRes = iconRes;
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getValue() {
        return value;
    }
}
