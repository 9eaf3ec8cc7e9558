/*
 * Turns one weather request into a JSON request body and parses the server's reply into a
 * ForecastDataGroup2 of daily slots. buildAlertUrl must run first: it stores the request, the city
 * and its joined name-id key, which buildForecastUrl and the inner WeatherParser then read.
 * parseWeather decodes the reply bytes, tries to decrypt them, and hands the JSON to a new
 * WeatherParser. That parser either reuses the cached group from the stored request or builds a
 * new one from the data sections. Parse outcomes are reported to StatLogger, and a thrown
 * exception ends in a null result.
 */
package app.weather;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.crypto.AesCrypto;
import app.stat.StatLogger;
import app.weather2.KeyCode;
import device.utils.DeviceUtils2;
import device.utils.StringUtils2;
import weather.index.AqiInfo;
import weather.index.BodyFeelInfo2;
import weather.index.ColdInfo2;
import weather.index.DressingInfo2;
import weather.index.FishingInfo2;
import weather.index.ForecastInfo2;
import weather.index.FunInfo2;
import weather.index.HourInfo2;
import weather.index.HumidityIndexInfo2;
import weather.index.LimitInfo2;
import weather.index.LiveDataInfo2;
import weather.index.PreWarningInfo2;
import weather.index.SportsInfo2;
import weather.index.SunriseInfo2;
import weather.index.TourIndexInfo2;
import weather.index.TwentyFourInfo2;
import weather.index.TwoHoursRainInfo2;
import weather.index.UltravioletRayInfo2;
import weather.index.UmbrellaInfo2;
import weather.index.WashCarIndexInfo2;
import weather.index.WindPowerIndexInfo2;

/**
 * Weather source that posts a JSON body and parses the reply into a ForecastDataGroup2. The
 * request, cityId and cityInfo fields are set by buildAlertUrl and read later by buildForecastUrl
 * and the parser, so an instance serves one request at a time. WeatherSourceFactory creates a new
 * instance for every task.
 */
public class WeatherSource2 extends WeatherSource {

    /**
     * Set by buildAlertUrl. WeatherParser.parseData reads its lastDataGroup, so the parser works
     * from this stored request rather than the one passed to parseWeather.
     */
    private RequestParams request;
    /**
     * Server clock in epoch milliseconds from the reply's data section, written by parseServerTime
     * and used for every date the parser derives; it is 0 when the key is missing.
     */
    private long serverTime;
    /**
     * Raw serverLastUpdateTime from the reply, which fillHeader passes on as a decimal string
     * without formatting.
     */
    private long lastUpdateTime;
    /**
     * Joined name-id key of the current city, stamped on every parsed item as its city id.
     */
    private String cityId;
    private CityInfo cityInfo;
    boolean isOversea = SystemPropertyReader.getProperty("ro.ssui.oversea", "").toLowerCase(Locale.getDefault()).equals("yes");

    /**
     * Decodes the reply as UTF-8 and parses it; headers is not read. Returns null when decoding,
     * decryption or JSON parsing throws, or when the reply is not expired and the stored request
     * has no cached group. A null or zero-day result is still returned, after a parse_end_error
     * event.
     */
    @Override
    ForecastDataGroup2 parseWeather(byte[] headers, byte[] response, RequestParams request) {
        // Starts empty so the error report below has a json value even when decoding fails.
        String jsonStr = "";
        try {
            StatLogger.logEvent("parse_start");
            jsonStr = new String(response, "UTF-8");
            WeatherLog.debug("UniformSourceImpl", "解析前数据:" + jsonStr);
            String realJson = AesCrypto.decrypt(jsonStr);
            WeatherLog.debug("UniformSourceImpl", "解析后数据:" + realJson);
            // The reply may be plain or encrypted: when decryption yields nothing, the raw text is
            // parsed as JSON instead.
            jsonStr = TextUtils.isEmpty(realJson) ? jsonStr : realJson;
            JSONObject jsonObj = new JSONObject(jsonStr);
            // A new parser per reply, so its result field never carries over from an earlier call.
            WeatherParser builder = new WeatherParser();
            ForecastDataGroup2 mForecastDataGroup2 = builder.parse(jsonObj);

            // Reports the request and the JSON text, then still falls through to parse_end and
            // returns the result.
            if (mForecastDataGroup2 == null || mForecastDataGroup2.getDayCount() == 0) {
                Map<String, String> ums_map = new HashMap<String, String>();
                ums_map.put("params", request.toString());
                ums_map.put("json", jsonStr);
                StatLogger.logEventWithParams("parse_end_error", "", ums_map);
            }
            StatLogger.logEvent("parse_end");
            return mForecastDataGroup2;
        } catch (Exception e) {
            Map<String, String> ums_map = new HashMap<String, String>();
            ums_map.put("params", request.toString());
            ums_map.put("json", jsonStr);
            ums_map.put("error", Log.getStackTraceString(e));
            StatLogger.logEventWithParams("parse_error", "", ums_map);

        }
        return null;
    }


