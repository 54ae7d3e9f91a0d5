/*
 * Stand-in for com.google.android.gms.location.LocationCallback of play-services-location (Google Play services' fused
 * location, which cannot run here: the host has no Google Play services). Only the member the app overrides; the
 * stand-in FusedLocationProviderClient calls it with each platform fix.
 */
package com.google.android.gms.location;

import androidx.annotation.NonNull;

public abstract class LocationCallback {
    public void onLocationResult(@NonNull LocationResult result) {
    }
}
