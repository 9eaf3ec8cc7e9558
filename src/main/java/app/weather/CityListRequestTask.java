/*
 * Runs on a worker thread to load a city's entry list from a WeatherSource. A non-empty result is
 * cached under the city's Chinese name, and the outcome is always reported through the callback,
 * even on failure.
 */
package app.weather;

import java.util.ArrayList;

import app.config.AppConstants;
import app.log.Logger;
import app.weather.WeatherSourceFactory.ResultCallback;
import app.weather.data.WeatherDataCache;

public class CityListRequestTask implements AppConstants,Runnable {

	  private  ResultCallback callback;
	  private WeatherSource source;
	  private ArrayList<CityInfo> cityList = null;	  
	  private RequestParams params;
	  private String cityName;
	  
	  
	  /**
	   * params and its cityInfo must be non-null, because the city name is read from them before
	   * the source and callback checks run.
	   */
	  public CityListRequestTask(WeatherSource weatherSource,RequestParams params, ResultCallback callback) {
	    this.params = params;
	    this.source = weatherSource;
	    this.cityName =  params.cityInfo.chineseCity;
	    this.callback = callback;
	    
	    if (source == null) {
	      throw new IllegalArgumentException("mWeatherSource is null");
	    }
	    if (callback == null) {
	      throw new IllegalArgumentException("callback is null");
	    }
	  }

	  public void run() {
	    Logger.debug("ReqeustNetCityListTask", "net such city is  " + cityName);
	    ArrayList<CityInfo> list = null;
	    try {
	      list = this.source.loadEntries(appContext,this.params);
	      if(null != list && list.size() != 0){
	        WeatherDataCache.putCache(cityName, list);
	      }
	    } catch (Exception e) {
	    	Logger.debug("ReqeustNetCityListTask", "requestData error " + e.toString());

	      
	    } finally{
	      // Runs on every path, so the callback gets null when loading threw or returned null, and
	      // an uncached empty list when one came back.
	      callback.onResult(cityName,list);
	    }
	    
	    
	  }

}
