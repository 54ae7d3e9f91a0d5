/*
 * Stand-in for com.google.android.gms.location.LocationSettingsResponse of play-services-location (Google Play
 * services' fused location, which cannot run here: the host has no Google Play services). Only the member the app
 * calls: the provider states the stand-in SettingsClient read from the platform LocationManager.
 */
package com.google.android.gms.location;

public class LocationSettingsResponse {
    private final LocationSettingsStates states;

    LocationSettingsResponse(LocationSettingsStates states) {
        this.states = states;
    }

    public LocationSettingsStates getLocationSettingsStates() {
        return states;
    }
}
