/*
 * Builds a flat string-to-string map of device, app, network, screen and locale details under
 * short keys. Each key is an instance val, and getPublicParams is open so that a subclass can add
 * or override entries. The method reads the current state of the system each time it is called, so
 * no result is cached between calls.
 */
package analytics

import android.app.Application
import android.os.Build
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.DeviceUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.ScreenUtils
import java.util.HashMap
import java.util.Locale

/**
 *公共参数
 */
open class PublicParams {

    /**
     * When this is null, only the three identifier entries are skipped; the package-name lookup
     * further down still dereferences it.
     */
    var app: Application? = null

    /**
     * These vals hold the key names used in the map, not the values themselves.
     */
    val COUNTRYCODE="countryCode"
    val COUNTRY = "cn"
    val LGG = "lag"
    val MODEL = "m"
    val BUILD = "b"
    val VERSION_NAME = "vn"
    val VERSION_CODE = "vc"
    val TARGETSDK_VERSION ="targetsdkversion"
    val MINSDK_VERSION ="minsdkversion"
    val PKGID = "pk"
    val S_W = "screenWidth"
    val S_H = "screenHeight"
    val PIXELS = "pixels"
    val DENSITY = "density"
    val UA = "ua"
    val OS = "os"
    val OSV = "ov"
    val CAR = "car"
    val ANDROIDID = "aid"
    val GOOGLEID = "gid"
    val DURATION = "s_d_t"
    val IMEI = "i"
    val _UUID_ = "uuid"
    val NET = "net"
    val MAC = "mac"
    val IP = "ip"
    val INSTALLED_SET="installedSet"
    val APPID = "ai"
    val CHANNEL = "channel"
    val THRID_AD_PLATFROM_NAME = "thrid_ad_platfrom_name"
    val THRID_AD_PLATFROM_CODE = "thrid_ad_platfrom_code"
    open fun getPublicParams(): HashMap<String, String> {
        // The initial capacity of 30 is enough for the roughly 26 entries added below.
        val map = HashMap<String, String>(30)
        app?.let {
            map.put(IMEI, DeviceUtils.getAndroidID())
            map.put(ANDROIDID, DeviceUtils.getAndroidID())
            map.put(_UUID_, DeviceUtils.getUniqueDeviceId())
        }

        // The network type is stored as its enum constant name.
        map.put(NET, NetworkUtils.getNetworkType().name)
        map.put(IP, NetworkUtils.getIPAddress(true))
        map.put(MODEL, DeviceUtils.getModel())
        map.put(OS, "Android")
        map.put(OSV, Build.VERSION.RELEASE)
        map.put(MAC, DeviceUtils.getMacAddress())
        // Numeric values are turned into strings by concatenating them with an empty string,
        // because the map holds only strings.
        map.put(TARGETSDK_VERSION, "" + AppUtils.getAppTargetSdkVersion())
        map.put(MINSDK_VERSION, "" + AppUtils.getAppMinSdkVersion())
        map.put(S_W, "" + ScreenUtils.getScreenWidth())
        map.put(S_H, "" + ScreenUtils.getScreenHeight())
        map.put(PIXELS, "" + ScreenUtils.getScreenDensityDpi())
        map.put(DENSITY, "" + ScreenUtils.getScreenDensity())
        // Falls back to "unknown" when the http.agent property is null or empty.
        map.put(UA, if (System.getProperty("http.agent").isNullOrEmpty()
        ) "unknown" else System.getProperty("http.agent"))

        val defualt = Locale.getDefault()
        map.put(COUNTRY, defualt.country)
        map.put(LGG, defualt.language)

        // Builds one string of seven segments, each followed by "&". Most segments join two Build
        // fields with no separator between them, so the pattern looks like
        // "PRODUCT&CODENAMEMANUFACTURER&USERRELEASE&...&DISPLAYID&", with the serial appended
        // after the last "&".
        val buildStr = StringBuilder()
        buildStr.append(Build.PRODUCT)
        buildStr.append("&")
        buildStr.append(Build.VERSION.CODENAME)
        buildStr.append(Build.MANUFACTURER)
        buildStr.append("&")
        buildStr.append(Build.USER)
        buildStr.append(Build.VERSION.RELEASE)
        buildStr.append("&")
        buildStr.append(Build.BRAND)
        buildStr.append(Build.MODEL)
        buildStr.append("&")
        buildStr.append(Build.DEVICE)
        buildStr.append(Build.BOARD)
        buildStr.append("&")
        buildStr.append(Build.FINGERPRINT)
        buildStr.append(Build.HARDWARE)
        buildStr.append("&")
        buildStr.append(Build.DISPLAY)
        buildStr.append(Build.ID)
        buildStr.append("&")
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            try {
                // On API 26 and above, getSerial can throw when the permission is missing. Any
                // exception is swallowed here, which leaves the final segment empty.
                buildStr.append(Build.getSerial())
            } catch (e: Exception) {
            }
        }
        map[BUILD] = buildStr.toString()

        buildStr.setLength(0)

        // The package name is read through app, so app must be assigned before this method runs.
        map.put(PKGID, app!!.packageName)
        map.put(VERSION_NAME, AppUtils.getAppVersionName())
        map.put(VERSION_CODE, "" + AppUtils.getAppVersionCode())
        //渠道ID
        map.put(CHANNEL, "google")
        //本app的唯一ID
        map.put(APPID, "9999")
        return map
    }
}
