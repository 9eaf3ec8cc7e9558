/*
 * Holds one day of weather: live readings, a list of forecast entries, and a set of index objects
 * such as dressing, umbrella and ultraviolet-ray info. Callers fill it piece by piece through
 * setters. They then call fillFrom, which derives the condition, temperature and summary objects
 * from the live data, forecast list and date already stored, and copies the city key and update
 * time from the given group. getInfoAt exposes fourteen of the index objects by fixed position so
 * they can be walked in a loop. Date strings are read with the shared format and time zone from
 * WeatherUtils.
 */
package app.weather;

import device.utils.StringUtils2;
import weather.index.AqiInfo;
import weather.index.BodyFeelInfo2;
import weather.index.ColdInfo2;
import weather.index.ConditionInfo2;
import weather.index.DressingInfo2;
import weather.index.FishingInfo2;
import weather.index.ForecastInfo2;
import weather.index.FunInfo2;
import weather.index.HumidityIndexInfo2;
import weather.index.IndexInfo;
import weather.index.IndexSummary;
import weather.index.LimitInfo2;
import weather.index.LiveDataInfo2;
import weather.index.PreWarningInfo2;
import weather.index.SportsInfo2;
import weather.index.SunriseInfo2;
import weather.index.TemperatureInfo2;
import weather.index.TourIndexInfo2;
import weather.index.TwentyFourInfo2;
import weather.index.TwoHoursRainInfo2;
import weather.index.UltravioletRayInfo2;
import weather.index.UmbrellaInfo2;
import weather.index.WashCarIndexInfo2;
import weather.index.WindPowerIndexInfo2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class ForecastData2 {
    private ConditionInfo2 conditionInfo;
    private TemperatureInfo2 mosquitoInfo;
    private HumidityIndexInfo2 humidityIndexInfo;
    private IndexSummary visibilityInfo;
    /**
     * Set to true by the setters of the index objects. setAqiInfo, setLiveData, setPreWarningInfo,
     * setTwentyFourInfo, setHourInfo, setServerUpdateTime, setDate and addForecastInfo leave it
     * unchanged, and nothing here resets it to false.
     */
    private boolean modified;
    private LiveDataInfo2 liveData;
    /**
     * Filled only through addForecastInfo; the initial capacity of 2 just sizes the backing array
     * and does not cap the list.
     */
    private ArrayList<ForecastInfo2> forecastInfos = new ArrayList(2);
    private UltravioletRayInfo2 ultravioletRayInfo;
    private ColdInfo2 coldInfo;
    private SunriseInfo2 sunriseInfo;
    /**
     * Day of week derived in setDate, from 0 for Sunday through 6 for Saturday; it stays 0 until a
     * date parses.
     */
    private int week;
    private WashCarIndexInfo2 washCarIndexInfo;
    private WindPowerIndexInfo2 windPowerIndexInfo;
    private TwoHoursRainInfo2 hourInfo;
    private TwentyFourInfo2 twentyFourInfo;
    private String date;
    /**
     * Day of month from setDate, 1 to 31; it stays 0 until a date parses.
     */
    private int dayInMonth;
    private BodyFeelInfo2 bodyFeelInfo;
    private UmbrellaInfo2 umbrellaInfo;
    private FishingInfo2 alarmInfo;
    private String cityCode;
    private String cityName;
    private String citySuffix;
    private String serverUpdateTime;
    private TourIndexInfo2 tourIndexInfo;
    private SportsInfo2 sportsInfo;
    private LimitInfo2 moonInfo;
    private PreWarningInfo2 preWarningInfo;
    private FunInfo2 pollenInfo;
    private DressingInfo2 dressingInfo;
    private AqiInfo aqiInfo;

    public ForecastData2() {
    }
    
    /**
     * Returns 0 when the string cannot be parsed, after logging the error, so a failure looks the
     * same as the epoch itself. Setting the time zone after setTime keeps the same instant, so the
     * result is the instant the shared format produced from the string.
     */
    public static long parseToMillis(String str) {
        long result = 0;
        try {
            SimpleDateFormat dateFormat = WeatherUtils.getDateFormat(null);
            Date targetDate = dateFormat.parse(str);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(targetDate);
            TimeZone timezone = WeatherUtils.getDefaultTimeZone();
            calendar.setTimeZone(timezone);
            result = calendar.getTimeInMillis();          
        } catch (Exception e) {
            WeatherLog.error("ForecastData","format date error",e);
        }
        
        return result;
    }

    public void fillFrom(ForecastDataGroup2 group) {
        // The factory calls below see liveData, the forecast list and date as stored right now, so
        // setLiveData, addForecastInfo and setDate must run before fillFrom.
        ArrayList<ForecastInfo2> forecastInfos = getForecastInfos();
        this.conditionInfo = ConditionInfo2.create(this.liveData, forecastInfos, this.date);
        this.mosquitoInfo = TemperatureInfo2.create(this.liveData, forecastInfos);
        this.visibilityInfo = IndexSummary.create(this.liveData, forecastInfos);
        // group and its cityInfo must be non-null here.
        this.cityName = group.getCityInfo().chineseCityAndId;
        // the combined value is "<code>-<suffix>"
        if (StringUtils2.isNotEmpty(cityName)) {
            // With a value such as "abc-def", cityCode becomes "abc" and citySuffix "def"; any
            // further '-' parts are dropped, and a value with no '-' makes the second index throw
            // ArrayIndexOutOfBoundsException. An empty or null value keeps the previous code and
            // suffix.
            String[] cityNames = this.cityName.split("-");
            this.cityCode = cityNames[0];
            this.citySuffix = cityNames[1];
        }
        // Overwrites any earlier value with the group's update time, which is null if the group
        // never had one set.
        this.serverUpdateTime = group.getUpdateTime();
        return;
    }

    public void setAqiInfo(AqiInfo aqiInfo) {
        this.aqiInfo = aqiInfo;
    }

    public void setBodyFeelInfo(BodyFeelInfo2 bodyFeelInfo) {
        this.bodyFeelInfo = bodyFeelInfo;
        this.modified = true;
    }

    public void setColdInfo(ColdInfo2 coldInfo) {
        this.coldInfo = coldInfo;
        this.modified = true;
    }

    /**
     * The raw string is stored even when it fails to parse; in that case week and dayInMonth keep
     * their previous values.
     */
    public void setDate(String date) {
        this.date = date;
        try {
            SimpleDateFormat dateFormat = WeatherUtils.getDateFormat(null);
            Date targetDate = dateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(targetDate);
            TimeZone timezone = WeatherUtils.getDefaultTimeZone();
            calendar.setTimeZone(timezone);
            // The fields are computed in the time zone set just above; a date that falls on a
            // Wednesday there gives DAY_OF_WEEK 4 and so week 3.
            this.week = (calendar.get(Calendar.DAY_OF_WEEK) - 1);
            this.dayInMonth = calendar.get(Calendar.DAY_OF_MONTH);
        } catch (Exception e) {
            WeatherLog.error("ForecastData","setDate error",e);
        }
        
        return;
    }

    public void setDressingInfo(DressingInfo2 dressingInfo) {
        this.dressingInfo = dressingInfo;
        this.modified = true;
    }

    public void setAlarmInfo(FishingInfo2 drivingInfo) {
        this.alarmInfo = drivingInfo;
        this.modified = true;
    }

    public void setPollenInfo(FunInfo2 pollenInfo) {
        this.pollenInfo = pollenInfo;
        this.modified = true;
    }

    public void setHumidityIndexInfo(HumidityIndexInfo2 humidityIndexInfo) {
        this.humidityIndexInfo = humidityIndexInfo;
        this.modified = true;
    }

    public void setMoonInfo(LimitInfo2 moonInfo) {
        this.moonInfo = moonInfo;
        this.modified = true;
    }

    public void setLiveData(LiveDataInfo2 liveData) {
        this.liveData = liveData;
    }

    public void setPreWarningInfo(PreWarningInfo2 preWarningInfo) {
        this.preWarningInfo = preWarningInfo;
    }

    public void setSportsInfo(SportsInfo2 sportsInfo) {
        this.sportsInfo = sportsInfo;
        this.modified = true;
    }

    public void setSunriseInfo(SunriseInfo2 sunriseInfo) {
        this.sunriseInfo = sunriseInfo;
        this.modified = true;
    }

    public void setTourIndexInfo(TourIndexInfo2 tourIndexInfo) {
        this.tourIndexInfo = tourIndexInfo;
        this.modified = true;
    }

    public void setTwentyFourInfo(TwentyFourInfo2 twentyFourInfo) {
        this.twentyFourInfo = twentyFourInfo;
    }

    public void setHourInfo(TwoHoursRainInfo2 hourInfo) {
        this.hourInfo = hourInfo;
    }

    public void setUltravioletRayInfo(UltravioletRayInfo2 ultravioletRayInfo) {
        this.ultravioletRayInfo = ultravioletRayInfo;
        this.modified = true;
    }

    public void setUmbrellaInfo(UmbrellaInfo2 umbrellaInfo) {
        this.umbrellaInfo = umbrellaInfo;
        this.modified = true;
    }

    public void setServerUpdateTime(String serverUpdateTime) {
        this.serverUpdateTime = serverUpdateTime;
    }

    public void setWashCarIndexInfo(WashCarIndexInfo2 washCarIndexInfo) {
        this.washCarIndexInfo = washCarIndexInfo;
        this.modified = true;
    }

    public void setWindPowerIndexInfo(WindPowerIndexInfo2 windPowerIndexInfo) {
        this.windPowerIndexInfo = windPowerIndexInfo;
        this.modified = true;
    }

    /**
     * Appends in call order; null and duplicate entries are kept.
     */
    public void addForecastInfo(ForecastInfo2 forecastInfo) {
        forecastInfos.add(forecastInfo);
    }

    public AqiInfo getAqiInfo() {
        return aqiInfo;
    }

    public BodyFeelInfo2 getBodyFeelInfo() {
        return bodyFeelInfo;
    }
    
    public String getCityCode(){
        return cityCode;
    }

    public ColdInfo2 getColdInfo() {
        return coldInfo;
    }

    public ConditionInfo2 getConditionInfo() {
        return conditionInfo;
    }

    public String getDate() {
        return date;
    }

    public int getDayInMonth() {
        return dayInMonth;
    }

    public DressingInfo2 getDressingInfo() {
        return dressingInfo;
    }

    public FishingInfo2 getAlarmInfo() {
        return alarmInfo;
    }

    /**
     * Returns the internal list itself, so a caller's changes alter this object's forecast
     * entries.
     */
    public ArrayList<ForecastInfo2> getForecastInfos() {
        return forecastInfos;
    }

    public FunInfo2 getPollenInfo() {
        return pollenInfo;
    }

    public HumidityIndexInfo2 getHumidityIndexInfo() {
        return humidityIndexInfo;
    }

    public LimitInfo2 getMoonInfo() {
        return moonInfo;
    }

    public LiveDataInfo2 getLiveData() {
        return liveData;
    }

    public SportsInfo2 getSportsInfo() {
        return sportsInfo;
    }

    public SunriseInfo2 getSunriseInfo() {
        return sunriseInfo;
    }

    public TourIndexInfo2 getTourIndexInfo() {
        return tourIndexInfo;
    }

    public TwentyFourInfo2 getTwentyFourInfo() {
        return twentyFourInfo;
    }

    public TwoHoursRainInfo2 getHourInfo() {
        return hourInfo;
    }

    public UltravioletRayInfo2 getUltravioletRayInfo() {
        return ultravioletRayInfo;
    }

    public UmbrellaInfo2 getUmbrellaInfo() {
        return umbrellaInfo;
    }

    public WashCarIndexInfo2 getWashCarIndexInfo() {
        return washCarIndexInfo;
    }

    /**
     * Positions 0 to 13 each map to one index object, which is null if its setter was never
     * called. Any other index, including negatives, falls back to bodyFeelInfo, the same as
     * position 0. AQI, live, pre-warning, hourly-rain and twenty-four-hour data are not reachable
     * here.
     */
    public IndexInfo getInfoAt(int index) {
        switch(index) {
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
                return alarmInfo;
            case 12:
                return moonInfo;
            case 13:
                return pollenInfo;
            default:
                return bodyFeelInfo;
        }
    }

    public WindPowerIndexInfo2 getWindPowerIndexInfo() {
        return windPowerIndexInfo;
    }

    /**
     * Lists only part of the state; the city fields, the update time and the alarm, moon and
     * pollen objects are left out.
     */
    public String toString() {
        return "ForecastData [forecastInfos=" + forecastInfos + ", liveData="
                + liveData + ", preWarningInfo=" + preWarningInfo + ", week="
                + week + ", aqiInfo=" + aqiInfo + ", ultravioletRayInfo="
                + ultravioletRayInfo + ", dressingInfo=" + dressingInfo
                + ", humidityIndexInfo=" + humidityIndexInfo + ", tourIndexInfo=" + tourIndexInfo
                + ", umbrellaInfo=" + umbrellaInfo + ", windPowerIndexInfo=" + windPowerIndexInfo
                + ", washCarIndexInfo=" + washCarIndexInfo + ", bodyFeelInfo=" + bodyFeelInfo
                + ", date=" + date + ", dayInMonth=" + dayInMonth + ", sunriseInfo="
                + sunriseInfo + ", coldInfo=" + coldInfo + ", sportsInfo=" + sportsInfo
                + ", twentyFourInfo=" + twentyFourInfo + ", conditionInfo=" + conditionInfo
                + "]";
    }
}
