/*
 * Builds a wind summary from a live observation and a forecast list. The live entry supplies the
 * title, subtitle and current hour. Forecast entries falling at hour 8 or 20 fill the morning and
 * evening slots. The constructor runs loadHeader and then loadEntries, which calls buildSummary
 * only after every entry has been read. When the morning and evening direction texts differ, the
 * summary joins them with a range format.
 */
package weather.index;

import app.weather.FormatUtils;
import app.weather.WeatherUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class IndexSummary {
    private String morningLevel;
    private String morningText;
    private String eveningLevel;
    private String eveningText;

    private String title;
    private String subtitle;
    private String summary;

    private int currentHour;

    /**
     * loadHeader tolerates a null live entry, but loadEntries iterates forecastList, so the list
     * must be non-null.
     */
    private IndexSummary(LiveDataInfo2 live, ArrayList<ForecastInfo2> forecastList) {
        loadHeader(live);
        loadEntries(forecastList);
    }

    private void loadEntries(ArrayList<ForecastInfo2> forecastList) {
        // Entries are read in list order, so a later entry at the same hour overwrites an earlier
        // one. A date that fails to parse skips only its own entry.
        for (ForecastInfo2 forecastInfo : forecastList) {

            String windDirection = forecastInfo.getWindDirection();
            String windPower = forecastInfo.getWindPower();
            String date = forecastInfo.getDate();

            SimpleDateFormat sdf = WeatherUtils.getDateFormat(null);
            try {
                Date parseDate = sdf.parse(date);
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(parseDate);
                // Changing the zone after setTime keeps the same instant but recomputes
                // HOUR_OF_DAY in the default weather time zone.
                calendar.setTimeZone(WeatherUtils.getDefaultTimeZone());
                int hour = calendar.get(Calendar.HOUR_OF_DAY);
                // 根据hour获取指定的时段
                setSlotLevel(windPower, hour);
                setSlotText(windDirection, hour);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        buildSummary();
    }


    private void loadHeader(LiveDataInfo2 live) {
        if (live == null) {
            return;
        }
        this.title = live.getWindPower();
        this.subtitle = live.getWindDirection();
        try {
            SimpleDateFormat sdf = WeatherUtils.getDateFormat(null);
            Date parseDate = sdf.parse(live.getDate());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parseDate);
            calendar.setTimeZone(WeatherUtils.getDefaultTimeZone());
            // If parsing fails, currentHour keeps its default of 0.
            this.currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    private void buildSummary() {
        // Different morning and evening texts, such as "N" and "S", give the range format of both.
        // Equal texts, or no evening text, give the morning text alone. No morning text gives the
        // evening text, which may itself be null.
        if (this.morningText != null) {
            if (this.eveningText != null && !this.eveningText.equals(this.morningText)) {
                this.summary = String.format(FormatUtils.getRangeFormat(), this.morningText, this.eveningText);
            } else {
                this.summary = this.morningText;
            }
        } else {
            this.summary = this.eveningText;
        }
    }

    public static IndexSummary create(LiveDataInfo2 live, ArrayList<ForecastInfo2> forecastList) {
        return new IndexSummary(live, forecastList);
    }

    private void setSlotText(String text, int hour) {
        // Only the exact hours 8 and 20 count; hours such as 9 or 21 leave both slots unchanged.
        switch (hour) {
            case 8:
                this.morningText = text;
                break;
            case 20:
                this.eveningText = text;
                break;
        }
    }

    private void setSlotLevel(String level, int hour) {
        switch (hour) {
            case 8:
                this.morningLevel = level;
                break;
            case 20:
                this.eveningLevel = level;
                break;
        }
    }
}
