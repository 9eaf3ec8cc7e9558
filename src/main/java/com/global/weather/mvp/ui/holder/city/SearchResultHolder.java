/*
 * Holds the two text views of a city search result row: the city name and the province name.
 */
package com.global.weather.mvp.ui.holder.city;

import android.widget.TextView;

public class SearchResultHolder {
    /**
     * 城市名称
     */
    public TextView cityName;

    /**
     * 省份名称
     */
    public TextView provinceName;

}