    /**
     * The flag does not change the result; each call returns the same fixed endpoint.
     */
    private String getWeatherUrl(boolean success) {
        return "https://weather-mobile.example/weather1";
    }

    /**
     * Returns null for every reply.
     */
    @Override
    ArrayList<CityInfo> parseEntries(byte[] response) {
        return null;
    }

    /**
     * Returns null for every request; the endpoint for this source comes from buildAlertUrl.
     */
    @Override
    String buildWeatherUrl(Context context, RequestParams request) {
        return null;
    }

    /**
     * Returns null for every request.
     */
    @Override
    String buildRequestUrl(Context context, RequestParams request) {
        return null;
    }

    /**
     * Stores the request, the city and its joined key for the later calls. It returns the endpoint
     * only when the joined key is non-empty and the id is neither null nor the text "null". The
     * fields are overwritten before these checks, so a rejected request still replaces the
     * previous city. A request without cityInfo throws NullPointerException.
     */
    @Override
    String buildAlertUrl(Context context, RequestParams request) {
        this.request = request;
        CityInfo info = request.cityInfo;
        cityInfo = info;
        String name = this.cityId = info.chineseCityAndId;
        String id = info.id;
        if (StringUtils2.isEmpty(name)) {
            return null;
        }
        // The id can be the literal text "null": CityInfo(String, String) with a null id builds
        // "A-null", and splitting that back gives id "null".
        if (id != null && !id.equals("null")) {
            return getWeatherUrl(request.testEnvironment);
        }
        return null;
    }

