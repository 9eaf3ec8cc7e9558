/*
 * Runs on a worker thread to fetch a city's forecast group from a WeatherSource, store it and
 * report the outcome. A fetch counts as usable only when the group has a second day. In that case
 * it is saved to the database and a success statistic is logged, and the in-memory cache is
 * updated only if the database save succeeded. Otherwise a statistic carrying the request
 * parameters is logged.
 */
package app.weather;

import app.config.AppConstants;
import app.log.Logger;
import app.stat.StatLogger;
import app.weather.WeatherSourceFactory.ResultCallback;
import app.weather.data.WeatherDataCache;
import app.weather2.WeatherDbUtils;

import java.util.HashMap;
import java.util.Map;

public class ForecastDataTask implements AppConstants, Runnable{

  private ResultCallback callback;
  private WeatherSource source;  
  private RequestParams params;
  private String cityName;  
  private String cityKey;

  
  public ForecastDataTask(WeatherSource weatherSource,String cityName, String cityId,RequestParams params, ResultCallback callback) {
    this.source = weatherSource;
    this.cityName =  cityName;    
    this.callback = callback;
    this.cityKey = cityId;
    this.params = params;
    
    if (source == null) {
      throw new IllegalArgumentException("mWeatherSource is null");
    }
    if (callback == null) {
      throw new IllegalArgumentException("callback is null");
    }

  }

  public void run() {
    Logger.debug("ForecastDataTask", "net such city is  " + cityName);
    ForecastDataGroup2 forecastData = null;
    try {
      forecastData = this.source.fetchWeather(appContext,this.params);    
      // Day 1 must be present, because its city code is also read for the statistics below.
      if(null != forecastData 
          && null != forecastData.getDay(1)){
        boolean saved2Db = WeatherDbUtils.saveCity(forecastData, cityKey);
        
        Map<String,String> result = new HashMap<String,String>();
        result.put("city", forecastData.getDay(1).getCityCode());
        if (null != params && null != params.cityInfo) {
        	result.put("chineseCityAndId", params.cityInfo.chineseCityAndId);
        } else {
        	result.put("chineseCityAndId", "");
        }
        StatLogger.logEventWithParams("data_result_ok", "", result);
        if(saved2Db){
            WeatherDataCache.saveGroup(forecastData, cityKey);
        }        
      }else{
        Map<String,String> nullMap = new HashMap<String,String>();
        nullMap.put("params", String.valueOf(this.params));
        StatLogger.logEventWithParams("data_first_null", "", nullMap);

      }
    } catch (Exception e) {
    	Logger.debug("ForecastDataTask", "requestData error " + e.toString());

    } finally{
      // Runs on every path, so the callback receives null when the fetch threw or returned null,
      // and the fetched group even when it was not saved or cached.
      callback.onResult(cityName, forecastData);
    }
    
    
  }
}
