/*
 * Holds one weather warning: the city it belongs to and its time window. The id and type can only
 * be read, while the title, description, times and city can also be set after the reply is read.
 * isSameCity tells whether the warning belongs to a given city. toString prints every field except
 * the description.
 */
package com.global.weather.mvp.model.entity.weather;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A weather warning as the alarm API sends it; start and end are epoch seconds. Passed to the
 * warning screen as an Intent extra, hence Serializable.
 */
public class AlarmInfo implements Serializable {

    private String alarmId;
    private String alarmTitle;
    private String description;
    private String typeTxt;
    private String cityId;
    private long start;
    private long end;

    public String getAlarmId() {
        return alarmId;
    }

    public String getAlarmTitle() {
        return alarmTitle;
    }

    public void setAlarmTitle(String alarmTitle) {
        this.alarmTitle = alarmTitle;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getTypeTxt() {
        return typeTxt;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    /**
     * Gives false when this warning's city id is null or empty, so a warning without a city
     * matches no city, not even an empty id. A null argument also gives false, since equals(null)
     * is false.
     */
    public boolean isSameCity(String cityId) {
        return !TextUtils.isEmpty(this.cityId) && this.cityId.equals(cityId);
    }

    @Override
    public String toString() {
        return "AlarmInfo [alarmId=" + alarmId + ", alarmTitle=" + alarmTitle + ", typeTxt=" + typeTxt
                + ", cityId=" + cityId + ", start=" + start + ", end=" + end + "]";
    }
}
