/*
 * Resolves the device's position into a LocationInfo (coordinates plus country, province and city)
 * and hands it to a LocationCallback. resolveCachedLocation starts a fallback chain: the
 * fetchLocation endpoint, then resolveFromIpLocation, then resolveFromServerLocation, then
 * resolveFromStoredCoordinates. Each step that gets usable coordinates saves them with
 * saveCoordinates and calls fetchCityInfo with longitude first, then latitude.
 * resolveFromSystemLocation is a separate entry that takes coordinates from an Android Location
 * and has no fallback. Each branch of the chain ends in listener.doNext, with a LocationInfo or
 * null, or in the next fallback step, and reports analytics through logEvent or AnalyticsTracker
 * along the way.
 */
package app.location;

import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import app.analytics.AnalyticsTracker;
import app.analytics.EventParams;
import app.util.LogUtils2;
import app.util.SPUtils2;
import com.android.appframework.BaseApplication;
import com.android.core.callback.RetrofitCallback;
import com.global.weather.mvp.model.entity.weather.Localtion;
import com.global.weather.mvp.model.entity.weather.Localtion2;
import com.global.weather.mvp.model.entity.weather.NetCityInfo;

import config.ConfigManager;
import request.RequestError;
import strings.StringLookup;
import geo.LocationInfo;
import weather.api2.WeatherApi;
import weather.settings.SettingsPreferences;
import presenter.PresenterFactory;

import java.util.Map;

/**
 * 统一的定位解析器
 */
public class LocationResolver {

    /**
     * Receives the outcome of a resolve call: a LocationInfo when fetchCityInfo succeeded, or null
     * when coordinates or city info could not be obtained.
     */
    public interface LocationCallback {
        /**
         * On success the argument always carries latitude and longitude, but country, province and
         * city stay unset when the city lookup returned no data or empty fields, so
         * implementations must check each of them.
         */
        void doNext(LocationInfo locationInfo);
    }

    /**
     * 通过网络定位获取位置并解析城市信息，失败时回退到IP定位
     */
    public static void resolveCachedLocation(LocationCallback listener, String source) {
        // These stored coordinate strings are only read here so they can be logged before the
        // network request starts; the rest of this method works from the response data.
        final String latitude = SPUtils2.getInstance(StringLookup.lookup(""))
                .getString(StringLookup.lookup(""), "");
        final String longitude = SPUtils2.getInstance(StringLookup.lookup(""))
                .getString(StringLookup.lookup(""), "");

        LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + longitude + StringLookup.lookup("") + latitude);

        // 获取配置信息并发送系统参数
        boolean hotOn = ConfigManager.getInstance().isEnabled();
        AnalyticsTracker.getInstance().reportActionWithLabel(BaseApplication.getAppContext(), 
                StringLookup.lookup(""), String.valueOf(hotOn));