    /**
     * Returns the JSON request body, not a URL. It relies on cityId and cityInfo from
     * buildAlertUrl and returns null if building the body fails.
     */
    @Override
    String buildForecastUrl(Context context, RequestParams request) {
        // Repeats the checks of buildAlertUrl on the stored fields, so no body is built for a city
        // that buildAlertUrl rejected.
        if (StringUtils2.isEmpty(cityId)) {
            return null;
        }
        String id = this.cityInfo.id;
        if (id == null || id.equals("null")) {
            return null;
        }

        try {
            JSONObject jsob = new JSONObject();
            // The server gets the bare id, not the joined key kept in cityId.
            jsob.put("cityId", id);
            jsob.put("longitude", request.longitude);
            jsob.put("latitude", request.latitude);
            // Day and hour counts and the coordinates come straight from the request, with no
            // range check here.
            jsob.put("forecastDays", request.totalDay);
            jsob.put("forecastHours", request.forecastHours);
            jsob.put("appid", request.packageName);
            jsob.put("ver", WeatherUtils.getAppVersion(context));
            jsob.put("a_id", DeviceUtils2.getAndroidId());
            jsob.put("cn", request.channelNumber);
            jsob.put("mac_addr", DeviceUtils2.getMacAddress());
            jsob.put("lang", Locale.getDefault().getLanguage());
            // android.icu.util.TimeZone exists only from API 24 (N), so older devices use
            // java.util.TimeZone. Both give an id such as "Europe/Paris".
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                jsob.put("time_zone", android.icu.util.TimeZone.getDefault().getID());
            } else {
                jsob.put("time_zone", java.util.TimeZone.getDefault().getID());
            }
            return jsob.toString();
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Inner class that reads cityId, cityInfo and request of the enclosing source and writes its
     * serverTime and lastUpdateTime, so it must run on the instance that handled buildAlertUrl.
     * result is assigned only in parseData and stays null until then.
     */
    class WeatherParser {
        private ForecastDataGroup2 result;

        private WeatherParser() {

        }

        /**
         * Slot 0 holds the day before the server date and slot 1 the server date, as
         * parseDailyForecasts lays them out; this returns slot 1. When the reply had no daily
         * forecasts it creates empty days. If slot 0 is missing, both slots are replaced by new
         * days, even when slot 1 already existed.
         */
        private ForecastData2 getOrCreateFirstDay(ForecastDataGroup2 result) {
            ForecastData2 first = result.getDay(0);
            ForecastData2 today = result.getDay(1);
            if (first == null) {
                result.setDay(0, new ForecastData2());
                result.setDay(1, new ForecastData2());
                today = result.getDay(1);
            } else if (today == null) {
                result.setDay(1, new ForecastData2());
                today = result.getDay(1);
            }
            return today;
        }


        /**
         * Maps one index entry to its info object by type and stores it on the day; types not
         * listed, such as 1 or 4, are ignored. Callers pass the JSON level as mValue (stored as
         * grade), levelTxt as level (stored as type) and templateId as advise.
         */
        private void addLifeIndex(int type, int day, String mValue, String level, String advise, String extra, ForecastData2 forecast) {
            switch (type) {
                case 2:
                    DressingInfo2 dressing = new DressingInfo2();
                    dressing.setDay(day);
                    dressing.setCityNameId(cityId);
                    dressing.setAdviseId(advise);
                    dressing.setType(level);
                    dressing.setGrade(mValue);
                    dressing.setKeyCode(KeyCode.KEY_CODE_DRESSING);
                    forecast.setDressingInfo(dressing);
                    break;
                case 3:
                    ColdInfo2 cold = new ColdInfo2();
                    cold.setDay(day);
                    cold.setCityNameId(cityId);
                    cold.setAdviseId(advise);
                    cold.setType(level);
                    cold.setGrade(mValue);
                    cold.setKeyCode(KeyCode.KEY_CODE_COLD);
                    forecast.setColdInfo(cold);
                    break;
                case 5:
                    // 体感指数
                    BodyFeelInfo2 bodyFeelInfo = new BodyFeelInfo2();
                    bodyFeelInfo.setDay(day);
                    bodyFeelInfo.setCityNameId(cityId);
                    bodyFeelInfo.setAdviseId(advise);
                    bodyFeelInfo.setType(level);
                    bodyFeelInfo.setGrade(mValue);
                    bodyFeelInfo.setKeyCode(KeyCode.KEY_CODE_BODY_FEEL);
                    forecast.setBodyFeelInfo(bodyFeelInfo);
                    break;
                case 7:
                    WashCarIndexInfo2 mWashCarInfo = new WashCarIndexInfo2();
                    mWashCarInfo.setDay(day);
                    mWashCarInfo.setCityNameId(cityId);
                    mWashCarInfo.setAdviseId(advise);
                    mWashCarInfo.setType(level);
                    mWashCarInfo.setGrade(mValue);
                    mWashCarInfo.setKeyCode(KeyCode.KEY_CODE_WASH_CAR);
                    forecast.setWashCarIndexInfo(mWashCarInfo);
                    break;
                case 9:
                    SportsInfo2 sportInfo = new SportsInfo2();
                    sportInfo.setDay(day);
                    sportInfo.setCityNameId(cityId);
                    sportInfo.setAdviseId(advise);
                    sportInfo.setType(level);
                    sportInfo.setGrade(mValue);
                    sportInfo.setKeyCode(KeyCode.KEY_CODE_SPORTS);
                    forecast.setSportsInfo(sportInfo);
                    break;
                case 10:
                    // 紫外线
                    UltravioletRayInfo2 ultraBeam = new UltravioletRayInfo2();
                    ultraBeam.setDay(day);
                    ultraBeam.setCityNameId(cityId);
                    ultraBeam.setAdviseId(advise);
                    ultraBeam.setType(level);
                    ultraBeam.setGrade(mValue);
                    ultraBeam.setKeyCode(KeyCode.KEY_CODE_ULTRAVIOLET_RAY);
                    forecast.setUltravioletRayInfo(ultraBeam);
                    break;
                case 11:
                    WindPowerIndexInfo2 wIndex = new WindPowerIndexInfo2();
                    wIndex.setDay(day);
                    wIndex.setCityNameId(cityId);
                    wIndex.setAdviseId(advise);
                    wIndex.setType(level);
                    wIndex.setGrade(mValue);
                    wIndex.setKeyCode(KeyCode.KEY_CODE_WIND_POWER);
                    forecast.setWindPowerIndexInfo(wIndex);
                    break;
                case 12:
                    HumidityIndexInfo2 humidityIndexInfo = new HumidityIndexInfo2();
                    humidityIndexInfo.setDay(day);
                    humidityIndexInfo.setCityNameId(cityId);
                    humidityIndexInfo.setAdviseId(advise);
                    humidityIndexInfo.setType(level);
                    humidityIndexInfo.setGrade(mValue);
                    humidityIndexInfo.setKeyCode(KeyCode.KEY_CODE_HUMIDITY);
                    forecast.setHumidityIndexInfo(humidityIndexInfo);
                    break;
                case 13:
                    UmbrellaInfo2 umbrellaInfo2 = new UmbrellaInfo2();
                    umbrellaInfo2.setDay(day);
                    umbrellaInfo2.setCityNameId(cityId);
                    umbrellaInfo2.setAdviseId(advise);
                    umbrellaInfo2.setType(level);
                    umbrellaInfo2.setGrade(mValue);
                    umbrellaInfo2.setKeyCode(KeyCode.KEY_CODE_UMBRELLA);
                    forecast.setUmbrellaInfo(umbrellaInfo2);
                    break;
                case 14:
                    // 旅游指数
                    TourIndexInfo2 tourInfo = new TourIndexInfo2();
                    tourInfo.setDay(day);
                    tourInfo.setCityNameId(cityId);
                    tourInfo.setAdviseId(advise);
                    tourInfo.setType(level);
                    tourInfo.setGrade(mValue);
                    tourInfo.setKeyCode(KeyCode.KEY_CODE_TOUR);
                    forecast.setTourIndexInfo(tourInfo);
                    break;
                case 17:
                    // 日出日落
                    SunriseInfo2 sunriseInfo = new SunriseInfo2();
                    sunriseInfo.setDay(day);
                    sunriseInfo.setCityNameId(cityId);
                    sunriseInfo.setAdviseId(advise);
                    sunriseInfo.setGrade(mValue);
                    sunriseInfo.setKeyCode(KeyCode.KEY_CODE_SUNRISE);

                    // level holds both times as "rise|set". The -1 limit keeps empty pieces, so
                    // "06:12|" still yields two values. Without a '|' neither time is set, and
                    // this index never gets a type.
                    if (level.contains("|")) {
                        String[] values = level.split("\\|", -1);
                        sunriseInfo.setSunRiseTime(values[0]);
                        sunriseInfo.setSunSetTime(values[1]);
                    }
                    forecast.setSunriseInfo(sunriseInfo);
                    break;
                case 18:
                    // 钓鱼指数
                    FishingInfo2 fishingInfo = new FishingInfo2();
                    fishingInfo.setDay(day);
                    fishingInfo.setCityNameId(cityId);
                    fishingInfo.setAdviseId(advise);
                    fishingInfo.setType(level);
                    fishingInfo.setGrade(mValue);
                    fishingInfo.setKeyCode(KeyCode.KEY_CODE_FISHING);
                    // Type 18 carries extra as sea level and is stored through setAlarmInfo.
                    fishingInfo.setSeaLevel(extra);
                    forecast.setAlarmInfo(fishingInfo);

                    break;
                case 19:
                    LimitInfo2 limitInfo = new LimitInfo2();
                    limitInfo.setDay(day);
                    limitInfo.setCityNameId(cityId);
                    limitInfo.setAdviseId(advise);
                    limitInfo.setType(level);
                    limitInfo.setGrade(mValue);
                    limitInfo.setKeyCode(KeyCode.KEY_CODE_LIMIT);
                    // Type 19 carries extra as the limit line and is stored through setMoonInfo.
                    limitInfo.setLimitLine(extra);
                    forecast.setMoonInfo(limitInfo);
                    break;
                case 20:
                    FunInfo2 funInfo = new FunInfo2();
                    funInfo.setDay(day);
                    funInfo.setCityNameId(cityId);
                    funInfo.setAdviseId(advise);
                    funInfo.setType(level);
                    funInfo.setGrade(mValue);
                    funInfo.setKeyCode(KeyCode.KEY_CODE_FUN);
                    // Type 20 is stored through setPollenInfo.
                    forecast.setPollenInfo(funInfo);
                    break;
            }
        }


        /**
         * Builds the warning from the optional alarm object; missing fields become empty text or
         * level 0. The same warning object goes on both the day and its live data, and live data
         * is created when none exists. parseData calls this after parseWeatherLive, which replaces
         * the live data object; in the other order the warning would be lost from the live data.
         */
        private void parseAlarm(JSONObject data, ForecastData2 jsonForecast) {
            if (!data.has("alarm")) {
                return;
            }
            try {
                PreWarningInfo2 preWarning = new PreWarningInfo2();
                // Throws when alarm is not an object; the catch below then leaves the day
                // unchanged.
                JSONObject alarmObject = data.getJSONObject("alarm");
                // 标题
                String title = alarmObject.optString("alarmTitle");
                preWarning.setWarningTitle(title);
                String warningMsg = alarmObject.optString("description");
                preWarning.setWarningMsg(warningMsg);
                int level = alarmObject.optInt("alarmLevel");
                preWarning.setWarningLevel(level);
                // 预警种类
                String type = alarmObject.optString("typeTxt");
                preWarning.setWarningSort(type);

                LiveDataInfo2 liveData = jsonForecast.getLiveData();
                if (liveData != null) {
                    liveData.setPreWarningInfo(preWarning);
                    jsonForecast.setPreWarningInfo(preWarning);
                } else {
                    liveData = new LiveDataInfo2();
                    liveData.setPreWarningInfo(preWarning);
                    jsonForecast.setLiveData(liveData);
                    jsonForecast.setPreWarningInfo(preWarning);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Copies the pollutant values as text, so a number 35 is stored as "35" and a missing key
         * as an empty string; templateId becomes the advise id.
         */
        private void parseAqi(JSONObject data, ForecastData2 jsonForecast) {
            if (!data.has("aqi")) {
                return;
            }

            try {
                AqiInfo aqiInfo = new AqiInfo();
                JSONObject aqiObject = data.getJSONObject("aqi");
                aqiInfo.setAqiValue(aqiObject.optString("aqi"));
                aqiInfo.setPm25(aqiObject.optString("pm25"));
                aqiInfo.setPm10(aqiObject.optString("pm10"));
                aqiInfo.setCo(aqiObject.optString("co"));
                aqiInfo.setNo2(aqiObject.optString("no2"));
                aqiInfo.setO3(aqiObject.optString("o3"));
                aqiInfo.setSo2(aqiObject.optString("so2"));
                aqiInfo.setAqiDescription(aqiObject.optString("aqiTxt"));
                aqiInfo.setAdviseId(aqiObject.optString("templateId"));
                aqiInfo.setCityNameId(cityId);
                jsonForecast.setAqiInfo(aqiInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Array element i goes to day slot i+1, because slot 0 is the day before the server date,
         * so element 0 lands on the server date. Each element's indexList entries go through
         * addLifeIndex with the slot's day of month. Parsing stops at the first missing slot. Any
         * error, such as a missing indexList or a non-numeric type, ends the whole loop, and the
         * entries already added stay.
         */
        private void parseDailyIndexes(JSONObject data, ForecastDataGroup2 result) {
            if (!data.has("dailyWeatherIndexs")) {
                return;
            }
            try {
                JSONArray weatherJsonArray = data.getJSONArray("dailyWeatherIndexs");
                if (weatherJsonArray.length() == 0) {
                    WeatherLog.debug("UniformSourceImpl", "weatherJsonArray.length() == 0");
                    return;
                }

                for (int i = 0, size = weatherJsonArray.length(); i < size; i++) {
                    ForecastData2 dat = result.getDay(i + 1);
                    if (dat == null) {
                        return;
                    }
                    int day = dat.getDayInMonth();
                    JSONObject jsonObject = weatherJsonArray.optJSONObject(i);
                    JSONArray indexJson = jsonObject.getJSONArray("indexList");
                    for (int index = 0, indexJsonLen = indexJson.length(); index < indexJsonLen; index++) {
                        JSONObject infoObj = indexJson.optJSONObject(index);
                        String level = infoObj.optString("level");
                        String levelTxt = infoObj.optString("levelTxt");
                        // parseInt throws NumberFormatException for an empty or non-numeric type,
                        // which the generic handler below catches.
                        int type = Integer.parseInt(infoObj.optString("type"));
                        String templateId = infoObj.optString("templateId");
                        String extra = infoObj.optString("extra");
                        addLifeIndex(type, day, level, levelTxt, templateId, extra, dat);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds a new live data object from weatherLive and replaces any existing one on the day,
         * so earlier live fields or warnings are dropped. Its date comes from the server time, not
         * from the payload.
         */
        private void parseWeatherLive(JSONObject data, ForecastData2 jsonForecast) {
            if (!data.has("weatherLive")) {
                return;
            }
            try {
                LiveDataInfo2 liveData = new LiveDataInfo2();
                JSONObject liveDataObject = data.getJSONObject("weatherLive");
                // 温度
                liveData.setTemperature(liveDataObject.optString("temperature"));
                // 天气
                liveData.setWeatherState(liveDataObject.optString("weatherTxt"));

                liveData.setWindDirection(liveDataObject.optString("windDirection"));

                liveData.setWindPower(liveDataObject.optString("windPower"));
                // 相对湿度
                liveData.setHumidity(liveDataObject.optString("relativeHumidity"));
                // 体感温度
                liveData.setExtraData1(liveDataObject.optString("bodyTemperature"));
                // 紫外线强度
                liveData.setExtraData2(liveDataObject.optString("ultraviolet"));
                // 气压
                liveData.setExtraData3(liveDataObject.optString("pressure"));
                // 能见度
                liveData.setExtraData4(liveDataObject.optString("visibility"));
                // 风速
                liveData.setExtraData5(liveDataObject.optString("windSpeed"));

                liveData.setCityNameId(cityId);
                // 更新Live时间
                liveData.setDate(WeatherUtils.formatTime(serverTime));

                WeatherLog.debug("UniformSourceImpl", "first date: " + jsonForecast.getDate());

                jsonForecast.setLiveData(liveData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Must run before every other step, since all derived dates and the header read these
         * fields. optLong yields 0 for a missing or unparsable value rather than throwing.
         */
        private void parseServerTime(JSONObject data) {
            try {
                serverTime = data.optLong("serverTime");
                lastUpdateTime = data.optLong("serverLastUpdateTime");

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        /**
         * Builds one hourly entry per array element, in array order. An empty array leaves
         * twentyFourInfo null, and that null is still passed to setTwentyFourInfo. An element that
         * is not an object throws and discards every hour of this reply.
         */
        private void parseHourlyForecasts(JSONObject data, ForecastData2 jsonForecast) {
            if (!data.has("hourlyForecasts")) {
                return;
            }
            try {
                JSONArray hourlyForecastJsonArray = data.getJSONArray("hourlyForecasts");

                TwentyFourInfo2 twentyFourInfo = null;
                int len = hourlyForecastJsonArray.length();
                if (len > 0) {
                    twentyFourInfo = new TwentyFourInfo2();
                }

                for (int k = 0; k < len; k++) {
                    JSONObject singleHourForecast = hourlyForecastJsonArray.getJSONObject(k);
                    HourInfo2 hour = new HourInfo2();
                    hour.setCityName(cityId);
                    hour.setTime(singleHourForecast.optLong("datetime"));
                    // optInt truncates, so 21.7 becomes "21", and a missing value becomes "0".
                    hour.setTemperature(String.valueOf(singleHourForecast.optInt("temperature")));
                    hour.setWeather(singleHourForecast.optString("weatherTxt"));
                    // Here ultraviolet goes to ExtraData1 and humidity to ExtraData2.
                    hour.setExtraData2(singleHourForecast.optString("relativeHumidity"));
                    hour.setExtraData1(singleHourForecast.optString("ultraviolet"));
                    twentyFourInfo.addHourInfo(hour);
                }
                jsonForecast.setTwentyFourInfo(twentyFourInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Stores each precipitation2h value at its array position; optDouble stores a missing or
         * non-numeric value as NaN. Without a precipitation2h array, optJSONArray returns null and
         * the NullPointerException on length() is caught, so the day gets no rain info. The result
         * is stored through setHourInfo.
         */
        private void parseMinutelyForecasts(JSONObject data, ForecastData2 jsonForecast) {
            if (!data.has("minutelyForecasts")) {
                return;
            }
            try {
                JSONObject minutelyForecast = data.getJSONObject("minutelyForecasts");
                JSONArray minuteJsonArray = minutelyForecast.optJSONArray("precipitation2h");

                int len = minuteJsonArray.length();
                if (len == 0) {
                    return;
                }

                TwoHoursRainInfo2 mRainInfo2 = new TwoHoursRainInfo2();

                for (int index = 0; index < len; index++) {
                    double value = minuteJsonArray.optDouble(index);
                    mRainInfo2.setRainfallAt(index, value);
                }
                mRainInfo2.setCityNameId(cityId);
                mRainInfo2.setRainDescription(minutelyForecast.optString("description"));

                jsonForecast.setHourInfo(mRainInfo2);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        /**
         * Fills one slot per array element, rotated by one: slot 0 gets the last element and slot
         * i gets element i-1. With three elements, slots 0, 1 and 2 get elements 2, 0 and 1, so
         * the last element appears only in slot 0. Each slot's date is serverTime plus (i-1) days,
         * which makes slot 0 the day before the server date and slot 1 the server date. A JSON
         * error mid-loop keeps the slots already filled.
         */
        private void parseDailyForecasts(JSONObject data, ForecastDataGroup2 result) {
            if (!data.has("dailyForecasts")) {
                return;
            }
            try {
                JSONArray forecastJsonArray = data.getJSONArray("dailyForecasts");

                final int len = forecastJsonArray.length();
                for (int i = 0; i < len; i++) {
                    ForecastData2 fday = new ForecastData2();
                    // 主要信息
                    String dayDate = null;
                    String eveningDate = null;
                    String dayWeatherTxt = null;
                    String nightWeatherTxt = null;
                    String maxTemperature = null;
                    String minTemperature = null;
                    String dayWindDirection = null;
                    String dayWindPower = null;

                    String sunrise = null;
                    String sunset = null;
                    // 第 0 天取数组最后一项，日期为服务器时间前一天
                    int index = i == 0 ? (len - 1) : (i - 1);
                    String tTime = WeatherUtils.formatTime(serverTime + (i - 1) * 86400000L);
                    fday.setDate(tTime);

                    JSONObject json = forecastJsonArray.getJSONObject(index);
                    dayDate = json.optString("date");

                    // Slot 0 ignores its element's date and uses serverTime minus 86400000 ms,
                    // formatted as yyyy-MM-dd in the device time zone. The other slots keep the
                    // server's date text.
                    if (i == 0) {
                        long today = serverTime + ((i - 1) * 86400000L);
                        Date currentDate = new Date(today);
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
                        df.setTimeZone(java.util.TimeZone.getDefault());
                        dayDate = df.format(currentDate);
                    }
                    dayWeatherTxt = json.optString("dayWeatherTxt");

                    nightWeatherTxt = json.optString("nightWeatherTxt");
                    // optInt gives "0" for a missing temperature. The maximum goes to the 08:00
                    // entry and the minimum to the 20:00 entry.
                    maxTemperature = String.valueOf(json.optInt("maxTemperature"));
                    minTemperature = String.valueOf(json.optInt("minTemperature"));
                    dayWindDirection = json.optString("windDirection");
                    dayWindPower = json.optString("windPower");

                    sunrise = json.optString("sunrise");
                    sunset = json.optString("sunset");

                    ForecastInfo2 dayInfo = new ForecastInfo2();
                    dayInfo.setDate(dayDate + " 08:00:00");
                    dayInfo.setTemperature(maxTemperature);
                    dayInfo.setWeatherState(dayWeatherTxt);
                    dayInfo.setWindDirection(dayWindDirection);
                    dayInfo.setWindPower(dayWindPower);
                    dayInfo.setCityNameId(cityId);
                    dayInfo.setExtraData1(sunrise);
                    dayInfo.setExtraData2(sunset);
                    fday.addForecastInfo(dayInfo);

                    ForecastInfo2 eveningInfo = new ForecastInfo2();
                    eveningInfo.setDate(dayDate + " 20:00:00");
                    eveningInfo.setTemperature(minTemperature);
                    eveningInfo.setWeatherState(nightWeatherTxt);
                    // Wind and sunrise/sunset are shared by the day and evening entries, since the
                    // reply gives one set per day.
                    eveningInfo.setWindDirection(dayWindDirection);
                    eveningInfo.setWindPower(dayWindPower);
                    eveningInfo.setCityNameId(cityId);
                    eveningInfo.setExtraData1(sunrise);
                    eveningInfo.setExtraData2(sunset);
                    fday.addForecastInfo(eveningInfo);
                    result.setDay(i, fday);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        /**
         * Depends on parseServerTime having run. lastUpdateTime is passed as raw milliseconds, so
         * a missing value gives "0".
         */
        private void fillHeader(ForecastDataGroup2 result) {
            result.setCityInfo(cityInfo);
            result.setUpdateTime(WeatherUtils.formatTime(serverTime));
            result.setRealUpdateTimeOnServer(String.valueOf(lastUpdateTime));
        }


        private void parseData(JSONObject jsonRoot) throws JSONException {
            // The data object is required: without it getJSONObject throws and parseWeather
            // returns null.
            JSONObject data = jsonRoot.getJSONObject("data");
            parseServerTime(data);
            // A missing expired flag counts as false.
            boolean expired = data.optBoolean("expired", false);

            // expired false means the group cached on the stored request is reused, with only its
            // update times set to the new server time. If that cache is null, result stays null.
            if (!expired) {
                WeatherLog.debug("UniformSourceImpl", "The data does not overdue");
                ForecastDataGroup2 lastResult = request.lastDataGroup;
                if (lastResult != null) {
                    String currentUpdateTime = WeatherUtils.formatTime(serverTime);
                    result = lastResult;
                    result.setUpdateTime(currentUpdateTime);
                    ForecastDataGroup2.ForecastDayIterator iter = result.iterator();
                    ForecastData2 dat = null;
                    while (iter.hasNext()) {
                        dat = iter.next();
                        if (dat != null) {
                            dat.setServerUpdateTime(currentUpdateTime);
                        }
                    }
                }
            } else {
                // expired true builds a new group, and the order matters. The header needs
                // serverTime, and the daily forecasts must fill the slots before
                // getOrCreateFirstDay picks slot 1. Live data must come before the alarm, and the
                // daily indexes read the filled slots' day of month.
                result = new ForecastDataGroup2();
                fillHeader(result);
                parseDailyForecasts(data, result);
                ForecastData2 first = getOrCreateFirstDay(result);
                parseWeatherLive(data, first);
                parseAlarm(data, first);
                parseAqi(data, first);
                parseMinutelyForecasts(data, first);
                parseHourlyForecasts(data, first);
                parseDailyIndexes(data, result);
                // Runs last so each non-null day receives the group with every section set.
                ForecastDataGroup2.ForecastDayIterator iter = result.iterator();
                ForecastData2 dat = null;
                while (iter.hasNext()) {
                    dat = iter.next();
                    if (dat != null) {
                        dat.fillFrom(result);
                    }
                }
            }
        }

        /**
         * Returns the group that parseData built or reused, or null when the data is not expired
         * and nothing was cached.
         */
        public ForecastDataGroup2 parse(JSONObject jsonRoot) throws JSONException {
            parseData(jsonRoot);
            return result;
        }

    }
}
