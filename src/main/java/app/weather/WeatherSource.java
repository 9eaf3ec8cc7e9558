/*
 * The base for weather providers. Subclasses supply URL builders and parsers, and the two final
 * methods run the shared flow. loadEntries downloads the request URL with GET and parses city
 * entries, or returns an empty list when nothing was downloaded. fetchWeather submits the
 * current-weather and forecast tasks to the IO executor so they run at the same time, waits for
 * both, and hands both byte arrays to parseWeather. It records start, end and error stat events
 * with the elapsed time.
 */
package app.weather;

import android.content.Context;
import android.util.Log;

import app.executor2.AppExecutors;
import app.stat.StatLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Future;

abstract class WeatherSource {

    abstract String buildWeatherUrl(Context context, RequestParams params);
    abstract String buildForecastUrl(Context context, RequestParams params);
    abstract String buildAlertUrl(Context context, RequestParams params);
    abstract ArrayList<CityInfo> parseEntries(byte[] content);
    abstract String buildRequestUrl(Context context, RequestParams params);
    abstract ForecastDataGroup2 parseWeather(byte[] weatherBytes, byte[] forecastBytes, RequestParams params);

    final ArrayList<CityInfo> loadEntries(Context context, RequestParams params) {
        byte[] content = WeatherDownloader.downloadGet(buildRequestUrl(context, params));
        if (content != null) {
            return parseEntries(content);
        }
        return new ArrayList<>();
    }

    final ForecastDataGroup2 fetchWeather(Context context, RequestParams params) {
        long startTime = System.currentTimeMillis();
        try {
            WeatherLog.debug("AbstractSource", "start");
            byte[] weatherContent;
            byte[] forecastContent;
            Map<String, String> mapStart = new HashMap<>();
            try {
                // cityInfo may be missing, and any exception here just leaves the key out of the
                // stat event.
                mapStart.put("chineseCityAndId", params.cityInfo.chineseCityAndId);
            } catch (Exception ignore) { }
            StatLogger.logEventWithParams("hp_start", "", mapStart);
            Future<byte[]> weatherFuture = AppExecutors.submitIo(new CurrentWeatherDataTask(this, params));
            Future<byte[]> forecastFuture = AppExecutors.submitIo(new ForecastWeatherDataTask(this, params));
            // get blocks the calling thread until each task is done. A failure inside a task comes
            // out here as an exception and leads to the error branch.
            weatherContent = weatherFuture.get();
            forecastContent = forecastFuture.get();
            WeatherLog.debug("AbstractSource", "end");
            // parseWeather runs only after both downloads have finished, whichever of the two ends
            // first.
            ForecastDataGroup2 result = parseWeather(weatherContent, forecastContent, params);
            long period = System.currentTimeMillis() - startTime;
            Map<String, String> mapEnd = new HashMap<>();
            try {
                mapEnd.put("chineseCityAndId", params.cityInfo.chineseCityAndId);
            } catch (Exception ignore) { }
            mapEnd.put("s_d_t", String.valueOf(period));
            // A null result is reported as 0 days.
            mapEnd.put("count", String.valueOf(result == null ? 0 : result.getDayCount()));
            StatLogger.logEventWithParams("hp_end", "", mapEnd);
            return result;
        } catch (Exception e) {
            WeatherLog.debug("AbstractSource", "getWeatherData :" + Log.getStackTraceString(e));
            long period = System.currentTimeMillis() - startTime;
            Map<String, String> mapError = new HashMap<>();
            mapError.put("s_d_t", String.valueOf(period));
            mapError.put("error", Log.getStackTraceString(e));
            mapError.put("params", String.valueOf(params));
            StatLogger.logEventWithParams("hp_error", "", mapError);
            // Any failure, including an interrupt while waiting, returns null after the error
            // event is logged.
            return null;
        }
    }
}
