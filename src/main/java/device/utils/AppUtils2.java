/*
 * Starts the weather app's service with an explicit intent carrying a fixed action and package,
 * doing so only below Android 8.0; from 8.0 on only the debug log line runs.
 */
package device.utils;

import android.content.Context;
import android.content.Intent;

import app.log.Logger;

/**
 * 应用的辅助工具类
 */
public class AppUtils2 {

	// 启动天气服务
	public static void startSsuiWeatherService(Context context) {
		Intent i = new Intent();
		i.setAction("com.evbeto.weather.startWeatherAppService");
		i.setPackage("com.evbeto.weather");
		// 启动服务
		if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.O) {
			context.startService(i);
		}
		Logger.debug("AppUtils", "startSsuiWeatherService");
	}

}
