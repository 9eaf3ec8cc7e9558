/*
 * Holds one day's weather for a city: forecast entries, live readings, warnings, air quality and a
 * set of lifestyle index objects, filled through setters and then finished by initComplete. When a
 * ForecastDataGroup has its city info and days, it calls initComplete on each day. That call
 * derives temperature, wind and condition from the live data and forecast list, splits the group's
 * city string into name and id, and copies the group's update time. It then feeds humidity and
 * temperature into the humidity and dressing indexes. Dates are parsed with DataUtils' shared
 * per-thread format, pattern yyyy-MM-dd HH:mm:ss, in the cached default time zone.
 */
package com.evbeto.weather.sdk.weather.data;

import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.bean.BaseWeatherIndexInfo;
import com.evbeto.weather.sdk.weather.bean.BodyFeelInfo;
import com.evbeto.weather.sdk.weather.bean.ColdInfo;
import com.evbeto.weather.sdk.weather.bean.ConditionInfo;
import com.evbeto.weather.sdk.weather.bean.DressingInfo;
import com.evbeto.weather.sdk.weather.bean.FishingInfo;
import com.evbeto.weather.sdk.weather.bean.ForecastInfo;
import com.evbeto.weather.sdk.weather.bean.FunInfo;
import com.evbeto.weather.sdk.weather.bean.HumidityIndexInfo;
import com.evbeto.weather.sdk.weather.bean.LimitInfo;
import com.evbeto.weather.sdk.weather.bean.LiveDataInfo;
import com.evbeto.weather.sdk.weather.bean.PreWarningInfo;
import com.evbeto.weather.sdk.weather.bean.SportsInfo;
import com.evbeto.weather.sdk.weather.bean.SunriseInfo;
import com.evbeto.weather.sdk.weather.bean.TemperatureInfo;
import com.evbeto.weather.sdk.weather.bean.TourIndexInfo;
import com.evbeto.weather.sdk.weather.bean.TwentyFourInfo;
import com.evbeto.weather.sdk.weather.bean.TwoHoursRainInfo;
import com.evbeto.weather.sdk.weather.bean.UltravioletRayInfo;
import com.evbeto.weather.sdk.weather.bean.UmbrellaInfo;
import com.evbeto.weather.sdk.weather.bean.WashCarIndexInfo;
import com.evbeto.weather.sdk.weather.bean.WindInfo;
import com.evbeto.weather.sdk.weather.bean.WindPowerIndexInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.locale.StringChecks;

public class ForecastData {

    /**
     * Passed as the class name to Debug when date parsing fails.
     */
    private static final String TAG = "ForecastData";

    /**
     * Per-day forecast entries in insertion order; the list is created in the constructor and
     * never replaced, so addForecastInfo can always append.
     */
    private ArrayList<ForecastInfo> forecastInfos;
    private LiveDataInfo liveData;
    private String cityName;
    private String cityId;
    private PreWarningInfo preWarningInfo;
    /**
     * Day of week cached by setDate, Sunday 0 through Saturday 6; getWeek falls back to it only
     * when re-parsing date fails.
     */
    private int week;
    private AQIInfo aqiInfo;
    private UltravioletRayInfo ultravioletRayInfo;
    private DressingInfo dressingInfo;
    private HumidityIndexInfo humidityIndexInfo;
    private TourIndexInfo tourIndexInfo;
    private UmbrellaInfo umbrellaInfo;
    private WindPowerIndexInfo windPowerIndexInfo;
    private WashCarIndexInfo washCarIndexInfo;
    private BodyFeelInfo bodyFeelInfo;
    private TemperatureInfo temperatureInfo;
    private WindInfo windInfo;
    /**
     * Raw date text in DataUtils' default pattern; setDate parses it and getWeek parses it again.
     */
    private String date;
    private int dayInMonth;
    private SunriseInfo sunriseInfo;
    private TwoHoursRainInfo twoHoursRainInfo;
    private ColdInfo coldInfo;
    private SportsInfo sportsInfo;
    private String city;//Data by city,for example:北京-101010100
    /**
     * Overwritten with the group's update time by initComplete, so a value set earlier through
     * setUpdateTime does not survive completion.
     */
    private String updateTime;
    private TwentyFourInfo twentyFourInfo;
    private FishingInfo fishingInfo;
    private LimitInfo limitInfo;
    private FunInfo funInfo;
    /**
     * Becomes true as soon as any index setter runs, even with a null argument, and no method sets
     * it back to false.
     */
    private boolean hasIndexData;
    private ConditionInfo conditionInfo;

