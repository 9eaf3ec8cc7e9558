/*
 * Builds one day's temperature view from a live reading and a list of forecast entries, fixed at
 * construction through obtain. The constructor first stores the live value and its hour, then
 * scans the forecasts, keeping only entries whose hour is 8 (day slot) or 20 (night slot), and
 * from those precomputes forecast text in Celsius, Fahrenheit and a Celsius-only form. Runtime
 * getters later pick the day or night slot from DayNightHelper and may swap in the live value
 * through chooseTemperature. The unit choice is read from TemperatureUnitUtils on every call
 * rather than stored.
 */
package com.evbeto.weather.sdk.weather.bean;

import com.evbeto.weather.sdk.weather.data.DataUtils;
import com.evbeto.weather.sdk.weather.data.Debug;
import com.evbeto.weather.sdk.weather.data.WeatherString;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.city2.TemperatureUnitUtils;

import app.locale.DayNightHelper;

public class TemperatureInfo {
	
	private static final String TAG = "TemperatureInfo";
	
	/**
	 * Placed in all three forecast text fields when neither an 8 o'clock nor a 20 o'clock forecast
	 * was found.
	 */
	public static final String TEMPERATURE_IS_NULL = "N/A";

	/**
	 * 当天的白天温度
	 */
	private String dayTemperatureC;
	
	private String dayTemperatureF;

	/**
	 * The IgnoreLang fields hold the same Celsius text as the C fields and are always paired with
	 * a literal ℃ instead of the unit text from WeatherString.
	 */
	private String dayTemperatureIgnoreLang;
	
	/**
	 * 当日晚上的温度
	 */
	private String nightTemperatureC;
	
	private String nightTemperatureF;
	
	private String nightTemperatureIgnoreLang;
	/**
	 * Forecast summary strings with the unit already appended, filled once by
	 * initForecastTemperature.
	 */
	private String temperatureC;
	
	private String temperatureF;
	
	private String temperatureIgnoreLang;
	
	private String liveTemperatureC;
	private String liveTemperatureF;
	private String liveTemperatureIgnoreLang;
	/**
	 * Hour of day of the live reading; it stays 0 when there is no live data or its date fails to
	 * parse, and getTimePosition maps 0 to the night slot.
	 */
	private int liveStateHour;
	
	private TemperatureInfo(LiveDataInfo liveDataInfo, ArrayList<ForecastInfo> list) {
		initLiveState(liveDataInfo);
		initForecastState(list);
	}
	 
	/**
	 * 选择合理的温度展示策略
	 * @param temperature 默认温度
	 * @param forecstHour 预报的温度时间
	 * @param forLang 是否忽略语言（使用摄氏温度）
	 */						
	private String chooseTemperature(String temperature,int forecstHour,boolean forLang){
		// Without a live reading, the forecast value is returned as is, which may be null.
		if(liveTemperatureC == null){
			return temperature;
		}
		int livePosition = getTimePosition(liveStateHour);
		String liveTemperature = TemperatureUnitUtils.isFahrenheit() ? liveTemperatureF : liveTemperatureC;
		// Live wins when its hour falls in the requested slot or DayNightHelper reports the hour
		// as within range. Example: a live reading at 14 gives position 8, so a daytime call with
		// slot 8 returns the live value, while a night call with slot 20 keeps the night forecast
		// unless isWithinHours(14) is true.
		if(livePosition == forecstHour || DayNightHelper.getInstance().isWithinHours(liveStateHour)){
			temperature = forLang ? liveTemperatureIgnoreLang : liveTemperature;
		}else if(temperature == null){
			temperature = forLang ? liveTemperatureIgnoreLang : liveTemperature;
		}
		return temperature;
	}								
	
	private String getTemperatureRuntimeWithUnitHelper(boolean forLang) {
		// Slot 8 is used by day and 20 by night, matching the hours stored by toRealTemperature.
		boolean isDayTime = DayNightHelper.getInstance().isDayTime();
		if(isDayTime){
			String temp = "";
			if (forLang) {
				temp = chooseTemperature(dayTemperatureIgnoreLang, 8, forLang);
			} else if (TemperatureUnitUtils.isFahrenheit()) {
				temp = chooseTemperature(dayTemperatureF, 8, forLang);
			} else {
				temp = chooseTemperature(dayTemperatureC, 8, forLang);
			}
			// Null after the live fallback means neither a forecast nor a live value existed, so
			// the localized unknown text is returned without a unit.
			return temp != null ? temp + (forLang ? "℃" : WeatherString.getUnitTemperature()) : WeatherString.getUnknowString();
		}else{
			String temp = "";
			if(forLang){
				temp = chooseTemperature(nightTemperatureIgnoreLang, 20, forLang);
			}else if(TemperatureUnitUtils.isFahrenheit()){
				temp = chooseTemperature(nightTemperatureF, 20, forLang);
			}else{
				temp = chooseTemperature(nightTemperatureC, 20, forLang);
			}
			 
			return temp != null ? temp + (forLang ? "℃" : WeatherString.getUnitTemperature()) : WeatherString.getUnknowString();
		}
	}

