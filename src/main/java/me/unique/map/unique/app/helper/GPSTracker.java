package me.unique.map.unique.app.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;

/**
 * Starts location updates from the LocationManager as soon as it is built and hands them to the
 * given listener. highAccuracy asks the GPS provider every second; otherwise every 5 s from the
 * network provider as well as GPS. canGetLocation tells whether any provider was enabled.
 */
public class GPSTracker {
    private static final long MIN_TIME_HIGH = 1000;
    private static final long MIN_TIME = 5000;
    private static final float MIN_DISTANCE = 0;

    public boolean canGetLocation;
    private final LocationManager locationManager;
    private final LocationListener listener;

    @SuppressLint("MissingPermission")
    public GPSTracker(Context context, boolean highAccuracy, LocationListener listener) {
        this.listener = listener;
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) return;
        long interval = highAccuracy ? MIN_TIME_HIGH : MIN_TIME;
        try {
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, interval, MIN_DISTANCE, listener);
                canGetLocation = true;
            }
            if (!highAccuracy && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, interval, MIN_DISTANCE, listener);
                canGetLocation = true;
            }
        } catch (SecurityException | IllegalArgumentException e) {
            G.log("GPSTracker: " + e);
            canGetLocation = false;
        }
    }

    public void stopUsingGPS() {
        if (locationManager != null)
            locationManager.removeUpdates(listener);
    }
}
