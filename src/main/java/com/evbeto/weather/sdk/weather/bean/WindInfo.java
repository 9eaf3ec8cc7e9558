/*
 * Derives day and night wind direction and power from the 8 and 20 o'clock forecast entries and a
 * live reading. Construction through obtain stores the live values and hour, records the forecast
 * slots, then builds one forecast direction string. Runtime getters choose the slot from
 * DayNightHelper and replace it with the live value when the live hour matches that slot or counts
 * as within hours.
 */
package com.evbeto.weather.sdk.weather.bean;

import com.evbeto.weather.sdk.weather.data.DataUtils;
import com.evbeto.weather.sdk.weather.data.WeatherString;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import app.locale.DayNightHelper;

/**
 * 天气风信息
 */
public class WindInfo {


	/**
	 * 白天风力
	 */
	private String dayWindPower;

	/**
	 * 白天风向
	 */
	private String dayWindDirection;

	/**
	 * 夜晚风力
	 */
	private String nightWindPower;

	/**
	 * 夜晚风向
	 */
	private String nightWindDirection;
	/**
	 * 风向：北风
	 */
	private String windDirectionForecast;
	/**
	 * 实况天气风力
	 */
	private String liveWindPower;
	/**
	 * 实况风向
	 */
	private String liveWindDirection;

	/**
	 * Hour of the live reading; it is 0 when absent or unparsable, and 0 counts as the night slot.
	 */
	private int liveStateHour;
	
	private WindInfo(LiveDataInfo liveDataInfo, ArrayList<ForecastInfo> list) {
		initLiveState(liveDataInfo);
		initForecastState(list);
	}
	
	
	private String chooseDirection(String direction,int hour){
		if(liveWindDirection == null){
			return direction;
		}
		int livePosition = getTimePosition(liveStateHour);
		// When the live hour does not match, the forecast value is returned even if it is null;
		// there is no live fallback here.
		if(livePosition == hour || DayNightHelper.getInstance().isWithinHours(liveStateHour)){
			direction = liveWindDirection;
		}
		return direction;
	}
	
	private String choosePower(String power,int hour){
		if(liveWindPower == null){
			return power;
		}
		int livePosition = getTimePosition(liveStateHour);
		// Same rule as chooseDirection, applied on its own, so power and direction can come from
		// different sources when only one live value is null.
		if(livePosition == hour || DayNightHelper.getInstance().isWithinHours(liveStateHour)){
			power = liveWindPower;
		}
		return power;
	}
	
	private void initForecastState(ArrayList<ForecastInfo> ls){
		// The list must be non-null. Entries with unparsable dates are logged and skipped, and a
		// later entry at the same hour overwrites an earlier one.
		for(ForecastInfo item : ls ){
			String direction = item.getWindDirection();
			String power = item.getWindPower();
			String liveDate = item.getDate();
			SimpleDateFormat formator = DataUtils.obtainDateFormat(null);
			try {
				Date date = formator.parse(liveDate);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(date);
				calendar.setTimeZone(DataUtils.getDefaultTimeZone());
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				toRealWindPower(power, hour);
				toRealWindDirection(direction, hour);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		initWindDirection();
	}
	
	private void initLiveState(LiveDataInfo liveDataInfo){
		if(liveDataInfo == null)
			return;
		liveWindPower = liveDataInfo.getWindPower();
		liveWindDirection = liveDataInfo.getWindDirection();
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
	
	private void initWindDirection(){
		if(dayWindDirection != null){
			if(nightWindDirection != null){
				// Differing directions are joined with the shared two-value format, day first and
				// night second; equal directions are shown once.
				if(!nightWindDirection.equals(dayWindDirection)){
					windDirectionForecast = String.format(WeatherString.getFormatTemperature(), dayWindDirection,nightWindDirection);
				}else{
					windDirectionForecast = dayWindDirection;
				}
			}else{
				windDirectionForecast = dayWindDirection;
			}
		}else{
			// With no day direction, the night direction is used alone, which is null if it is
			// missing too.
			windDirectionForecast = nightWindDirection;
		}
	}
	
	public static WindInfo obtain(LiveDataInfo liveDataInfo, ArrayList<ForecastInfo> list) {
		return new WindInfo(liveDataInfo, list);
	}

	private void toRealWindDirection(final String windDirection, final int hour) {
		// Only hours 8 and 20 are stored; entries at other hours are dropped.
		switch (hour) {
		case 8:
			dayWindDirection = windDirection;
			break;
		case 20:
			nightWindDirection = windDirection;
			break;
		default:
			break;
		}
	}

	private void toRealWindPower(final String windPower, final int hour) {
		switch (hour) {
		case 8:
			dayWindPower = windPower;
			break;
		case 20:
			nightWindPower = windPower;
			break;
		default:
			break;
		}
	}

	public String getWindDirectionForecast() {
		return windDirectionForecast;
	}

	public String getWindDirectionRuntime() {
		boolean isDayTime = DayNightHelper.getInstance().isDayTime();
		if(isDayTime){
			return chooseDirection(dayWindDirection,8);
		}
		return chooseDirection(nightWindDirection,20);
	}

	/**
	 * 当前的风力，单位是级
	 */
	public String getWindPowerRuntime() {
		boolean isDayTime = DayNightHelper.getInstance().isDayTime();
		if(isDayTime){
			return choosePower(dayWindPower,8);
		}
		return choosePower(nightWindPower,20);
	}

	public String getWindPowerRuntimeWithUnit() {
		// The possibly null power value is passed straight to WeatherString.formatWindPower.
		return WeatherString.formatWindPower(getWindPowerRuntime());
	}
	
	//8-20 is day,20-8 is night
	private static int getTimePosition(int hour){
		if(hour >= 8 && hour < 20){
			return 8;
		}
		return 20; 
	}
}