	private void initForecastState(ArrayList<ForecastInfo> ls){
		// A null list throws here, so callers must pass at least an empty list. For each entry,
		// the date is parsed with the shared format and the hour is read in the DataUtils default
		// zone; entries with unparsable dates are logged and skipped.
		for(ForecastInfo item : ls ){
			String temperature = item.getTemperature();
			String liveDate = item.getDate();
			SimpleDateFormat formator = DataUtils.obtainDateFormat(null);
			try {
				Date date = formator.parse(liveDate);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.setTimeZone(DataUtils.getDefaultTimeZone());
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				// Entries at other hours are ignored, and a later entry at 8 or 20 overwrites an
				// earlier one.
				toRealTemperature(temperature, hour);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		initForecastTemperature();
	}
	
	private void initForecastTemperature()
	{
		// Only the Celsius fields are tested, because toRealTemperature sets the C, F and
		// IgnoreLang fields of a slot together.
		if(dayTemperatureC != null)
		{
			if(nightTemperatureC != null)
			{
				setTemperatureByWholeDay();
			}else{
				setTemperatureByDay();
			}
		}else{
			if(nightTemperatureC != null){
				setTemperatureAtNight();
			}else{
				setTemperatureNull();
			}
		}
	}
	
	private void initLiveState(LiveDataInfo liveDataInfo){
		if(liveDataInfo == null)
			return;
		String temperature = liveDataInfo.getTemperature();
		
		this.liveTemperatureC = temperature;
		// A non-numeric live value is also kept unchanged as the Fahrenheit value, through the
		// fallback in toFahrenheit.
		this.liveTemperatureF = toFahrenheit(temperature);
		this.liveTemperatureIgnoreLang = temperature;
		try {
			//保持和其他数据一样的时间格式
			Date date = DataUtils.obtainDateFormat(null).parse(liveDataInfo.getDate());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(date);
			calendar.setTimeZone(DataUtils.getDefaultTimeZone());
			this.liveStateHour = calendar.get(Calendar.HOUR_OF_DAY);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This is the only way to create an instance, and all derived fields are computed here and
	 * never change afterward.
	 */
	public static TemperatureInfo obtain(LiveDataInfo liveDataInfo, ArrayList<ForecastInfo> list) {
		return new TemperatureInfo(liveDataInfo,list);
	}

	private void setTemperatureAtNight()
	{
		this.temperatureC = nightTemperatureC + "℃";
		this.temperatureF = nightTemperatureF + "℉";
		this.temperatureIgnoreLang = nightTemperatureIgnoreLang + "℃";
	}
	
	private void setTemperatureByDay()
	{
		this.temperatureC = dayTemperatureC + "℃";
		this.temperatureF = dayTemperatureF + "℉";
		this.temperatureIgnoreLang = dayTemperatureIgnoreLang + "℃";
	}
	
	private void setTemperatureByWholeDay() {
		// Night is passed as the first format argument and day as the second.
		this.temperatureC = String.format(WeatherString.getFormatTemperature(), nightTemperatureC, dayTemperatureC)
				+ "℃";
		this.temperatureF = String.format(WeatherString.getFormatTemperature(), nightTemperatureF, dayTemperatureF)
				+ "℉";
		this.temperatureIgnoreLang = String.format(WeatherString.getFormatTemperature(),
				nightTemperatureIgnoreLang, dayTemperatureIgnoreLang)
				+ "℃";
	}
	private void setTemperatureNull()
	{
		this.temperatureC = TEMPERATURE_IS_NULL;
		this.temperatureF = TEMPERATURE_IS_NULL;
		this.temperatureIgnoreLang = TEMPERATURE_IS_NULL;
	}
	
	/**
	 * The result is truncated toward zero. For example, "21" gives 69.8 and becomes "69", and
	 * "21.5" gives "70". Input that is not a number, including null, is logged and returned
	 * unchanged.
	 */
	private static String toFahrenheit(String C)
	{
		try {
			return String.valueOf((int)(Double.parseDouble(C) * 1.8 + 32));
		} catch (Exception e) {
			Debug.printStackTrace(TAG, "toFahrenheit", e);
		}
		return C;
	}

	private void toRealTemperature(final String temperature, final int hour) {
		// Hour 8 fills the day slot and hour 20 the night slot; any other hour leaves all fields
		// untouched.
		switch (hour) {
		case 8:
			dayTemperatureC = temperature;
			dayTemperatureF = toFahrenheit(temperature);
			dayTemperatureIgnoreLang = temperature;
			break;
		case 20:
			nightTemperatureC = temperature;
			nightTemperatureF = toFahrenheit(temperature);
			nightTemperatureIgnoreLang = nightTemperatureC;
			break;
		default:
			break;
		}
	}
	
	public int getHighTemperature(){
		// Strips the WeatherString unit text and parses what remains; any text that does not parse
		// as an integer gives 0.
		String temp = getHighTemperatureWithUnit().replaceAll(WeatherString.getUnitTemperature(), "");
		try{
			return Integer.parseInt(temp);
		}catch(Exception e){
			return 0;
		}
	}

	public String getHighTemperatureWithUnit(){
		if(TemperatureUnitUtils.isFahrenheit()){
			// Uses only the 8 o'clock forecast, never the live reading; a missing value is shown
			// as 0.
			return new StringBuilder().append(null == dayTemperatureF ? 0 : dayTemperatureF).append("℉").toString();
		}else{
			return new StringBuilder().append(null == dayTemperatureC ? 0 : dayTemperatureC).append("℃").toString();
		}
	}

	public int getLowTemperature(){
		String temp = getLowTemperatureWithUnit().replaceAll(WeatherString.getUnitTemperature(), "");
		try{
			return Integer.parseInt(temp);
		}catch(Exception e){
			return 0;
		}
	}

	public String getLowTemperatureWithUnit(){
		if(TemperatureUnitUtils.isFahrenheit()){
			// Uses only the 20 o'clock forecast, never the live reading; a missing value is shown
			// as 0.
			return new StringBuilder().append(null == nightTemperatureF ? 0 : nightTemperatureF).append("℉").toString();
		}else{
			return new StringBuilder().append(null == nightTemperatureC ? 0 : nightTemperatureC).append("℃").toString();
		}
	}
	
	public String getTemperatureC() {
		return temperatureC;
	}

	public String getTemperatureF() {
		return temperatureF;
	}

	/**
	 * 预报的温度值
	 */
	public String getTemperatureForecast() {
		String str = getTemperatureForecastWithUnit();

		// The null branch returns "0"; when no forecast existed, the stored text is "N/A", which
		// passes through unchanged.
		return str != null ? str.replace(WeatherString.getUnitTemperature(), "") : "0";
	}
	
	public String getTemperatureForecastIgnoreLang(){
		return temperatureIgnoreLang != null?temperatureIgnoreLang.replace("℃", ""):"0";
	}
	
	/**
	 * 预报的温度值，包括温度单位
	 */
	public String getTemperatureForecastWithUnit() {
		if(TemperatureUnitUtils.isFahrenheit()){
			return temperatureF;
		}
		return temperatureC;
	}

	/**
	 * 当前最新的温度值
	 */
	public int getTemperatureRuntime() {
		int temperature = 0;
		String temp = getTemperatureRuntimeWithUnitHelper(false);
		if (temp != null) {
			try {
				// The unknown text or a non-integer value fails to parse and gives 0.
				temperature = Integer.parseInt(temp.replace(WeatherString.getUnitTemperature(), ""));
			} catch (Exception e) {
				temperature = 0 ;
			}
		}
		return temperature;
	}

	public int getTemperatureRuntimeIgnoreLang() {
		String str = getTemperatureRuntimeWithUnitHelper(true);
		if (str != null) {
			try {
				return Integer.parseInt(str.replace("℃", ""));
			} catch (Exception e) {
				return 0;
			}
		}
		return 0;
	}

	/**
	 * 当前最新的温度值和温度单位
	 */
	public String getTemperatureRuntimeWithUnit() {
		return getTemperatureRuntimeWithUnitHelper(false);
	}

	public String getTemperatureRuntimeWithUnitIgnoreLang() {
		return getTemperatureRuntimeWithUnitHelper(true);
	}

	@Override
	public String toString() {
		return "TemperatureInfo [temperature=" + temperatureC + ", morningTemperature="
				+ dayTemperatureC + ", nightTemperature=" + nightTemperatureC + ", liveTemperature="
				+ liveTemperatureC + ", liveStateHour=" + liveStateHour + "]";
	}
	
	//8-20 is day,20-8 is night
	private static int getTimePosition(int hour){
		if(hour >= 8 && hour < 20){
			return 8;
		}
		return 20; 
	}
}
