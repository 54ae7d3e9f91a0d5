/*
 * Stand-in for com.google.android.gms.location.CurrentLocationRequest of play-services-location (Google Play services'
 * fused location, which cannot run here: the host has no Google Play services). Only the members the app calls; the
 * priority is kept and not applied (the stand-in client's getCurrentLocation takes any enabled provider's fix).
 */
package com.google.android.gms.location;

public final class CurrentLocationRequest {
    private CurrentLocationRequest() {
    }

    public static final class Builder {
        public Builder setPriority(int priority) {
            return this;
        }

        public CurrentLocationRequest build() {
            return new CurrentLocationRequest();
        }
    }
}
