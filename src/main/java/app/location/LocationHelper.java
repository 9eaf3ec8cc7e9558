/*
 * Gives callers one location, either at once from a provider's cached fix or later from a one-shot
 * update listener. requestLocation checks the cached fixes of GPS and then network, and otherwise
 * registers a listener with the first enabled of network and then GPS. That listener stays in the
 * shared pending list until it fires or stopLocation removes it. Both methods reach the
 * LocationManager through AppContextHolder's context. pending has its own lock because updates
 * arrive on the main looper while callers may run on other threads.
 */
package app.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.android.core.callback.CommonCallback;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContextHolder;
import request.RequestError;

/**
 * One location fix from the system for whoever asks: the last known location if the system has
 * one, else the next update of the first enabled provider. With no provider enabled the callback
 * gets the error code NO_SYSTEM_LOCATION and an empty message, on which the screens fall back to
 * the network location. stopLocation drops what is still waiting.
 */
public class LocationHelper {

    /**
     * Error code of the RequestError sent when no provider is enabled, so callers can tell it
     * apart from the permission failure, which is built from a message alone.
     */
    public static final int NO_SYSTEM_LOCATION = -1234;

    private static final LocationHelper INSTANCE = new LocationHelper();

    /**
     * Listeners registered with the LocationManager that have not fired yet; stopLocation
     * unregisters and clears them all.
     */
    private final List<LocationListener> pending = new ArrayList<>();

    private LocationHelper() {
    }

    public static LocationHelper getInstance() {
        return INSTANCE;
    }

    public void requestLocation(final CommonCallback<Location> callback) {
        Context context = AppContextHolder.getContext();
        final LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                // A cached fix answers at once on the calling thread, and no listener is
                // registered then.
                Location last = manager.getLastKnownLocation(provider);
                if (last != null) {
                    callback.onSuccessInBg(last);
                    return;
                }
            }
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (!manager.isProviderEnabled(provider)) {
                    continue;
                }
                LocationListener listener = new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        // Unregisters itself after the first fix, so each request yields one
                        // callback.
                        manager.removeUpdates(this);
                        synchronized (pending) {
                            pending.remove(this);
                        }
                        callback.onSuccessInBg(location);
                    }

                    @Override
                    public void onStatusChanged(String p, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String p) {
                    }

                    @Override
                    public void onProviderDisabled(String p) {
                    }
                };
                synchronized (pending) {
                    pending.add(listener);
                }
                // Zero time and zero distance ask for the first update as soon as possible; the
                // main looper delivers it, so the callback runs on the main thread.
                manager.requestLocationUpdates(provider, 0L, 0f, listener, Looper.getMainLooper());
                return;
            }
            callback.onErrorInBg(new RequestError(NO_SYSTEM_LOCATION, ""));
        } catch (SecurityException e) {
            callback.onErrorInBg(new RequestError("no location permission"));
        }
    }

    public void stopLocation() {
        Context context = AppContextHolder.getContext();
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        synchronized (pending) {
            for (LocationListener listener : pending) {
                manager.removeUpdates(listener);
            }
            pending.clear();
        }
    }
}
