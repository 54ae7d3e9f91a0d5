/*
 * Stand-in for com.google.android.gms.location.FusedLocationProviderClient of play-services-location (Google Play
 * services' fused location, which cannot run here: the host has no Google Play services). Only the members the app
 * calls, over the platform LocationManager (which Robolectric feeds through ShadowLocationManager.simulateLocation):
 * getLastLocation is the newest last-known fix of the enabled providers (null if none); getCurrentLocation is that fix,
 * or else the next fix of any enabled provider (null when no provider is enabled; the token cancels the wait);
 * requestLocationUpdates registers a platform LocationListener on every provider but the passive one (at the request's
 * shortest interval, no distance threshold) and hands each fix to the callback as a LocationResult on the given looper
 * (null: the calling thread's); removeLocationUpdates unregisters it. Tasks are the real play-services-tasks ones.
 */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class FusedLocationProviderClient {
    private final LocationManager manager;
    private final Map<LocationCallback, LocationListener> listeners = new HashMap<>();

    FusedLocationProviderClient(Context context) {
        manager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public Task<Location> getLastLocation() {
        return Tasks.forResult(newestFix());
    }

    public Task<Location> getCurrentLocation(CurrentLocationRequest request, CancellationToken token) {
        TaskCompletionSource<Location> source = token == null ? new TaskCompletionSource<>() : new TaskCompletionSource<>(token);
        Location fix = newestFix();
        if (fix != null || manager.getProviders(true).isEmpty()) {
            source.trySetResult(fix);
            return source.getTask();
        }
        LocationListener once = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                source.trySetResult(location);
            }
        };
        for (String provider : manager.getProviders(true)) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                manager.requestLocationUpdates(provider, 0L, 0f, once, Looper.getMainLooper());
        }
        if (token != null) token.onCanceledRequested(() -> manager.removeUpdates(once));
        return source.getTask();
    }

    public Task<Void> requestLocationUpdates(LocationRequest request, LocationCallback callback, Looper looper) {
        removeLocationUpdates(callback);
        LocationListener listener = location -> callback.onLocationResult(LocationResult.create(Collections.singletonList(location)));
        listeners.put(callback, listener);
        for (String provider : manager.getAllProviders()) {
            if (!LocationManager.PASSIVE_PROVIDER.equals(provider))
                manager.requestLocationUpdates(provider, request.getMinUpdateIntervalMillis(), 0f, listener,
                        looper != null ? looper : Looper.myLooper());
        }
        return Tasks.forResult(null);
    }

    public Task<Void> removeLocationUpdates(LocationCallback callback) {
        LocationListener listener = listeners.remove(callback);
        if (listener != null) manager.removeUpdates(listener);
        return Tasks.forResult(null);
    }

    private Location newestFix() {
        Location newest = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) newest = fix;
        }
        return newest;
    }
}
