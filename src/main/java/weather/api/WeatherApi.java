/*
 * Declares the weather service calls for Retrofit, which builds each Call from the annotations:
 * JSON bodies posted to fixed endpoints, a forecast GET by city id relative to the client's base
 * URL, and location lookups whose whole URL the caller supplies. Each request sets a Cache-Control
 * max-age, 60 seconds for push, forecast, city and location calls, 1800 for alarms and 21600 (six
 * hours) for configuration and index templates, which lets an OkHttp cache, if the client has one,
 * answer repeats within that age.
 */
package weather.api;

import retrofit2.Call;

import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.model.entity.weather.Localtion;
import com.global.weather.mvp.model.entity.weather.Localtion2;
import com.global.weather.mvp.model.entity.weather.NetCityInfo;
import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.global.weather.mvp.model.entity.weather.WeatherConfig;
import com.global.weather.mvp.model.entity.weather.WeatherIndex;
import com.global.weather.push.PushData;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import okhttp3.RequestBody;

/**
 * 天气相关接口
 */

public interface WeatherApi {

    /**
     * 上报push 信息
     * @param body
     */
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Cache-Control: max-age=60"})
    @POST("https://api.example/service/fcm/getMessage")
    Call<PushData> getPushMessage(@Body RequestBody body);


    /**
     * 获取预警信息
     * @param body
     */
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Cache-Control: max-age=1800"})
    @POST("https://api.example/service/alarm")
    Call<AlarmInfo> getAlarm(@Body RequestBody body);


    /**
     * 获取14天信息
     * @param body 城市id
     */
    @GET("/weather-mobile/weather.json")
    @Headers("Cache-Control: max-age=60")
    Call<Weather14DaysBean> getWeather14Days(@Query("cityId") String body);


    /**
     * 根据url 获取定位信息
     * @param url
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Cache-Control: max-age=60"})
    Call<Localtion> fetchLocation(@Url String url);


    /**
     * Same shape as fetchLocation: the caller passes the full request URL, here for an IP-based
     * lookup, and the reply parses into the same Localtion type.
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Cache-Control: max-age=60"})
    Call<Localtion> fetchLocationByIp(@Url String url);


    /**
     * 获取网络城市信息
     * @param body
     */
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Cache-Control: max-age=60"})
    @POST("https://api.example/service-location/location2.json")
    Call<NetCityInfo> getNetCityInfo(@Body RequestBody body);


    /**
     * 根据url 获取定位信息
     * @param url
     */
    @GET
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Cache-Control: max-age=60"})
    Call<Localtion2> fetchLocation2(@Url String url);


    /**
     * 获取天气配置信息
     * @param body
     */
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Cache-Control: max-age=21600"})
    @POST("https://api.example/service/config")
    Call<WeatherConfig> getWeatherConfig(@Body RequestBody body);


    /**
     * 获取气象指数模板
     * @param body
     */
    @Headers({"Content-Type:application/json;charset=UTF-8",
            "Cache-Control: max-age=21600"})
    @POST("https://api.example/service/index")
    Call<WeatherIndex> getWeatherIndex(@Body RequestBody body);

}
