/*
 * One hourly forecast entry: city, Celsius temperature text, a long timestamp, weather state,
 * humidity and ultraviolet strings. The getters turn stored values into display text when read,
 * converting to Fahrenheit when TemperatureUnitUtils asks for it and translating the state outside
 * Chinese locales. compareTo orders entries by time so lists can be sorted.
 */
package com.evbeto.weather.sdk.weather.bean;

import android.text.TextUtils;

import java.io.Serializable;

import app.city2.TemperatureUnitUtils;

import app.locale.LanguageUtils;

public class HourInfo implements Comparable<HourInfo>, Serializable {
    private String city;
    private String temperature;
    private long time;
    private String weatherState;
    private String relativeHumidity;
    private String ultraviolet;

    private String toFahrenheit(String cTemperature) {
        String temp = cTemperature;
        try {
            // Truncates toward zero: 25 gives 77, -3 gives 26.6 and then 26, 25.5 gives 77. Text
            // that is not a number is returned unchanged.
            int intvalue = (int) (Double.parseDouble(temp) * 1.8 + 32);
            temp = String.valueOf(intvalue);
        } catch (Exception e) {
        }
        return temp;
    }

    /**
     * city, temperature and weatherState must be non-null, because each is passed to new
     * String(String); humidity and ultraviolet are assigned directly.
     */
    public HourInfo copy() {
        HourInfo hourInfo = new HourInfo();
        hourInfo.setCity(new String(city));
        hourInfo.setTemperature(new String(temperature));
        hourInfo.setTime(time);
        hourInfo.setWeatherState(new String(weatherState));
        hourInfo.setRelativeHumidity(relativeHumidity);
        hourInfo.setUltraviolet(ultraviolet);
        return hourInfo;
    }

    public String getCity() {
        return city;
    }

    /**
     * Appends a percent sign to the stored text, e.g. "65" gives "65%".
     */
    public String getRelativeHumidity() {
        return relativeHumidity + "%";
    }

    public String getTemperature() {
        return temperature;
    }

    /**
     * Treats the stored text as Celsius and either converts it and appends ℉ or appends ℃ to it
     * unchanged, e.g. "25" gives "77℉" in Fahrenheit mode.
     */
    public String getTemperatureWithUnit() {
        String temperatureF = getTemperature();
        if (TemperatureUnitUtils.isFahrenheit()) {
            temperatureF = toFahrenheit(temperatureF) + "℉";
        } else {
            temperatureF = temperatureF + "℃";
        }
        return temperatureF;
    }

    public long getTime() {
        return time;
    }

    public String getUltraviolet() {
        // Null or empty gives "". Otherwise the text must parse as a number: 4 or below gives
        // "weak", and anything higher, e.g. 4.5, gives "Strong".
        return TextUtils.isEmpty(ultraviolet)?"":(Double.parseDouble(ultraviolet)<=4?"weak":"Strong");
    }

    public String getWeatherState() {
        // Chinese locales get the stored state; other locales get StateDefinition's local
        // translation of it.
        return LanguageUtils.isChineseLanguage() ? weatherState : StateDefinition.obtain()
                .toLocalState(weatherState);
    }

    public String getWeatherStateIgnoreLanguage() {
        return weatherState;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setRelativeHumidity(String relativeHumidity) {
        this.relativeHumidity = relativeHumidity;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUltraviolet(String ultraviolet) {
        this.ultraviolet = ultraviolet;
    }

    public void setWeatherState(String weatherState) {
        this.weatherState = weatherState;
    }

    @Override
    public String toString() {
        return "HourInfo[ city = " + city + ", time = " + time + ", temperature = " + temperature
                + ", weather = " + weatherState + "]";
    }

    @Override
    public int compareTo(HourInfo another) {
        int result;
        if (another.getTime() < time) {
            result = 1;
        } else if (another.getTime() > time) {
            result = -1;
        } else {
            result = 0;
        }
        return result;
    }
}
