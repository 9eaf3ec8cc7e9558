/*
 * Fetches forecast data as raw bytes with a POST: the WeatherSource supplies the request URL
 * through buildAlertUrl and the request body through buildForecastUrl. Before the request is sent,
 * the city and coordinate parameters are logged as one statistics event and the body as another.
 */
package app.weather;

import android.text.TextUtils;

import app.config.AppConstants;
import app.log.Logger;
import app.stat.StatLogger;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class ForecastWeatherDataTask implements AppConstants,Callable<byte[]>{
	  private RequestParams params;

	  private WeatherSource source;

	  public ForecastWeatherDataTask(WeatherSource weatherSource,RequestParams params) {
	    super();
	    this.source = weatherSource;
	    this.params = params;
	  }

	  @Override
	  public byte[] call() {
		  Logger.debug("GetForcastWeatherDataTask", "start");
	    String url = null;
	    byte[] data = null;
	    url = this.source.buildAlertUrl(appContext,this.params);
	    Logger.debug("GetForcastWeatherDataTask", "url = " + url);
	    
	    Map<String, String> requestParamsMap = new HashMap<String, String>();
	    // params must be non-null here. A missing cityInfo is logged as "empty" for all three city
	    // fields, while latitude and longitude are logged as they are.
	    requestParamsMap.put("cityId", (null == params.cityInfo) ? "empty" : params.cityInfo.id);
	    requestParamsMap.put("city_name", null == params.cityInfo ? "empty" : params.cityInfo.chineseCity);
	    requestParamsMap.put("chineseCityAndId", null == params.cityInfo ? "empty" : params.cityInfo.chineseCityAndId);
	    requestParamsMap.put("lat", params.latitude);
	    requestParamsMap.put("lot", params.longitude);
	    
		StatLogger.logEventWithParams("requst_params", "", requestParamsMap);

	    
	    String bodyString = this.source.buildForecastUrl(appContext, this.params);
	    
	    Map<String, String> requestBodyMap = new HashMap<String, String>();
	    requestBodyMap.put("body", bodyString);
		StatLogger.logEventWithParams("requst_body", "", requestBodyMap);

	    
	    // This check comes after both statistics events, so an empty URL still logs them and then
	    // returns null without a request.
	    if (TextUtils.isEmpty(url))
	      return null;
	    data = WeatherDownloader.downloadPost(url,bodyString);
	    Logger.debug("GetForcastWeatherDataTask", "end");
		return data;
	  }
}
