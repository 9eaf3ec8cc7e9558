/*
 * Derives a day's temperature text from one live observation and a list of forecasts, in both
 * Celsius and Fahrenheit. Construction goes through create: the live data is read first, then the
 * forecast at hour 8 sets the morning value and the one at hour 20 sets the night value.
 * resolveTemperatures then picks one of four formatters according to which of the two were found.
 * The results stay in fields, and toString shows a few of them.
 */
package weather.index;

import app.weather.FormatUtils;
import app.weather.WeatherUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class TemperatureInfo2 {
	
	private String liveStateHour;
	/**
	 * Hour of the live observation in WeatherUtils' default time zone; it stays 0 without live
	 * data or when the date fails to parse.
	 */
	private int liveStateHourValue;
	
	private String temperature;
	private String morningTemperature;
	private String nightTemperature;
	private String liveTemperature;
	
	private String temperatureFahrenheit;
	private String morningTemperatureFahrenheit;
	private String nightTemperatureFahrenheit;
	private String liveTemperatureFahrenheit;
	
	private String liveTemperatureCelsius;
	
	/**
	 * Set together with morningTemperature, as liveTemperatureFallback is set together with
	 * nightTemperature; the formatters use both to build liveTemperatureCelsius.
	 */
	private String liveTemperatureRaw;
	
	private String liveTemperatureFallback;
	
	private TemperatureInfo2(LiveDataInfo2 liveDataInfo,
			ArrayList<ForecastInfo2> forecastInfos) {
		// A null liveDataInfo is allowed, but a null forecast list makes the loop throw; the
		// resolved texts depend only on the forecast values.
		applyLiveData(liveDataInfo);
		parseForecasts(forecastInfos);
	}

	private void parseForecasts(ArrayList<ForecastInfo2> forecastInfos) {
		for (ForecastInfo2 forecast : forecastInfos) {
			
			String temperature = forecast.getTemperature();
			String date = forecast.getDate();
			SimpleDateFormat sdf = WeatherUtils.getDateFormat(null);
			Date d;
			try {
				d = sdf.parse(date);
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(d);
				calendar.setTimeZone(WeatherUtils.getDefaultTimeZone());
				int hour = calendar.get(Calendar.HOUR_OF_DAY);
				applyHourlyTemperature(temperature, hour);
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		// Runs once after every forecast has been seen, so the last 8 o'clock entry and the last
		// 20 o'clock entry decide the result.
		resolveTemperatures();
	}
	
	private void resolveTemperatures() {
		// Example: a morning of 25 and a night of 15 give the temperature pattern filled with 15,
		// then 25, plus the Celsius sign, and 59, then 77, plus the Fahrenheit sign. When neither
		// is found, each output is N/A with no unit.
		if (morningTemperature == null) {
			if (nightTemperature == null) {
				useUnavailable();
			} else {
				useNightOnly();
			}
		} else {
			if (nightTemperature == null) {
				useMorningOnly();
			} else {
				useMorningAndNight();
			}
		}
	}
	
	private void applyLiveData(LiveDataInfo2 liveDataInfo) {
		if (liveDataInfo == null) {
			return;
		}
		String temperature = liveDataInfo.getTemperature();
		liveTemperature = temperature;
		liveTemperatureFahrenheit = toFahrenheit(temperature);
		liveStateHour = temperature;
		
		String date = liveDataInfo.getDate();
		SimpleDateFormat sdf = WeatherUtils.getDateFormat(null);
		Date d;
		try {
			d = sdf.parse(date);
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);
			calendar.setTimeZone(WeatherUtils.getDefaultTimeZone());
			liveStateHourValue = calendar.get(Calendar.HOUR_OF_DAY);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
	}
	
	public static TemperatureInfo2 create(LiveDataInfo2 liveDataInfo,
			ArrayList<ForecastInfo2> forecastInfos) {
		return new TemperatureInfo2(liveDataInfo, forecastInfos);
	}
	
	private void useUnavailable() {
		temperature = "N/A";
		temperatureFahrenheit = "N/A";
		liveTemperatureCelsius = "N/A";
	}

	private void useNightOnly() {
		// A night value that is not a number passes through toFahrenheit unchanged, so both unit
		// signs get appended to the same text.
		temperature = nightTemperature + "\u2103";
		temperatureFahrenheit = nightTemperatureFahrenheit + "\u2109";
		liveTemperatureCelsius = liveTemperatureFallback + "\u2103";
	}

	private void useMorningOnly() {
		temperature = morningTemperature + "\u2103";
		temperatureFahrenheit = morningTemperatureFahrenheit + "\u2109";
		liveTemperatureCelsius = liveTemperatureRaw + "\u2103";
	}

	private void useMorningAndNight() {
		// The night value goes first in the pattern and the morning value second, for all three
		// outputs.
		temperature = String.format(FormatUtils.getTemperaturePattern(),
				nightTemperature, morningTemperature) + "\u2103";
		temperatureFahrenheit = String.format(FormatUtils.getTemperaturePattern(),
				nightTemperatureFahrenheit, morningTemperatureFahrenheit) + "\u2109";
		liveTemperatureCelsius = String.format(FormatUtils.getTemperaturePattern(),
				liveTemperatureFallback, liveTemperatureRaw) + "\u2103";
	}
	
	/**
	 * 25 gives 77, and -3 gives 26 because the cast truncates 26.6; 25.5 gives 77. Text such as
	 * N/A or null is returned unchanged.
	 */
	private static String toFahrenheit(String celsius) {
		try {
			double c = Double.parseDouble(celsius);
			int f = (int) (c * 1.8 + 32);
			celsius = String.valueOf(f);
		} catch (Exception e) {
			// Values that are not numbers are returned unchanged.
		}
		return celsius;
	}
	
	// The 8 o'clock forecast gives the morning value, the 20 o'clock one the night value.
	private void applyHourlyTemperature(String daytem, int hour) {
		switch (hour) {
		case 8:
			morningTemperature = daytem;
			morningTemperatureFahrenheit = toFahrenheit(daytem);
			liveTemperatureRaw = daytem;
			break;
		case 20:
			nightTemperature = daytem;
			nightTemperatureFahrenheit = toFahrenheit(nightTemperature);
			liveTemperatureFallback = nightTemperature;
			break;
		}
	}
	
	@Override
	public String toString() {
		return "TemperatureInfo [temperature=" + temperature
				+ ", morningTemperature=" + morningTemperature
				+ ", nightTemperature=" + nightTemperature
				+ ", liveTemperature=" + liveTemperature
				+ ", liveStateHour=" + liveStateHourValue + "]";
	}
}
