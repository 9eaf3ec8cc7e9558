package adjump;

import android.content.Context;
import android.content.Intent;

import com.evbeto.weather.sdk.weather.bean.AQIInfo;
import com.evbeto.weather.sdk.weather.bean.TwentyFourInfo;
import com.global.weather.mvp.ui.view.main.Weather48HoursActivity;
import com.global.weather.mvp.ui.view.main.WeatherAqiQualitySecondActivity;

/**
 * Opens the screen a tap on the main page leads to, after the ad shown for that tap has closed.
 */
public class AdJumper {

    public static final AdJumper INSTANCE = new AdJumper();

    /** City management, started as its own startManageCityActivity starts it. */
    private static final String CITY_MANAGE = "com.global.weather.mvp.ui.view.city.CityManageActivity";

    private AdJumper() {
    }

    public void open(Context context, AdJumpParams params) {
        if (context == null || params == null) {
            return;
        }
        switch (params.type) {
            case 2:
                Weather48HoursActivity.instance(context, (TwentyFourInfo) params.data, params.date);
                break;
            case 3:
                WeatherAqiQualitySecondActivity.instance(context, (AQIInfo) params.data);
                break;
            case 4:
                context.startActivity(new Intent().setClassName(context, CITY_MANAGE));
                break;
            default:
                break;
        }
    }
}
