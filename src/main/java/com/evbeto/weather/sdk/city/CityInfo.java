/*
 * Value type for a saved city: a name, an id, a location flag kept as a string, and a hidden flag.
 * equals and hashCode both use all four fields, so instances behave consistently as map keys and
 * in sets. getCity and getCityForMainCityFormat join the fields with hyphens.
 */
package com.evbeto.weather.sdk.city;

public class CityInfo {
    private String id;
    private boolean isHided;
    private String isLocation;
    private String name;

    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof CityInfo)) {
            return false;
        }
        if (obj == this) {
            return true;
        }
        CityInfo cityInfo = (CityInfo) obj;
        // All four fields are compared. name, isLocation and id must be set on this object, and
        // the string comparison is case-sensitive, so "yes" and "Yes" differ.
        if (!this.name.equals(cityInfo.name) || !this.isLocation.equals(cityInfo.isLocation) || !this.id.equals(cityInfo.id) || this.isHided != cityInfo.isHided) {
            return false;
        }
        return true;
    }

    public String getCity() {
        // For example, name "Paris" and id "7" give "Paris-7", and getCityForMainCityFormat gives
        // "Paris-7-yes" when the flag is "yes".
        return this.name + "-" + this.id;
    }

    public String getCityForMainCityFormat() {
        return this.name + "-" + this.id + "-" + this.isLocation;
    }

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public int hashCode() {
        // Uses the same four fields as equals, so equal objects always get equal hashes.
        return (((((((this.id.hashCode() + 341) * 31) + this.name.hashCode()) * 31) + this.isLocation.hashCode()) * 31) + (this.isHided ? 1 : 0));
    }

    public boolean isHided() {
        return this.isHided;
    }

    public boolean isLocation() {
        // Returns true only for the exact string "yes"; any other value, including "Yes", reads as
        // false.
        return this.isLocation.equals("yes");
    }

    public void setHided(boolean isHided) {
        this.isHided = isHided;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setLocation(String isLocation) {
        this.isLocation = isLocation;
    }

    public void setName(String name) {
        this.name = name;
    }
}
