/*
 * Reads this app's version name from the PackageManager, trims and lower-cases it, and returns an
 * empty string when the context is null or the package lookup fails.
 */
package device.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import app.log.Logger;

/**
 *  app version related utils
 */
public class VersionUtils {

	// check current app version
	public static String getVersionName(Context context) {
		// Without a context there is no PackageManager to ask, so the empty result is returned at
		// once.
		if (context == null) {
			return "";
		}
		String versionName;
		// package manager
		PackageManager packageManager = context.getPackageManager();
		// package info
		PackageInfo packageInfo = null;
		try {
			// get current package info
			packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);

			versionName = packageInfo.versionName;

			Logger.debug("Utils", "current app version name = " + packageInfo.versionName);

			// format
			versionName = versionName.trim().toLowerCase();

			if (!versionName.startsWith("")) {
				versionName = "" + versionName;
			}

			return versionName;

		} catch (PackageManager.NameNotFoundException e) {

			// Only NameNotFoundException is caught; it is logged and the method falls through to
			// the empty result below.
			Logger.debug("Utils", "getVersion error");

			e.printStackTrace();
		}

		return "";
	}
}
