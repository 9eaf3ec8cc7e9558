/*
 * Holds the views of one city row so DragListAdapter can fill them; the subclass records which
 * layout the row came from.
 */
package com.global.weather.mvp.ui.adapter.city;

import android.widget.ImageView;
import android.widget.TextView;

abstract class ViewCache {
    TextView mCity;
    TextView mCityDetails;
    ImageView mDefault;
    ImageView mDeleteView;
    ImageView mLocation;
    TextView mTemperature;
    TextView mTemperatureUnit;
    TextView mWeather;
    ImageView mWeatherImg;

    ViewCache() {
    }
}
