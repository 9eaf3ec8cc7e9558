/*
 * Adds a country id, a top-level id, an importance level and a hot flag to the names and display
 * choice inherited from BaseLevelInfo. All four are plain stored values with no checks.
 */
package com.evbeto.weather.sdk.city;

public class CityLevelInfo extends BaseLevelInfo {
    private String countryId;
    /**
     * The importance level is stored as a string, so any ordering by it must parse it or compare
     * it as text.
     */
    private String importanceLevel;
    private boolean isHot;
    private String topLevelId;

    public String getCountryId() {
        return this.countryId;
    }

    public String getImportanceLevel() {
        return this.importanceLevel;
    }

    public String getTopLevelId() {
        return this.topLevelId;
    }

    public boolean isHot() {
        return this.isHot;
    }

    public void setCountryId(String countryId) {
        this.countryId = countryId;
    }

    public void setImportanceLevel(String importanceLevel) {
        this.importanceLevel = importanceLevel;
    }

    public void setIsHot(boolean isHot) {
        this.isHot = isHot;
    }

    public void setTopLevelId(String topLevelId) {
        this.topLevelId = topLevelId;
    }
}