    public ForecastData() {
        // 2 is only the starting capacity; the list grows as more entries are added.
        forecastInfos = new ArrayList<ForecastInfo>(2);
    }

    public void addForecastInfo(ForecastInfo info) {
        forecastInfos.add(info);
    }

    /**
     * Parses dateStr with the shared default format and returns its epoch milliseconds. Setting
     * the calendar's zone afterwards changes only its field view, not the instant, so the result
     * is the parsed instant. Any exception, such as unparsable or null text, yields 0, which
     * callers cannot tell apart from the epoch itself.
     */
    public static long getDateMillis(String dateStr) {
        SimpleDateFormat format = DataUtils.obtainDateFormat(null);
        Date date = null;
        try {
            date = format.parse(dateStr);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.setTimeZone(DataUtils.getDefaultTimeZone());
            return calendar.getTimeInMillis();
        } catch (Exception e) {
        }
        return 0;
    }

    /**
     * Must run after temperatureInfo is derived, which initComplete ensures by calling it last.
     * The humidity index takes the live reading's humidity when present and otherwise its own type
     * value. The dressing index receives the Celsius and Fahrenheit temperatures only when both it
     * and temperatureInfo exist. The group parameter is not read here.
     */
    private void initIndexs(ForecastDataGroup group) {
        HumidityIndexInfo hm = getHumidityIndexInfo();
        if (hm != null) {
            if (getLiveDataInfo() != null && getLiveDataInfo().getHumidityIgnoreLanguage() != null) {
                hm.setHumidity(getLiveDataInfo().getHumidityIgnoreLanguage());
            } else {
                hm.setHumidity(hm.getType());
            }
        }
        DressingInfo dl = getDressingInfo();
        if (dl != null && getTemperatureInfo() != null) {
            dl.setTemperature(getTemperatureInfo().getTemperatureC(), getTemperatureInfo().getTemperatureF());
        }
    }


    public AQIInfo getAqiInfo() {
        return aqiInfo;
    }

    public BodyFeelInfo getBodyFeelInfo() {
        return bodyFeelInfo;
    }

