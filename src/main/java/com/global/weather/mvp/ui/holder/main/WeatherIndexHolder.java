/*
 * Holds the single text view that shows one weather index entry.
 */
package com.global.weather.mvp.ui.holder.main;

import android.widget.TextView;

public class WeatherIndexHolder {

    public TextView mWeatherIndexTv;
}
