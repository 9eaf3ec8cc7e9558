/*
 * Holds one air-quality reading as plain strings: the overall AQI value and its description, the
 * PM2.5 and PM10 values, four gas readings, and the station id and city. Values are stored and
 * returned exactly as set, with no parsing, formatting or unit handling. The class is
 * Serializable, so a reading can be passed or stored whole.
 */
package com.evbeto.weather.sdk.weather.bean;

import java.io.Serializable;

public class AQIInfo implements Serializable {
    // AQI
    private String aqiVal;
    private String aqiDescription;
    // PM2.5 PM10
    private String pm25Val;
    private String pm10Val;
    // 其他
    private String no2Value;
    /**
     * The gas readings are read and written through getNO2/getSO2/getCO/getO3 and their setters,
     * not through accessors named after the fields.
     */
    private String so2Value;
    private String coValue;
    private String o3Value;
    // 其他
    private String id;
    private String city;

    public AQIInfo() {
    }

    public String getAqiDescription() {
        return aqiDescription;
    }

    /**
     * Returns the same aqiDescription field as getAqiDescription, so the display form and the
     * language-independent form of the description are one value here.
     */
    public String getAqiDescriptionIgnoreLang() {
        return aqiDescription;
    }

    public String getAqiVal() {
        return aqiVal;
    }

    public String getCO() {
        return coValue;
    }

    public String getCity() {
        return city;
    }

    public String getId() {
        return id;
    }

    public String getNO2() {
        return no2Value;
    }

    public String getO3() {
        return o3Value;
    }

    public String getPm10Val() {
        return pm10Val;
    }

    public String getPm25Val() {
        return pm25Val;
    }

    public String getSO2() {
        return so2Value;
    }

    public void setAqiDescription(String aqiDescription) {
        this.aqiDescription = aqiDescription;
    }

    public void setAqiVal(String aqiVal) {
        this.aqiVal = aqiVal;
    }

    public void setCO(String coValue) {
        this.coValue = coValue;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNO2(String no2Value) {
        this.no2Value = no2Value;
    }

    public void setO3(String o3Value) {
        this.o3Value = o3Value;
    }

    public void setPm10Val(String pm10Val) {
        this.pm10Val = pm10Val;
    }

    public void setPm25Val(String pm25Val) {
        this.pm25Val = pm25Val;
    }

    public void setSO2(String so2Value) {
        this.so2Value = so2Value;
    }

    @Override
    public String toString() {
        // Lists every field, and any unset one prints as "null".
        return "AQIInfo [aqiVal=" + aqiVal + ", aqiDescription="
            + aqiDescription + ", pm25Val=" + pm25Val + ", pm10Val=" + pm10Val
            + ", no2Value=" + no2Value + ", so2Value=" + so2Value
            + ", coValue=" + coValue + ", o3Value=" + o3Value + ", id=" + id
            + ", city=" + city + "]";
    }
}
