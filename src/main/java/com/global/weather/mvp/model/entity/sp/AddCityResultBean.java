package com.global.weather.mvp.model.entity.sp;

import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

/**
 * What adding a city to the saved list came to: the city, whether it was added, and else the
 * message (string resource) that says why not.
 */
public class AddCityResultBean {

    public WeatherCityInfo weatherCityInfo;
    public boolean isAddSuccess;
    public int toastId;
}