    public String getCity() {
        return city;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public ColdInfo getColdInfo() {
        return coldInfo;
    }

    public ConditionInfo getConditionInfo() {
        return conditionInfo;
    }

    public String getDate() {
        return date;
    }

    public int getDayInMonth() {
        return dayInMonth;
    }

    public DressingInfo getDressingInfo() {
        return dressingInfo;
    }

    public FishingInfo getFishingInfo() {
        return fishingInfo;
    }

    public ArrayList<ForecastInfo> getForecastInfos() {
        return forecastInfos;
    }

    public FunInfo getFunInfo() {
        return funInfo;
    }

    public HumidityIndexInfo getHumidityIndexInfo() {
        return humidityIndexInfo;
    }

    public LimitInfo getLimitInfo() {
        return limitInfo;
    }

    public LiveDataInfo getLiveDataInfo() {
        return liveData;
    }

    public PreWarningInfo getPreWarningInfo() {
        return preWarningInfo;
    }

    public SportsInfo getSportsInfo() {
        return sportsInfo;
    }

    public SunriseInfo getSunriseInfo() {
        return sunriseInfo;
    }

    public TemperatureInfo getTemperatureInfo() {
        return temperatureInfo;
    }

    public TourIndexInfo getTourIndexInfo() {
        return tourIndexInfo;
    }

    public TwentyFourInfo getTwentyFourInfo() {
        return twentyFourInfo;
    }

    public TwoHoursRainInfo getTwoHoursRainInfo() {
        return twoHoursRainInfo;
    }

    public UltravioletRayInfo getUltravioletRayInfo() {
        return ultravioletRayInfo;
    }

    public UmbrellaInfo getUmbrellaInfo() {
        return umbrellaInfo;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public WashCarIndexInfo getWashCarIndexInfo() {
        return washCarIndexInfo;
    }

    /**
     * Maps a numeric type to one index object: 0 body feel, 1 wind power, 2 dressing, 3
     * ultraviolet and so on up to 13 fun. These numbers are neither the IndexType constants nor
     * TypeKeyCode ordinals; for example, case 3 returns ultraviolet while IndexType.COLD is 3. Any
     * other value, negatives included, falls back to body feel. The result is null when the chosen
     * index was never set.
     */
    public BaseWeatherIndexInfo getWeatherIndexInfo(int type) {
        switch (type) {

            case 0:
                return bodyFeelInfo;
            case 1:
                return windPowerIndexInfo;
            case 2:
                return dressingInfo;
            case 3:
                return ultravioletRayInfo;
            case 4:
                return humidityIndexInfo;
            case 5:
                return umbrellaInfo;
            case 6:
                return washCarIndexInfo;
            case 7:
                return tourIndexInfo;
            case 8:
                return sunriseInfo;
            case 9:
                return coldInfo;
            case 10:
                return sportsInfo;
            case 11:
                return fishingInfo;
            case 12:
                return limitInfo;
            case 13:
                return funInfo;
            default:
                return bodyFeelInfo;
        }
    }

    /**
     * 基于当前数据时间计算出当前周几
     */
    public int getWeek() {
        // Parses date afresh on each call instead of trusting the cached week field.
        try {
            Date tmpDate = DataUtils.obtainDateFormat(null).parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(tmpDate);
            cal.setTimeZone(DataUtils.getDefaultTimeZone());
            int week = cal.get(Calendar.DAY_OF_WEEK);
            // Calendar numbers days from SUNDAY = 1 to SATURDAY = 7, so subtracting one gives 0
            // for Sunday and 6 for Saturday, the same scale setDate stores.
            return --week;
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "getWeek error", e);
        }
        // Reached when date is null or unparsable; returns whatever setDate last stored, or 0 if
        // it never succeeded.
        return week;
    }

    public WindInfo getWindInfo() {
        return windInfo;
    }

    public WindPowerIndexInfo getWindPowerIndexInfo() {
        return windPowerIndexInfo;
    }

    public boolean hasIndexData() {
        return hasIndexData;
    }

    /**
     * Called by ForecastDataGroup.completeGroup and reCompleteGroup. The group must have its city
     * info set, or getCityInfo() returns null and the call throws. Temperature and wind are
     * recomputed on every call, but an existing conditionInfo is kept, which is why
     * reCompleteGroup clears it first.
     */
    public void initComplete(ForecastDataGroup group) {
        ArrayList<ForecastInfo> list = getForecastInfos();
        this.temperatureInfo = TemperatureInfo.obtain(liveData, list);
        this.windInfo = WindInfo.obtain(liveData, list);
        if (conditionInfo == null) {
            this.conditionInfo = ConditionInfo.obtain(liveData, this.forecastInfos);
        }
        // The city string is read as name-id. For "Name-123", cityName becomes "Name" and cityId
        // becomes "123". With no dash or with more than one, such as "A-B-C", cityName is the
        // first part and cityId falls back to the group's cityId. When StringChecks.isNotEmpty
        // rejects the string, both fields keep their old values.
        this.city = group.getCityInfo().getLanguageEvnCity();
        if (StringChecks.isNotEmpty(city)) {
            String[] tmpCity = this.city.split("-");
            this.cityName = tmpCity[0];
            this.cityId = tmpCity.length == 2 ? tmpCity[1] : group.getCityInfo().cityId;
        }
        this.updateTime = group.getUpdateTime();
        initIndexs(group);
    }

    public void setAqiInfo(AQIInfo info) {
        aqiInfo = info;
    }

    /**
     * Each index setter like this one also marks hasIndexData; the setters for live data, AQI,
     * warnings, condition, hourly and rain data do not.
     */
    public void setBodyFeelInfo(BodyFeelInfo info) {
        bodyFeelInfo = info;
        hasIndexData = true;
    }

    public void setColdInfo(ColdInfo info) {
        coldInfo = info;
        hasIndexData = true;
    }

    /**
     * Setting null makes the next initComplete rebuild the condition from live data and forecasts.
     */
    public void setConditionInfo(ConditionInfo info) {
        this.conditionInfo = info;
    }

    /**
     * Stores the text and derives week (Sunday 0 to Saturday 6) and day of month from it. On a
     * parse failure the text is still stored, the error goes to Debug.printStackTrace, and week
     * and dayInMonth keep their previous values.
     */
    public void setDate(String date) {
        this.date = date;
        try {
            SimpleDateFormat format = DataUtils.obtainDateFormat(null);
            Date tmpDate = format.parse(date);
            Calendar cal = Calendar.getInstance();
            cal.setTime(tmpDate);
            cal.setTimeZone(DataUtils.getDefaultTimeZone());
            this.week = cal.get(Calendar.DAY_OF_WEEK) - 1;
            this.dayInMonth = cal.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            Debug.printStackTrace(TAG, "setDate error", e);
        }
    }

    public void setDressingInfo(DressingInfo info) {
        dressingInfo = info;
        hasIndexData = true;
    }

    public void setFishingInfo(FishingInfo fishingInfo) {
        this.fishingInfo = fishingInfo;
        hasIndexData = true;
    }

    public void setFunInfo(FunInfo funInfo) {
        this.funInfo = funInfo;
        hasIndexData = true;
    }

    public void setHumidityIndexInfo(HumidityIndexInfo info) {
        humidityIndexInfo = info;
        hasIndexData = true;
    }

    public void setLimitInfo(LimitInfo limitInfo) {
        this.limitInfo = limitInfo;
        hasIndexData = true;
    }

    public void setLiveDataInfo(LiveDataInfo info) {
        liveData = info;
    }

    public void setPreWarningInfo(PreWarningInfo info) {
        preWarningInfo = info;
    }

    public void setSportsInfo(SportsInfo info) {
        sportsInfo = info;
        hasIndexData = true;
    }

    public void setSunriseInfo(SunriseInfo sunriseInfo) {
        this.sunriseInfo = sunriseInfo;
        hasIndexData = true;
    }

    public void setTourIndexInfo(TourIndexInfo info) {
        tourIndexInfo = info;
        hasIndexData = true;
    }

    public void setTwentyFourInfo(TwentyFourInfo twentyFourInfo) {
        this.twentyFourInfo = twentyFourInfo;
    }

    public void setTwoHoursRainInfo(TwoHoursRainInfo twoHoursRainInfo) {
        this.twoHoursRainInfo = twoHoursRainInfo;
    }

    public void setUltravioletRayInfo(UltravioletRayInfo info) {
        ultravioletRayInfo = info;
        hasIndexData = true;
    }

    public void setUmbrellaInfo(UmbrellaInfo info) {
        umbrellaInfo = info;
        hasIndexData = true;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWashCarIndexInfo(WashCarIndexInfo info) {
        washCarIndexInfo = info;
        hasIndexData = true;
    }

    public void setWindPowerIndexInfo(WindPowerIndexInfo windPowerIndexInfo) {
        this.windPowerIndexInfo = windPowerIndexInfo;
        hasIndexData = true;
    }

    @Override
    public String toString() {
        // Lists most fields through their own toString, with unset fields printed as "null"; the
        // derived temperature and wind are not included.
        StringBuilder sb = new StringBuilder();
        sb.append("ForecastData [city = ").append(this.city);
        sb.append(", forecastInfos=").append(forecastInfos).append(", liveData=")
                .append(this.liveData);
        sb.append(", preWarningInfo=").append(preWarningInfo);
        sb.append(", week=").append(week);
        sb.append(", aqiInfo=").append(aqiInfo).append(", ultravioletRayInfo=")
                .append(ultravioletRayInfo);
        sb.append(", dressingInfo=").append(dressingInfo).append(", humidityIndexInfo=")
                .append(humidityIndexInfo);
        sb.append(", tourIndexInfo=").append(tourIndexInfo).append(", umbrellaInfo=")
                .append(umbrellaInfo);
        sb.append(", windPowerIndexInfo=").append(windPowerIndexInfo)
                .append(", washCarIndexInfo=").append(washCarIndexInfo);
        sb.append(", bodyFeelInfo=").append(bodyFeelInfo);
        sb.append(", date=").append(date);
        sb.append(", dayInMonth=").append(dayInMonth).
                append(", sunriseInfo").append(sunriseInfo).
                append(", coldInfo").append(coldInfo).
                append(", sportsInfo").append(sportsInfo).
                append(", twentyFourInfo").append(twentyFourInfo);
        sb.append(", conditionInfo = ").append(conditionInfo);
        sb.append("]");
        return sb.toString();
    }
}
