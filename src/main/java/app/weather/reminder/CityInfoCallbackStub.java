/*
 * Base for city-lookup callbacks built with a null host; both handlers throw AbstractMethodError,
 * so a concrete subclass must override both before either is called.
 */
package app.weather.reminder;

import com.android.core.callback.CommonCallback;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import request.RequestError;

abstract class CityInfoCallbackStub extends CommonCallback<WeatherCityInfo> {

    protected CityInfoCallbackStub() {
        super(null);
    }

    protected void onSuccess(WeatherCityInfo o) {
        throw new AbstractMethodError();
    }

    protected void onError(RequestError error) {
        throw new AbstractMethodError();
    }
}