        // First step of the chain: success with a usable loc string goes on to fetchCityInfo, and
        // every other outcome (null data, empty loc, request error) falls through to
        // resolveFromIpLocation.
        WeatherApi.getInstance().fetchLocation(new RetrofitCallback<Localtion>(PresenterFactory.provider) {
            @Override
            protected void onSuccess(Localtion data) {
                if (data != null) {
                    // loc must hold two numbers split by the looked-up separator, latitude first;
                    // for example, parts 12.5 and 45.25 give lat 12.5 and lon 45.25.
                    if (!TextUtils.isEmpty(data.loc)) {
                        // A loc without the separator yields a one-element array, so locSplit[1]
                        // fails; anything that cannot be parsed makes Double.parseDouble throw.
                        String[] locSplit = data.loc.split(StringLookup.lookup(""));
                        data.lat = Double.parseDouble(locSplit[0]);
                        data.lon = Double.parseDouble(locSplit[1]);
                        // Coordinates are stored before the city lookup, so they stay saved even
                        // if fetchCityInfo later fails and the listener gets null.
                        saveCoordinates(data.lon, data.lat);

                        // The anonymous callback captures data and source, so the coordinates and
                        // caller tag used below are the ones from this response.
                        WeatherApi.getInstance().fetchCityInfo(new RetrofitCallback<NetCityInfo>(PresenterFactory.provider) {
                            @Override
                            protected void onSuccess(NetCityInfo res) {
                                // The result is built even when res is null, so the listener still
                                // gets coordinates without names in that case.
                                LocationInfo locationInfo = new LocationInfo();
                                locationInfo.latitude = data.lat;
                                locationInfo.longitude = data.lon;
                                // Each name field is copied only when non-empty; an empty value is
                                // logged with the city id instead and the field is left unset.
                                if (null != res) {
                                    NetCityInfo.Data d = res.getData();
                                    if (null != d) {
                                        String country = d.getCountry();
                                        if (!TextUtils.isEmpty(country)) {
                                            locationInfo.country = country;
                                        } else {
                                            logEvent(source, StringLookup.lookup("") + d.getCityId());
                                        }
                                        String province = d.getProvince();
                                        if (!TextUtils.isEmpty(province)) {
                                            locationInfo.province = province;
                                        } else {
                                            // Province fallback order: the admin area of the
                                            // address LocationInfo.getAddress finds for these
                                            // coordinates, and only when no address is found, the
                                            // region field from the location response.
                                            Address address = LocationInfo.getAddress(data.lat, data.lon);
                                            if (address != null) {
                                                String adminArea = address.getAdminArea();
                                                if (!TextUtils.isEmpty(adminArea)) {
                                                    locationInfo.province = adminArea;
                                                }
                                            } else if (!TextUtils.isEmpty(data.region)) {
                                                // An address that exists but has an empty admin area
                                                // does not reach this branch, so region is not used
                                                // then and the province stays empty.
                                                locationInfo.province = data.region;
                                            }
                                            // Logged only after both fallbacks, so the event means
                                            // no source produced a province.
                                            if (TextUtils.isEmpty(locationInfo.province)) {
                                                logEvent(source, StringLookup.lookup("") + d.getCityId());
                                            }
                                        }
                                        String city = d.getCity();
                                        if (!TextUtils.isEmpty(city)) {
                                            locationInfo.city = city;
                                        } else {
                                            logEvent(source, StringLookup.lookup("") + d.getCityId());
                                        }
                                        // The full city-info payload is reported as text through
                                        // d.toString() whenever data was present, whether or not
                                        // any field was empty.
                                        AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "",
                                                EventParams.create(StringLookup.lookup(""), d.toString()));
                                    } else {
                                        logEvent(source, StringLookup.lookup(""));
                                    }
                                }
                                // This check and the one at the top of the block exclude each
                                // other, so a null response is logged exactly once here.
                                if (null == res) {
                                    logEvent(source, StringLookup.lookup(""));
                                }
                                // The listener is called before the launch-count analytics, so
                                // slow reporting does not delay the result.
                                listener.doNext(locationInfo);
                                // The launch count is sent as a string, e.g. a count of 3 becomes
                                // "3".
                                Map<String, String> params = EventParams.create(StringLookup.lookup(""),
                                        "" + SettingsPreferences.getInstance().getAppLaunchCount());
                                params.put(StringLookup.lookup(""), StringLookup.lookup(""));
                                AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "", params);
                                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
                            }

                            @Override
                            protected void onError(RequestError error) {
                                // A failed city lookup gives the listener null even though
                                // coordinates were found and already saved above; this path does
                                // not try the IP fallback.
                                listener.doNext(null);
                                // The failure text joins the error message with the coordinates,
                                // so the event shows which position the city lookup failed for.
                                String failMessage = StringLookup.lookup("") + error.getMessage() + StringLookup.lookup("") + data.lat + StringLookup.lookup("") + data.lon;
                                logEvent(source, failMessage);
                            }
                        }, String.valueOf(data.lon), String.valueOf(data.lat));
                    } else {
                        // A response with an empty loc counts as a failure of this step and moves
                        // on to IP location.
                        AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "",
                                EventParams.create(StringLookup.lookup(""), StringLookup.lookup("")));

                        // 首先尝试通过IP定位
                        resolveFromIpLocation(listener, source);
                    }
                } else {
                    // A null response body is reported separately from an empty loc, then takes
                    // the same IP fallback.
                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "",
                            EventParams.create(StringLookup.lookup(""), StringLookup.lookup("")));

