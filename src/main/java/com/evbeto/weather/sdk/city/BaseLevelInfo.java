/*
 * Holds a place's id, Chinese, English and local names plus an overseas flag, and picks which name
 * to display. Setters fill the fields. getShowName and getEnglishName read them through the
 * app.locale helpers, so their results depend on the current region and language settings as well
 * as on the stored values.
 */
package com.evbeto.weather.sdk.city;

import android.text.TextUtils;

import app.locale.CountryUtils;
import app.locale.LanguageUtils;
import app.locale.StringChecks;

public class BaseLevelInfo {
    private String chineseName;
    private String englishName;
    private String id;
    private boolean isOversea;
    private String localName;

    public String getChineseName() {
        return this.chineseName;
    }

    public String getEnglishName() {
        // The value passes through StringChecks.normalizeName, so it can differ from the raw
        // englishName that toString prints.
        return StringChecks.normalizeName(this.englishName);
    }

    public String getId() {
        return this.id;
    }

    public String getLocalName() {
        return this.localName;
    }

    /**
     * The order matters: a non-empty localName wins only in the overseas special region. Otherwise
     * a Chinese language setting returns chineseName, which may be null, and any other language
     * returns the normalized English name.
     */
    public String getShowName() {
        if (CountryUtils.isOverseaSpecialRegion() && !TextUtils.isEmpty(this.localName)) {
            return this.localName;
        }
        return LanguageUtils.isChineseLanguage() ? this.chineseName : getEnglishName();
    }

    public boolean isOversea() {
        return this.isOversea;
    }

    public void setChineseName(String chineseName) {
        this.chineseName = chineseName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsOversea(boolean isOversea) {
        this.isOversea = isOversea;
    }

    public void setLocalName(String localName) {
        this.localName = localName;
    }

    public String toString() {
        return "id = " + this.id + ", chineseName = " + this.chineseName + ", englishName = " + this.englishName + ", localName = " + this.localName + ", isOversea = " + this.isOversea;
    }
}
