/*
 * Holds one row of extra weather detail: an icon resource, a title, the display text, a unit
 * string and a type code, where each is-method compares the type code against one TYPE_ constant.
 */
package com.global.weather.mvp.ui.view.other;

public class OtherWeatherInfo {
    public static final int TYPE_TIGAN = 0;
    public static final int TYPE_SHIDU = 1;
    public static final int TYPE_ZIWAIXIAN = 2;
    public static final int TYPE_QIYA = 3;
    public static final int TYPE_AIR_QUALITY = 4;
    public static final int TYPE_NENGJIANDU = 5;

    int localResIconId;
    String title;
    public String info;
    String unit;
    /**
     * An int field defaults to 0, which equals TYPE_TIGAN, so an item whose type is never set
     * reports isTigan() as true.
     */
    int type;

    public boolean isAirQuality() {
        return TYPE_AIR_QUALITY == type;
    }

    public boolean isNengjiandu() {
        return TYPE_NENGJIANDU == type;
    }

    public boolean isQiya() {
        return TYPE_QIYA == type;
    }

    public boolean isShidu() {
        return TYPE_SHIDU == type;
    }

    public boolean isTigan() {
        return TYPE_TIGAN == type;
    }

    public boolean isZiwaixian() {
        return TYPE_ZIWAIXIAN == type;
    }
}