                    // 首先尝试通过IP定位
                    resolveFromIpLocation(listener, source);
                }
            }

            @Override
            protected void onError(RequestError error) {
                // A request error is reported with its message before the IP fallback starts.
                AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "",
                        EventParams.create(StringLookup.lookup(""), error.getMessage()));

                // 首先尝试通过IP定位
                resolveFromIpLocation(listener, source);
            }
        });
    }

    /**
     * 解析传入的系统位置
     */
    public static void resolveFromSystemLocation(Location location, LocationCallback listener, String source) {
        // Stays false for a null location, so the method then logs and returns null without any
        // request.
        boolean isValid = false;
        if (null != location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            // Only the exact point (0, 0) is rejected; e.g. latitude 0 with longitude 10 is
            // accepted.
            if (!(longitude == 0 && latitude == 0)) {
                isValid = true;
            }
        }
        // Reported on every call, before the validity check, so invalid input is counted too.
        AnalyticsTracker.getInstance().reportActionWithLabel(BaseApplication.getAppContext(), StringLookup.lookup(""), "");

        // Unlike the other paths, this one neither saves the coordinates nor falls back when the
        // city lookup fails.
        if (isValid) {
            WeatherApi.getInstance().fetchCityInfo(new RetrofitCallback<NetCityInfo>(PresenterFactory.provider) {
                @Override
                protected void onSuccess(NetCityInfo res) {
                    LocationInfo locationInfo = new LocationInfo();
                    // Coordinates are read from the Location again inside the callback rather than
                    // from the earlier locals, which belong to the if block above.
                    locationInfo.latitude = location.getLatitude();
                    locationInfo.longitude = location.getLongitude();
                    if (null != res) {
                        NetCityInfo.Data d = res.getData();
                        if (null != d) {
                            String country = d.getCountry();
                            if (!TextUtils.isEmpty(country)) {
                                locationInfo.country = country;
                            } else {
                                logEvent(source, StringLookup.lookup("") + d.getCityId());
                            }
                            String province = d.getProvince();
                            if (!TextUtils.isEmpty(province)) {
                                locationInfo.province = province;
                            } else {
                                // Here the province fallback uses the getAddress overload that
                                // takes the Location, and there is no region fallback.
                                Address address = LocationInfo.getAddress(location);
                                if (address != null) {
                                    String adminArea = address.getAdminArea();
                                    if (!TextUtils.isEmpty(adminArea)) {
                                        locationInfo.province = adminArea;
                                    }
                                }
                                if (TextUtils.isEmpty(locationInfo.province)) {
                                    logEvent(source, StringLookup.lookup("") + d.getCityId());
                                }
                            }
                            String city = d.getCity();
                            if (!TextUtils.isEmpty(city)) {
                                locationInfo.city = city;
                            } else {
                                logEvent(source, StringLookup.lookup("") + d.getCityId());
                            }
                            AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "",
                                    EventParams.create(StringLookup.lookup(""), d.toString()));
                        } else {
                            logEvent(source, StringLookup.lookup(""));
                        }
                    }
                    if (null == res) {
                        logEvent(source, StringLookup.lookup(""));
                    }
                    // After the listener call this path reports only the launch-count event,
                    // without the extra reportAction sent by the chained paths.
                    listener.doNext(locationInfo);
                    Map<String, String> params = EventParams.create(StringLookup.lookup(""),
                            "" + SettingsPreferences.getInstance().getAppLaunchCount());
                    params.put(StringLookup.lookup(""), StringLookup.lookup(""));
                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "", params);
                }

                @Override
                protected void onError(RequestError error) {
                    // The message is built before the listener is called and gets its prefix only
                    // when logged below.
                    String failMessage = error.getMessage() + StringLookup.lookup("") + location.getLatitude() + StringLookup.lookup("") + location.getLongitude();
                    listener.doNext(null);
                    logEvent(source, StringLookup.lookup("") + failMessage);
                }
            }, String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()));
        } else {
            // Covers both a null location and (0, 0): the reason is logged before the listener
            // gets null.
            logEvent(source, StringLookup.lookup(""));
            listener.doNext(null);
        }
    }

    /**
     * 通过IP定位
     */
    private static void resolveFromIpLocation(LocationCallback listener, String source) {
        // Marks the start of the IP step in analytics before its request is made.
        AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));

        // Success with both IP coordinates non-zero goes on to fetchCityInfo; null data, a missing
        // ip block, a zero coordinate or a request error all move on to resolveFromServerLocation.
        WeatherApi.getInstance().fetchLocationDetail("", new RetrofitCallback<Localtion2>(PresenterFactory.provider) {
            @Override
            protected void onSuccess(Localtion2 data) {
                // Either coordinate being zero rejects the response, so e.g. latitude 0 with
                // longitude 30 is treated like a missing location.
                if (null != data && data.ip != null &&
                        data.ip.latitude != 0 && data.ip.longitude != 0) {
    
                    // Saved with longitude first, matching the parameter order of saveCoordinates.
                    saveCoordinates(data.ip.longitude, data.ip.latitude);
    
                    // Coordinates are passed to fetchCityInfo as decimal strings, longitude then
                    // latitude, e.g. 30.5 becomes "30.5".
                    WeatherApi.getInstance().fetchCityInfo(new RetrofitCallback<NetCityInfo>(PresenterFactory.provider) {
                        @Override
                        protected void onSuccess(NetCityInfo res) {
                            LocationInfo locationInfo = new LocationInfo();
                            locationInfo.latitude = data.ip.latitude;
                            locationInfo.longitude = data.ip.longitude;
                            if (null != res) {
                                NetCityInfo.Data d = res.getData();
                                if (null != d) {
                                    String country = d.getCountry();
                                    if (!TextUtils.isEmpty(country)) {
                                        locationInfo.country = country;
                                    } else {
                                        logEvent(source, StringLookup.lookup("") + d.getCityId());
                                    }
                                    String province = d.getProvince();
                                    if (!TextUtils.isEmpty(province)) {
                                        locationInfo.province = province;
                                    } else {
                                        // The IP path has no region fallback: without an address
                                        // admin area the province stays empty and is logged.
                                        Address address = LocationInfo.getAddress(data.ip.latitude, data.ip.longitude);
                                        if (address != null) {
                                            String adminArea = address.getAdminArea();
                                            if (!TextUtils.isEmpty(adminArea)) {
                                                locationInfo.province = adminArea;
                                            }
                                        }
                                        if (TextUtils.isEmpty(locationInfo.province)) {
                                            logEvent(source, StringLookup.lookup("") + d.getCityId());
                                        }
                                    }
                                    String city = d.getCity();
                                    if (!TextUtils.isEmpty(city)) {
                                        locationInfo.city = city;
                                    } else {
                                        logEvent(source, StringLookup.lookup("") + d.getCityId());
                                    }
                                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                                            StringLookup.lookup(""), "", EventParams.create(StringLookup.lookup(""),
                                                    d.toString()));
                                } else {
                                    logEvent(source, StringLookup.lookup(""));
                                }
                            }
                            if (null == res) {
                                logEvent(source, StringLookup.lookup(""));
                            }
                            // Ends this chain with a result; later fallback steps are not reached
                            // from here.
                            listener.doNext(locationInfo);
                            Map<String, String> params = EventParams.create(StringLookup.lookup(""),
                                    "" + SettingsPreferences.getInstance().getAppLaunchCount());
                            params.put(StringLookup.lookup(""), StringLookup.lookup(""));
                            AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                                    StringLookup.lookup(""), "", params);
                            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(),
                                    StringLookup.lookup(""));
                        }
    
                        @Override
                        protected void onError(RequestError error) {
                            // Logged before the listener gets null, the reverse of the order in
                            // the other failure handlers; a city lookup failure does not continue
                            // to the server step.
                            String failMessage = StringLookup.lookup("") + error.getMessage() + StringLookup.lookup("") + data.ip.latitude +
                                    StringLookup.lookup("") + data.ip.longitude;
                            logEvent(source, failMessage);
                            listener.doNext(null);
                        }
                    }, String.valueOf(data.ip.longitude), String.valueOf(data.ip.latitude));
                } else {
                    // Every rejected IP response is reported with the same label before moving to
                    // the next step.
                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                            StringLookup.lookup(""), "", EventParams.create(StringLookup.lookup(""),
                                    StringLookup.lookup("")));
                    resolveFromServerLocation(listener, source);
                }
            }
    
            @Override
            protected void onError(RequestError error) {
                // A request error is reported with its message, then takes the same fallback as a
                // rejected response.
                AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                        StringLookup.lookup(""), "", EventParams.create(StringLookup.lookup(""),
                                error.getMessage()));
                resolveFromServerLocation(listener, source);
            }
        });
    }

    /**
     * 通过备用定位接口定位，失败时使用存储的坐标
     */
    private static void resolveFromServerLocation(LocationCallback listener, String source) {
        // Marks the start of the server step before its request is made.
        AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), StringLookup.lookup(""));
    
        // Last network step: a usable response goes to fetchCityInfo, and every other outcome uses
        // the stored coordinates if both strings are non-empty, or ends with null.
        WeatherApi.getInstance().fetchLocationByCode("", new RetrofitCallback<Localtion>(PresenterFactory.provider) {
            @Override
            protected void onSuccess(Localtion data) {
                // Stored coordinates are read up front so the two rejection branches below can
                // decide whether a stored fallback exists.
                String latitude = SPUtils2.getInstance(StringLookup.lookup("")).getString(StringLookup.lookup(""), "");
                String longitude = SPUtils2.getInstance(StringLookup.lookup("")).getString(StringLookup.lookup(""), "");
    
                // Uses the latitude and longitude fields of Localtion, not the lat and lon that
                // the first step parses out of loc, and rejects a zero in either.
                if (null != data && data.latitude != 0 && data.longitude != 0) {
                    // Saving here replaces the stored coordinates that the rejection branches
                    // would otherwise fall back to.
                    saveCoordinates(data.longitude, data.latitude);
                    WeatherApi.getInstance().fetchCityInfo(new RetrofitCallback<NetCityInfo>(PresenterFactory.provider) {
                        @Override
                        protected void onSuccess(NetCityInfo res) {
                            LocationInfo locationInfo = new LocationInfo();
                            // Filled from the same fields that passed the non-zero check above.
                            locationInfo.latitude = data.latitude;
                            locationInfo.longitude = data.longitude;
                            if (null != res) {
                                NetCityInfo.Data d = res.getData();
                                if (null != d) {
                                    String country = d.getCountry();
                                    if (!TextUtils.isEmpty(country)) {
                                        locationInfo.country = country;
                                    } else {
                                        logEvent(source, StringLookup.lookup("") + d.getCityId());
                                    }
                                    String province = d.getProvince();
                                    if (!TextUtils.isEmpty(province)) {
                                        locationInfo.province = province;
                                    } else {
                                        // Same province fallback as the first step: address admin
                                        // area, then region only when no address is found.
                                        Address address = LocationInfo.getAddress(data.latitude, data.longitude);
                                        if (address != null) {
                                            String adminArea = address.getAdminArea();
                                            if (!TextUtils.isEmpty(adminArea)) {
                                                locationInfo.province = adminArea;
                                            }
                                        } else if (!TextUtils.isEmpty(data.region)) {
                                            locationInfo.province = data.region;
                                        }
                                        if (TextUtils.isEmpty(locationInfo.province)) {
                                            logEvent(source, StringLookup.lookup("") + d.getCityId());
                                        }
                                    }
                                    String city = d.getCity();
                                    if (!TextUtils.isEmpty(city)) {
                                        locationInfo.city = city;
                                    } else {
                                        logEvent(source, StringLookup.lookup("") + d.getCityId());
                                    }
                                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                                            StringLookup.lookup(""), "", EventParams.create(StringLookup.lookup(""),
                                                    d.toString()));
                                } else {
                                    logEvent(source, StringLookup.lookup(""));
                                }
                            }
                            if (null == res) {
                                logEvent(source, StringLookup.lookup(""));
                            }
                            // Delivers the server-located result; the stored coordinates are not
                            // consulted on this branch.
                            listener.doNext(locationInfo);
                            Map<String, String> params = EventParams.create(StringLookup.lookup(""),
                                    "" + SettingsPreferences.getInstance().getAppLaunchCount());
                            params.put(StringLookup.lookup(""), StringLookup.lookup(""));
                            AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                                    StringLookup.lookup(""), "", params);
                            AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(),
                                    StringLookup.lookup(""));
                        }
    
                        @Override
                        protected void onError(RequestError error) {
                            // Includes the coordinates that were just saved, so the event shows
                            // which position had no city info.
                            String failMessage = StringLookup.lookup("") + error.getMessage() + StringLookup.lookup("") + data.latitude +
                                    StringLookup.lookup("") + data.longitude;
                            listener.doNext(null);
                            logEvent(source, failMessage);
                        }
                    }, String.valueOf(data.longitude), String.valueOf(data.latitude));
                } else if (null != data) {
                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                            StringLookup.lookup(""), "", EventParams.create(StringLookup.lookup(""),
                                    StringLookup.lookup("")));
                    // Only emptiness is checked here; the strings are parsed later, inside
                    // resolveFromStoredCoordinates.
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        resolveFromStoredCoordinates(listener, source);
                    } else {
                        listener.doNext(null);
                    }
                    // Sent after the fallback has been started or null delivered, and records the
                    // rejected coordinates, at least one of which is zero.
                    logEvent(source, StringLookup.lookup("") + data.latitude + StringLookup.lookup("") + data.longitude);
                } else {
                    // A null response body takes the same stored-or-null choice as a zero
                    // coordinate, with its own log entry.
                    AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                            StringLookup.lookup(""), "", EventParams.create(StringLookup.lookup(""),
                                    StringLookup.lookup("")));
                    if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                        resolveFromStoredCoordinates(listener, source);
                    } else {
                        listener.doNext(null);
                    }
                    // Logged after the listener call or fallback start, as in the zero-coordinate
                    // branch.
                    logEvent(source, StringLookup.lookup(""));
                }
            }
    
            @Override
            protected void onError(RequestError error) {
                // The error is logged first, then the stored coordinates decide between the stored
                // fallback and null.
                logEvent(source, StringLookup.lookup("") + error.getMessage());
                // Read here because this handler has no access to the values read in onSuccess.
                String latitude = SPUtils2.getInstance(StringLookup.lookup("")).getString(StringLookup.lookup(""), "");
                String longitude = SPUtils2.getInstance(StringLookup.lookup("")).getString(StringLookup.lookup(""), "");
                if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)) {
                    resolveFromStoredCoordinates(listener, source);
                } else {
                    listener.doNext(null);
                }
                // The error is reported a second time as event data, after the listener has been
                // called or the fallback started.
                AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(),
                        StringLookup.lookup(""), "", EventParams.create(StringLookup.lookup(""),
                                error.getMessage()));
            }
        });
    }

    /**
     * 使用存储的坐标信息
     */
    private static void resolveFromStoredCoordinates(LocationCallback listener, String source) {
        // Callers only pass here after checking that both stored strings are non-empty; they are
        // read again rather than passed in.
        String latitude = SPUtils2.getInstance(StringLookup.lookup("")).getString(StringLookup.lookup(""), "");
        String longitude = SPUtils2.getInstance(StringLookup.lookup("")).getString(StringLookup.lookup(""), "");
        // The stored strings are logged as they are, before any parsing.
        LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + longitude + StringLookup.lookup("") + latitude);

        // Stored strings go straight to fetchCityInfo, longitude first, without a round trip
        // through double.
        WeatherApi.getInstance().fetchCityInfo(new RetrofitCallback<NetCityInfo>(PresenterFactory.provider) {
            @Override
            protected void onSuccess(NetCityInfo res) {
                LocationInfo locationInfo = new LocationInfo();
                // Parsed only inside the success callback; a stored value that is not a number
                // makes Double.parseDouble throw here.
                locationInfo.latitude = Double.parseDouble(latitude);
                locationInfo.longitude = Double.parseDouble(longitude);
                if (null != res) {
                    NetCityInfo.Data d = res.getData();
                    if (null != d) {
                        String country = d.getCountry();
                        if (!TextUtils.isEmpty(country)) {
                            locationInfo.country = country;
                        } else {
                            logEvent(source, StringLookup.lookup("") + d.getCityId());
                        }
                        String province = d.getProvince();
                        if (!TextUtils.isEmpty(province)) {
                            locationInfo.province = province;
                        } else {
                            // Uses the parsed coordinates for the geocoder fallback; there is no
                            // region fallback on this path.
                            Address address = LocationInfo.getAddress(locationInfo.latitude, locationInfo.longitude);
                            if (address != null) {
                                String adminArea = address.getAdminArea();
                                if (!TextUtils.isEmpty(adminArea)) {
                                    locationInfo.province = adminArea;
                                }
                            }
                            if (TextUtils.isEmpty(locationInfo.province)) {
                                logEvent(source, StringLookup.lookup("") + d.getCityId());
                            }
                        }
                        String city = d.getCity();
                        if (!TextUtils.isEmpty(city)) {
                            locationInfo.city = city;
                        } else {
                            logEvent(source, StringLookup.lookup("") + d.getCityId());
                        }
                        AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), 
                                StringLookup.lookup(""), "", EventParams.create(StringLookup.lookup(""), 
                                d.toString()));
                    } else {
                        logEvent(source, StringLookup.lookup(""));
                    }
                }
                if (null == res) {
                    logEvent(source, StringLookup.lookup(""));
                }
                // Final step of the chain: whatever the city lookup returned, the listener is
                // called here or in onError.
                listener.doNext(locationInfo);
                Map<String, String> params = EventParams.create(StringLookup.lookup(""), 
                        "" + SettingsPreferences.getInstance().getAppLaunchCount());
                params.put(StringLookup.lookup(""), StringLookup.lookup(""));
                AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), 
                        StringLookup.lookup(""), "", params);
                AnalyticsTracker.getInstance().reportAction(BaseApplication.getAppContext(), 
                        StringLookup.lookup(""));
            }

            @Override
            protected void onError(RequestError error) {
                // Uses the raw stored strings, so the event shows exactly what was sent to the
                // city lookup.
                String failMessage = StringLookup.lookup("") + error.getMessage() + StringLookup.lookup("") + latitude + 
                        StringLookup.lookup("") + longitude;

                // No further fallback exists after stored coordinates, so a failure here always
                // ends with null.
                listener.doNext(null);
                logEvent(source, failMessage);
            }
        }, longitude, latitude);
    }

    /**
     * 统一的事件记录方法
     */
    private static void logEvent(String source, String message) {
        // The message is appended directly to source with no separator, e.g. source "home" and
        // message "fail" give "homefail".
        AnalyticsTracker.getInstance().reportEventData(BaseApplication.getAppContext(), StringLookup.lookup(""), "",
                EventParams.create(StringLookup.lookup(""), source + message));
    }

    /**
     * 保存坐标信息
     */
    private static void saveCoordinates(double longitude, double latitude) {
        // Any exception from the preference writes is swallowed, so callers go on to the city
        // lookup whether or not saving worked.
        try {
            // Longitude is written before latitude, so if the second write throws, only the
            // longitude is updated.
            SPUtils2.getInstance(StringLookup.lookup("")).putString(StringLookup.lookup(""), Double.toString(longitude));
            SPUtils2.getInstance(StringLookup.lookup("")).putString(StringLookup.lookup(""), Double.toString(latitude));
            // Logged only when both writes succeed, since an exception skips this line.
            LogUtils2.logInfo(StringLookup.lookup(""), StringLookup.lookup("") + longitude + StringLookup.lookup("") + latitude);
        } catch (Exception e) {
            // 保存失败时忽略
        }
    }
}
