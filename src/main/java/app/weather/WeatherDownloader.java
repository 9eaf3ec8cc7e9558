/*
 * Downloads weather data over HttpURLConnection with up to three attempts. It returns the response
 * body bytes, or null once every attempt has failed. Each attempt rewrites the address through
 * HostRedirect, sets the user agent, the JSON content type, gzip acceptance and fixed timeouts,
 * and counts only HTTP 200 as success. downloadPost also writes the encoded body and records stat
 * events for success, for other codes and for exceptions. Gzip-encoded bodies pass through
 * gunzipStream before WeatherUtils.readAllBytes collects them.
 */
package app.weather;

import android.text.TextUtils;
import android.util.Log;

import app.json.JsonEncoder;
import app.network.HostRedirect;
import app.provider.UserAgentProvider;
import app.stat.StatLogger;

import device.utils.StringUtils2;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPInputStream;

class WeatherDownloader {

    static byte[] downloadGet(String address) {
        // A null or empty address throws before any network attempt instead of returning null.
        if (address == null || "".equals(address)) {
            throw new IllegalArgumentException("The weather data address is null");
        }

        HttpURLConnection urlConnection = null;
        final int retryTime = 3;
        // There are three attempts in total. With retryDelay, the waits before the second and
        // third attempts are 5000 and 10000 ms, adding up to 15 s of sleep on top of the timeouts.
        for (int nRetry = 0; nRetry < retryTime; ++nRetry) {
            try {
                if (nRetry != 0) {
                    // If the thread is interrupted during this sleep, the catch below logs it and
                    // the loop goes on to the next attempt.
                    TimeUnit.MILLISECONDS.sleep(retryDelay(nRetry));
                }

                // The address is rewritten on each attempt, so every retry uses whatever
                // HostRedirect returns at that moment.
                URL url = new URL(HostRedirect.rewrite(address));
                WeatherLog.debug("DownloadWeatherSource", "download url is " + url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                String ua = UserAgentProvider.getUserAgent();
                if (StringUtils2.isNotEmpty(ua)) {
                    urlConnection.setRequestProperty("User-Agent", ua);
                }
                urlConnection.addRequestProperty("Content-Type", "application/json");
                urlConnection.addRequestProperty("Accept-Encoding", "gzip");
                // Each attempt allows 15 s to connect and 20 s between reads.
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(20000);

                urlConnection.connect();
                // The value stays -1 when getResponseCode throws. That sends the attempt into the
                // non-200 branch, so it fails and is retried without reaching the outer catch.
                int responseCode = -1;
                try {
                    responseCode = urlConnection.getResponseCode();
                    WeatherLog.debug("DownloadWeatherSource", "responseCode " + responseCode);
                } catch (Exception e) {
                    WeatherLog.debug("DownloadWeatherSource", "download error : " + e);
                }
                // Any other status, including other 2xx codes, counts as a failed attempt.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String encoding = urlConnection.getContentEncoding();
                    InputStream is = null;
                    try {
                        WeatherLog.debug("DownloadWeatherSource", "contentCode : " + encoding);
                        is = urlConnection.getInputStream();
                        // contains also matches values such as 'x-gzip'.
                        if (StringUtils2.isNotEmpty(encoding) && encoding.contains("gzip")) {
                            is = gunzipStream(is);
                        }
                        // The finally block closes the stream and disconnects before this value
                        // reaches the caller. A read error inside readAllBytes is thrown, so a
                        // truncated body is retried like any other failure.
                        return WeatherUtils.readAllBytes(is);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        urlConnection.disconnect();
                    }
                } else {
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                WeatherLog.error("DownloadWeatherSource", e.toString(), e);
                e.printStackTrace();
            }
        }

        // Reached only after all three attempts have failed.
        return null;
    }

    static byte[] downloadPost(String address, String body) {
        if (address == null || "".equals(address)) {
            throw new IllegalArgumentException("The weather data address is null");
        }

        HttpURLConnection urlConnection = null;
        OutputStream os = null;
        final int retryCount = 3;
        // The counter advances at the end of each pass, after the finally block, so every failure
        // path still uses up one attempt.
        int i = 0;
        while (i < retryCount) {
            try {
                if (i != 0) {
                    TimeUnit.MILLISECONDS.sleep(retryDelay(i));
                }
                URL url = new URL(HostRedirect.rewrite(address));
                WeatherLog.debug("DownloadWeatherSource", "download url is " + url);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("POST");
                urlConnection.setDoOutput(true);

                String ua = UserAgentProvider.getUserAgent();
                if (StringUtils2.isNotEmpty(ua)) {
                    urlConnection.setRequestProperty("User-Agent", ua);
                }
                urlConnection.addRequestProperty("Content-Type", "application/json");
                urlConnection.addRequestProperty("Accept-Encoding", "gzip");
                urlConnection.setConnectTimeout(15000);
                urlConnection.setReadTimeout(20000);

                // A null or empty body sends no payload. Otherwise the string goes through
                // JsonEncoder.encode and is written as UTF-8 before the response code is read,
                // because reading the code completes the request.
                if (!TextUtils.isEmpty(body)) {
                    String sendContent = JsonEncoder.encode(body);
                    os = urlConnection.getOutputStream();
                    os.write(sendContent.getBytes("UTF-8"));
                    os.flush();
                    // This close ends the request body. The outer finally closes os again, which
                    // covers the case where write or flush threw before reaching here.
                    os.close();
                }

                int responseCode = -1;
                try {
                    responseCode = urlConnection.getResponseCode();
                    WeatherLog.debug("DownloadWeatherSource", "responseCode " + responseCode);
                } catch (Exception e) {
                    WeatherLog.debug("DownloadWeatherSource", "download error : " + e);
                    // The body and stack trace are reported as well, and the attempt then carries
                    // on as a non-200 response with code -1.
                    Map<String, String> mapDownload = new HashMap<>();
                    mapDownload.put("body", body);
                    mapDownload.put("error", Log.getStackTraceString(e));
                    StatLogger.logEventWithParams("hp_code_error", "", mapDownload);
                }
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    String encoding = urlConnection.getContentEncoding();
                    InputStream is = null;
                    try {
                        Map<String, String> mapCode = new HashMap<>();
                        mapCode.put("body", body);
                        // Success is reported before the body is read, so this event is sent even
                        // if the read then fails and the attempt is retried.
                        StatLogger.logEventWithParams("hp_cd_ok", "", mapCode);
                        WeatherLog.debug("DownloadWeatherSource", "contentCode : " + encoding);
                        is = urlConnection.getInputStream();
                        if (StringUtils2.isNotEmpty(encoding) && encoding.contains("gzip")) {
                            is = gunzipStream(is);
                        }
                        return WeatherUtils.readAllBytes(is);
                    } finally {
                        if (is != null) {
                            is.close();
                        }
                        urlConnection.disconnect();
                    }
                } else {
                    // The failing code is reported with the body. A code of -1 here means the
                    // status could not be read.
                    Map<String, String> mapNoCode = new HashMap<>();
                    mapNoCode.put("body", body);
                    mapNoCode.put("code", String.valueOf(responseCode));
                    StatLogger.logEventWithParams("hp_cd_no_ok", "", mapNoCode);
                    urlConnection.disconnect();
                }
            } catch (Exception e) {
                WeatherLog.error("DownloadWeatherSource", e.toString(), e);
                Map<String, String> mapDownload = new HashMap<>();
                mapDownload.put("body", body);
                mapDownload.put("error", Log.getStackTraceString(e));
                StatLogger.logEventWithParams("hp_down_error", "", mapDownload);
                e.printStackTrace();
            } finally {
                try {
                    if (os != null)
                        os.close();
                } catch (IOException ignore) {}
            }
            ++i;
        }

        return null;
    }


    /**
     * Peeks at two bytes through a BufferedInputStream and resets, so that GZIPInputStream, which
     * reads the header itself, starts at the first byte. If the header check throws, the buffered
     * stream is returned after an attempted reset instead of the GZIP wrapper.
     */
    private static InputStream gunzipStream(InputStream inputStream) {
        InputStream result = inputStream;
        BufferedInputStream bis = new BufferedInputStream(inputStream);

        bis.mark(2);
        // Wrap in GZIP only when the stream has data to read.
        byte[] header = new byte[2];
        try {
            // With no bytes at all, the stream is returned without a GZIP wrapper.
            if (bis.read(header) == -1) {
                return result;
            }
            bis.reset();
            result = new GZIPInputStream(bis);
        } catch (IOException e) {
            e.printStackTrace();
            try {
                bis.reset();
            } catch (IOException ignore) {}
            result = bis;
        }
        return result;
    }

    /**
     * Backoff grows linearly: attempt n waits 5000 × n ms, for example 10000 ms before attempt 2.
     */
    private static int retryDelay(int retryTime) {
        return 5 * 1000 * retryTime;
    }
}
