/*
 * Combines one live observation and a list of forecasts into a single day's weather condition,
 * exposed as a one-row cursor of ConditionColumns. The private constructor, reached only through
 * create, first reads the live state and its hour, then scans the forecasts. The forecast whose
 * time falls at hour 8 sets the day state, the one at hour 20 sets the night state, and
 * resolveCondition picks the final condition text from those. Every state is kept twice, as
 * localized text and as the language-independent value that StateDefinition2 maps to an int code.
 */
package weather.index;

import android.database.Cursor;
import android.database.MatrixCursor;

import app.log.Logger;
import app.weather.FormatUtils;
import app.weather.StateDefinition2;
import app.weather.WeatherUtils;
import com.global.providers.weather.WeatherUris;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class ConditionInfo2 {

	private String condition;

	private String dayState;
	
	private String nightState;
	
	private int dayStateInt;
	
	private int nightStateInt;

	private String liveState;
	/**
	 * Stays -1 when no live data is given, because applyLiveData returns before setting it.
	 */
	private int liveStateENInt = -1;
	
	/**
	 * Hour of day of the live observation in WeatherUtils' default time zone; it stays 0 when
	 * there is no live data or its date fails to parse.
	 */
	private int liveStateHour;
	
	// Language-independent states, used to look up the state codes
	private String conditionIgnoreLang;
	private String liveStateIgnoreLang;
	private String nightStateIgnoreLang;
	private String dayStateIgnoreLang;
	
	private String date;

	private ConditionInfo2(LiveDataInfo2 liveDataInfo,
			ArrayList<ForecastInfo2> forecastInfos, String date) {
		Logger.debug("ConditionInfo", "ConditionInfo date = "
				+ date + " liveDataInfo = " + liveDataInfo + " forecastInfos = " + forecastInfos);
		// Order matters: applyForecasts ends with resolveCondition, which may fall back to
		// liveState, so the live data must be applied first.
		this.date = date;
		applyLiveData(liveDataInfo);
		applyForecasts(forecastInfos);
	}

	private void applyForecasts(ArrayList<ForecastInfo2> forecastInfos) {
		// forecastInfos must not be null, or the loop throws. Forecasts at any other hour are
		// ignored, and when two fall at the same hour the later one in the list wins.
		for (ForecastInfo2 forecast : forecastInfos) {
			
			String daystate = forecast.getLocalizedWeatherState();
			String date = forecast.getDate();
			SimpleDateFormat sdf = WeatherUtils.getDateFormat(null);
			Date d;
			try {
				d = sdf.parse(date);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(d);
				// The zone is set after setTime, so HOUR_OF_DAY is read in the weather default
				// zone rather than the device zone; for example, an instant that is 00:00 in UTC
				// reads as hour 8 in a UTC+8 zone.
				calendar.setTimeZone(WeatherUtils.getDefaultTimeZone());
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				applyStateForHour(daystate, hour, forecast.getWeatherState());
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		resolveCondition();
	}

	private void applyLiveData(LiveDataInfo2 liveDataInfo) {
		if (liveDataInfo == null) {
			return;
		}

		liveState = liveDataInfo.getLocalizedWeatherState();
		// An unknown live state is stored as null, so a fallback to it yields null rather than the
		// unknown text, while the language-independent value and its code are still kept.
		if (StateDefinition2.isUnknown(liveState)) {
			liveState = null;
		}
		liveStateIgnoreLang = liveDataInfo.getWeatherState();
		liveStateENInt = StateDefinition2.getInstance().getCode(liveStateIgnoreLang);
		String date = liveDataInfo.getDate();
		SimpleDateFormat sdf = WeatherUtils.getDateFormat(null);
		Date d;
		try {
			d = sdf.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			calendar.setTimeZone(WeatherUtils.getDefaultTimeZone());
			liveStateHour = calendar.get(Calendar.HOUR_OF_DAY);
		} catch (ParseException e) {
			e.printStackTrace();
		}
	}

	public static ConditionInfo2 create(LiveDataInfo2 liveDataInfo,
			ArrayList<ForecastInfo2> forecastInfos, String date) {
		return new ConditionInfo2(liveDataInfo, forecastInfos, date);
	}

	private void resolveCondition() {
		// Worked cases: day and night both set and different gives the state pattern filled with
		// day, then night; day alone gives the day state; night alone gives the night state;
		// neither gives the live state, which may itself be null.
		if (dayState != null) {
			if (dayState.equals(nightState) || nightState == null) {
				// Same state all day or no night state: use the day state.
				condition = dayState;
				conditionIgnoreLang = dayStateIgnoreLang;
			} else {
				// conditionIgnoreLang is built with the same pattern so both forms stay parallel,
				// although the equals check above compares only the localized text.
				condition = String.format(FormatUtils.getStatePattern(), dayState,
						nightState);
				conditionIgnoreLang = String.format(FormatUtils.getStatePattern(), 
						dayStateIgnoreLang, nightStateIgnoreLang);
			}
		} else {
			// Use night or live data as fallback.
			if (nightState == null) {
				condition = liveState;
				conditionIgnoreLang = liveStateIgnoreLang;
			} else {
				condition = nightState;
				conditionIgnoreLang = nightStateIgnoreLang;
			}
		}
	}

	// The 8 o'clock forecast gives the day state, the 20 o'clock one the night state.
	private void applyStateForHour(String daystate, int hour, String dayStateIgnoreLang2) {
		switch (hour) {
		case 8:
			dayState = daystate;
			// An unknown localized state becomes null, but dayStateIgnoreLang and dayStateInt keep
			// the raw value, so the int column can hold a code while the text column is null.
			if (StateDefinition2.isUnknown(dayState)) {
				dayState = null;
			}
			this.dayStateIgnoreLang = dayStateIgnoreLang2;
			dayStateInt = StateDefinition2.getInstance().getCode(this.dayStateIgnoreLang);
			break;
		case 20:
			nightState = daystate;
			if (StateDefinition2.isUnknown(nightState)) {
				nightState = null;
			}
			this.nightStateIgnoreLang = dayStateIgnoreLang2;
			nightStateInt = StateDefinition2.getInstance().getCode(this.nightStateIgnoreLang);
			break;
		}
	}
	
	public Cursor toCursor() {
		Logger.debug("ConditionInfo", "toString " + toString());
		// Each call returns a new single-row cursor. The day and night int columns are 0 when no
		// matching forecast was found, and live_state_int is -1 without live data.
		MatrixCursor cursor = new MatrixCursor(WeatherUris.ConditionColumns.conditionColumns);
 		MatrixCursor.RowBuilder builder = cursor.newRow();
		builder.add("condition_date", date);
		builder.add("condition", condition);
		builder.add("day_state", dayState);
		builder.add("night_state", nightState);
		builder.add("day_state_int", dayStateInt);
		builder.add("night_state_int", nightStateInt);
		builder.add("live_state", liveState);
		builder.add("live_state_int", liveStateENInt);
		builder.add("live_state_hour", liveStateHour);
		
		builder.add("condition_ignore_lang", conditionIgnoreLang);
		builder.add("live_state_ignore_lang", liveStateIgnoreLang);
		builder.add("day_state_ignore_lang", dayStateIgnoreLang);
		builder.add("night_state_ignore_lang", nightStateIgnoreLang);

		return cursor;
	}

	public String getDate() {
		return date;
	}

	@Override
	public String toString() {
		return "ConditionInfo [condition=" + condition + ", morningState="
				+ dayState + ", nightState=" + nightState
				+ ", morningStateInt=" + dayStateInt + ", nightStateInt=" + nightStateInt
				+ ", liveStateHour=" + liveStateHour + ", liveState=" + liveState
				+ ", liveStateInt=" + liveStateENInt
				+ ", liveStateIgnoreLang=" + liveStateIgnoreLang
				+ ", nightStateIgnoreLang="
				+ nightStateIgnoreLang + ", dayStateIgnoreLang="
				+ dayStateIgnoreLang + ", conditionIgnoreLang="
				+ conditionIgnoreLang + ", date=" + date + "]";
	}

}
