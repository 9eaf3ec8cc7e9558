package auth;

import android.content.Context;
import android.location.Location;

import com.android.core.callback.CommonCallback;
import com.evbeto.weather.sdk.city.LocationData;

import app.context.AppContextHolder;
import app.location.LocationHelper;
import app.location.LocationMapper;
import app.location.LocationResolver;
import app.weather4.CityWeatherManager;
import presenter.PresenterFactory;
import request.RequestError;

/**
 * Whether the user lets the app work (they have not turned the service off), and the location
 * retry that the background jobs start when the current city could not be found: locate, map the
 * place to a city and save it as the location city, as the main screen does.
 */
public class AuthorizationChecker {

    private static final String TAG = "AuthorizationChecker";

    public static boolean isAuthorized(Context context) {
        return !AuthDialogManager.isAuthDisabled();
    }

    /** Locates again if the user allows the service. */
    public static void check() {
        if (isAuthorized(AppContextHolder.getContext())) {
            startLocation();
        }
    }

    public static void recheck() {
        check();
    }

    public static void startLocation() {
        final LocationResolver.LocationCallback save = info -> {
            LocationData data = LocationMapper.toLocationData(info);
            if (data != null) {
                CityWeatherManager.getInstance().saveLocation(data);
            }
        };
        LocationHelper.getInstance().requestLocation(new CommonCallback<Location>(PresenterFactory.DEFAULT) {
            @Override
            protected void onSuccess(Location location) {
                LocationResolver.resolveFromSystemLocation(location, save, TAG);
            }

            @Override
            protected void onError(RequestError error) {
                if (error.getCode() == LocationHelper.NO_SYSTEM_LOCATION) {
                    LocationResolver.resolveCachedLocation(save, TAG);
                }
            }
        });
    }
}
