/*
 * Stand-in for com.google.android.gms.location.LocationSettingsStates of play-services-location (Google Play services'
 * fused location, which cannot run here: the host has no Google Play services). Only the member the app calls:
 * whether the platform LocationManager has a GPS or network provider.
 */
package com.google.android.gms.location;

public final class LocationSettingsStates {
    private final boolean locationPresent;

    LocationSettingsStates(boolean locationPresent) {
        this.locationPresent = locationPresent;
    }

    public boolean isLocationPresent() {
        return locationPresent;
    }
}
