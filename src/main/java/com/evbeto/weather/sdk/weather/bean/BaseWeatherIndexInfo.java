/*
 * Abstract base for the life-index beans, holding the fields every index shares: city, type,
 * grade, id, day of the month and a TypeKeyCode. Subclasses add their own values and wrap
 * super.toString() in their own brackets.
 */
package com.evbeto.weather.sdk.weather.bean;

import com.evbeto.weather.sdk.weather.data.TypeKeyCode;

public abstract class BaseWeatherIndexInfo {
    private String city;
    private String type;
    private String grade;
    private String id;
    /**
     * Stays 0 until set, since it is a primitive int.
     */
    private int dayInMonth;
    private TypeKeyCode keyCode;

    public String getCity() {
        return city;
    }

    public int getDayInMonth() {
        return dayInMonth;
    }

    public String getGrade() {
        return grade;
    }

    public String getId() {
        return id;
    }

    public TypeKeyCode getKeyCode() {
        return keyCode;
    }

    public String getType() {
        return type;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setDayInMonth(int dayInMonth) {
        this.dayInMonth = dayInMonth;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setKeyCode(TypeKeyCode keyCode) {
        this.keyCode = keyCode;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Gives the shared fields without brackets so subclasses can embed the text in their own
        // toString.
        return "city=" + city + ", grade=" + grade + ", type=" + type
            + ", id=" + id + ", dayInMonth=" + dayInMonth + ", keyCode="
            + keyCode;
    }

}
