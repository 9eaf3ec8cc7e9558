/*
 * Fetches current weather as raw bytes: it asks the WeatherSource for a URL, then downloads that
 * URL with a GET.
 */
package app.weather;

import android.text.TextUtils;

import app.config.AppConstants;
import app.log.Logger;

import java.util.concurrent.Callable;

public class CurrentWeatherDataTask implements AppConstants,Callable<byte[]>{
  private RequestParams params;

  private WeatherSource source;

  public CurrentWeatherDataTask(WeatherSource weatherSource,RequestParams params) {
    super();
    this.source = weatherSource;
    this.params = params;
  }

  @Override
  public byte[] call() {
	  Logger.debug("GetCurrentWeatherDataTask", "start");
    String url = null;
    byte[] data = null;
    // appContext is reached through the AppConstants interface this task implements.
    url = this.source.buildWeatherUrl(appContext,this.params);
    Logger.debug("GetCurrentWeatherDataTask", "url = " + url);
    // A null or empty URL ends the call with null, and no network request is made.
    if (TextUtils.isEmpty(url))
      return null;
    data = WeatherDownloader.downloadGet(url);
    Logger.debug("GetCurrentWeatherDataTask", "end");
	return data;
  }
  
}
