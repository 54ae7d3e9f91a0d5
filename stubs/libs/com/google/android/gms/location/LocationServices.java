/*
 * Stand-in for com.google.android.gms.location.LocationServices of play-services-location (Google Play services'
 * fused location, which cannot run here: the host has no Google Play services). Only the members the app calls: it
 * hands out the stand-in clients, which take their fixes and settings from the platform LocationManager.
 */
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    private LocationServices() {
    }

    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }

    public static SettingsClient getSettingsClient(Context context) {
        return new SettingsClient(context);
    }
}
