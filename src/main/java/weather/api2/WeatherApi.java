/*
 * Singleton front end that builds requests for the weather service and enqueues them on a service
 * obtained from the inherited repositoryManager. The result is delivered only through the caller's
 * RetrofitCallback, and every fetch method returns at once. Calls that send a body assemble a
 * JSONObject of parameters, encode its text with JsonEncoder, and wrap it in a RequestBody with a
 * looked-up media type. The other calls pass a built string. appRequest supplies the shared
 * common, device, app and data block used by the config and index requests.
 */
package weather.api2;

import android.icu.util.TimeZone;
import android.os.Build;

import com.android.core.callback.RetrofitCallback;
import com.global.weather.mvp.model.entity.weather.AlarmInfo;
import com.global.weather.mvp.model.entity.weather.Localtion;
import com.global.weather.mvp.model.entity.weather.Localtion2;
import com.global.weather.mvp.model.entity.weather.NetCityInfo;
import com.global.weather.mvp.model.entity.weather.ParaUtils;
import com.global.weather.mvp.model.entity.weather.Weather14DaysBean;
import com.global.weather.mvp.model.entity.weather.WeatherConfig;
import com.global.weather.mvp.model.entity.weather.WeatherIndex;
import com.global.weather.push.PushData;

import app.json.JsonEncoder;

import java.util.Locale;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

import strings.StringLookup;
import app.task.AsyncTaskRunner;

public class WeatherApi extends AsyncTaskRunner {
    private static final String TAG = StringLookup.get("");
    protected static WeatherApi instance = null;

    static {
        // getInstance returns this one object, created when the class initializes.
        instance = new WeatherApi();
    }

    private WeatherApi() {
        super();
    }

    public static WeatherApi getInstance() {
        return instance;
    }

    public void fetch14DaysWeather(String word, RetrofitCallback<Weather14DaysBean> callback) {
        repositoryManager.getService(weather.api.WeatherApi.class)
                .getWeather14Days(word).enqueue(callback);
    }

    public void fetchAlarmInfo(RetrofitCallback<AlarmInfo> callback, String locationKey) {
        JSONObject param = new JSONObject();
        try {
            // If a put throws, the exception is swallowed and the request is still sent with
            // whichever keys were already added.
            param.put(StringLookup.get(""), locationKey);
            param.put(StringLookup.get(""), Locale.getDefault().getLanguage());

            // Android's ICU TimeZone is available only from API level N. Older releases fall back
            // to java.util.TimeZone, and both give the zone ID string.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                param.put(StringLookup.get(""), TimeZone.getDefault().getID());
            } else {
                param.put(StringLookup.get(""), java.util.TimeZone.getDefault().getID());
            }
        } catch (Exception e) {

        }
        // The body carries the encoded JSON text, not the raw JSON.
        String encode = JsonEncoder.encode(param.toString());
        RequestBody requestParam = RequestBody.create(MediaType.parse(StringLookup.get("")), encode);
        repositoryManager.getService(weather.api.WeatherApi.class)
                .getAlarm(requestParam).enqueue(callback);
    }

    public void fetchCityInfo(RetrofitCallback<NetCityInfo> callback, String keyword, String code) {
        JSONObject param = new JSONObject();
        try {
            param.put(StringLookup.get(""), keyword);
            param.put(StringLookup.get(""), code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A JSONException is only printed, and the possibly partial parameters are still encoded
        // and sent.
        String encode = JsonEncoder.encode(param.toString());
        RequestBody requestParam = RequestBody.create(MediaType.parse(StringLookup.get("")), encode);
        repositoryManager.getService(weather.api.WeatherApi.class)
                .getNetCityInfo(requestParam).enqueue(callback);
    }

    public void fetchLocation(RetrofitCallback<Localtion> callback) {
        repositoryManager.getService(weather.api.WeatherApi.class)
                .fetchLocation(StringLookup.get("")).enqueue(callback);
    }

    public void fetchLocationDetail(String cityCode, RetrofitCallback<Localtion2> callback) {
        repositoryManager.getService(weather.api.WeatherApi.class)
                .fetchLocation2(StringLookup.get("") + cityCode + StringLookup.get("")).enqueue(callback);
    }

    public void fetchLocationByCode(String ipAddress, RetrofitCallback<Localtion> callback) {
        // The given value is appended to a looked-up prefix and passed to fetchLocationByIp.
        repositoryManager.getService(weather.api.WeatherApi.class)
                .fetchLocationByIp(StringLookup.get("") + ipAddress).enqueue(callback);
    }

    public void fetchPushData(RetrofitCallback<PushData> callback, String id) {
        JSONObject param = new JSONObject();
        try {
            param.put(StringLookup.get(""), ParaUtils.getCommonPara());
            param.put(StringLookup.get(""), ParaUtils.getDevicePara());
            param.put(StringLookup.get(""), ParaUtils.getAppPara());

            // The id is nested in its own object under one key, next to the common, device and app
            // blocks.
            JSONObject dataParam = new JSONObject();
            dataParam.put(StringLookup.get(""), id);
            param.put(StringLookup.get(""), dataParam);
        } catch (JSONException e) {

        }
        String encode = JsonEncoder.encode(param.toString());
        RequestBody requestParam = RequestBody.create(MediaType.parse(StringLookup.get("")), encode);
        repositoryManager.getService(weather.api.WeatherApi.class)
                .getPushMessage(requestParam).enqueue(callback);
    }


    public void fetchWeatherConfig(RetrofitCallback<WeatherConfig> callback) {
        // Each call builds a fresh body through appRequest.
        repositoryManager.getService(weather.api.WeatherApi.class)
                .getWeatherConfig(appRequest()).enqueue(callback);
    }


    public void fetchWeatherIndex(RetrofitCallback<WeatherIndex> callback) {
        // Shares the same body layout as fetchWeatherConfig; only the service method differs.
        repositoryManager.getService(weather.api.WeatherApi.class)
                .getWeatherIndex(appRequest()).enqueue(callback);
    }

    /** The body of the config and index requests: the common, device, app and data values. */
    private static RequestBody appRequest() {
        JSONObject param = new JSONObject();
        try {
            param.put(StringLookup.get(""), ParaUtils.getCommonPara());
            param.put(StringLookup.get(""), ParaUtils.getDevicePara());
            param.put(StringLookup.get(""), ParaUtils.getAppPara());
            // Any JSONException thrown while adding these parameters is ignored below, so a
            // partial object is still encoded and returned.
            param.put(StringLookup.get(""), ParaUtils.getDataPara());
        } catch (JSONException e) {

        }
        String encode = JsonEncoder.encode(param.toString());
        return RequestBody.create(MediaType.parse(StringLookup.get("")), encode);
    }


}
