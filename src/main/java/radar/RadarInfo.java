package radar;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dmstudio.weather.R;
import com.evbeto.weather.sdk.city.LocationData;
import com.evbeto.weather.sdk.weather.data.WeatherCityInfo;

import app.context.AppContextHolder2;
import app.network.HostRedirect;

/**
 * The precipitation radar of a place: the radar page for its coordinates (on the app's weather
 * host, which the weather.server setting points elsewhere), the radar card's icon, and opening
 * the page.
 */
public class RadarInfo {

    private static final String RADAR_PAGE = "https://api.example/weather/radar.html?lat=%s&lon=%s";

    private boolean shown;

    /** The radar page of a city; empty when the city has no coordinates. */
    public static String getRadarUrl(WeatherCityInfo city) {
        if (city == null || TextUtils.isEmpty(city.latitude) || TextUtils.isEmpty(city.longitude)) {
            return "";
        }
        return pageOf(city.latitude, city.longitude);
    }

    /** The radar page of the place last located; empty while none is. */
    public static String getRadarUrl() {
        return getSavedLocation();
    }

    /** The radar page of the place last located; empty while none is. */
    public static String getSavedLocation() {
        LocationData location = AppContextHolder2.locationData;
        if (location == null || (location.latitude == 0 && location.longitude == 0)) {
            return "";
        }
        return pageOf(String.valueOf(location.latitude), String.valueOf(location.longitude));
    }

    private static String pageOf(String latitude, String longitude) {
        return HostRedirect.rewrite(String.format(RADAR_PAGE, Uri.encode(latitude), Uri.encode(longitude)));
    }

    public static int getIconResId() {
        return R.drawable.app_weather_radar;
    }

    public static void loadRadarIcon(ImageView view) {
        if (view != null) {
            view.setImageResource(getIconResId());
        }
    }

    /** Opens the radar page; nothing happens for an empty page or a gone activity. */
    public static void openRadar(Activity activity, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no app on the device shows web pages
        }
    }

    /** Shows the radar card's icon once until the next reset. */
    public void show(ImageView view) {
        if (shown) {
            return;
        }
        loadRadarIcon(view);
        shown = true;
    }

    public void reset() {
        shown = false;
    }
}
