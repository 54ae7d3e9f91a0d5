/*
 * Stand-in for com.google.android.gms.location.SettingsClient of play-services-location (Google Play services' fused
 * location, which cannot run here: the host has no Google Play services). Only the member the app calls:
 * checkLocationSettings succeeds when location is on and the platform LocationManager has its GPS or network provider
 * enabled; otherwise it fails as Play services does when the user can turn location on, with a ResolvableApiException
 * (status RESOLUTION_REQUIRED) whose resolution opens the system's location settings. The task is the real
 * play-services-tasks one, so its listeners run on the main thread.
 */
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.provider.Settings;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class SettingsClient {
    private final Context context;

    SettingsClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean present = manager.getAllProviders().contains(LocationManager.GPS_PROVIDER)
                || manager.getAllProviders().contains(LocationManager.NETWORK_PROVIDER);
        if (manager.isLocationEnabled() && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER))) {
            return Tasks.forResult(new LocationSettingsResponse(new LocationSettingsStates(present)));
        }
        PendingIntent settings = PendingIntent.getActivity(context, 0,
                new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE);
        return Tasks.forException(new ResolvableApiException(
                new Status(CommonStatusCodes.RESOLUTION_REQUIRED, "RESOLUTION_REQUIRED", settings)));
    }
}
