/*
 * Stand-in for com.google.android.gms.location.LocationSettingsRequest (with its Builder) of play-services-location
 * (Google Play services' fused location, which cannot run here: the host has no Google Play services). Only the members
 * the app calls; the stand-in SettingsClient asks only that some location provider be on, whatever the requests.
 */
package com.google.android.gms.location;

public final class LocationSettingsRequest {
    private LocationSettingsRequest() {
    }

    public static final class Builder {
        public Builder addLocationRequest(LocationRequest request) {
            return this;
        }

        public Builder setAlwaysShow(boolean alwaysShow) {
            return this;
        }

        public LocationSettingsRequest build() {
            return new LocationSettingsRequest();
        }
    }
}
