/*
 * Stand-in for com.google.android.gms.location.LocationRequest of play-services-location (Google Play services' fused
 * location, which cannot run here: the host has no Google Play services). Only the members the app calls. The
 * stand-in client applies the shortest update interval (the interval itself unless a shorter one is set); the other
 * settings are kept as given and not applied.
 */
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private int priority = PRIORITY_HIGH_ACCURACY;
    private long intervalMillis = 3600000L;
    private long minUpdateIntervalMillis = -1L;

    /** The deprecated public constructor the older screens use. */
    public LocationRequest() {
    }

    public LocationRequest setInterval(long millis) {
        intervalMillis = millis;
        return this;
    }

    public LocationRequest setFastestInterval(long millis) {
        minUpdateIntervalMillis = millis;
        return this;
    }

    public LocationRequest setPriority(int priority) {
        this.priority = priority;
        return this;
    }

    long getMinUpdateIntervalMillis() {
        return minUpdateIntervalMillis < 0 ? intervalMillis : Math.min(minUpdateIntervalMillis, intervalMillis);
    }

    public static final class Builder {
        private final LocationRequest request = new LocationRequest();

        public Builder(int priority, long intervalMillis) {
            request.priority = priority;
            request.intervalMillis = intervalMillis;
        }

        public Builder setIntervalMillis(long millis) {
            request.intervalMillis = millis;
            return this;
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            request.minUpdateIntervalMillis = millis;
            return this;
        }

        public Builder setWaitForAccurateLocation(boolean wait) {
            return this;
        }

        public Builder setMaxUpdateDelayMillis(long millis) {
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float meters) {
            return this;
        }

        public Builder setMaxUpdateAgeMillis(long millis) {
            return this;
        }

        public Builder setDurationMillis(long millis) {
            return this;
        }

        public Builder setMaxUpdates(int maxUpdates) {
            return this;
        }

        public Builder setGranularity(int granularity) {
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
