/*
 * Stand-in for com.google.android.gms.location.Priority of play-services-location (Google Play services' fused
 * location, which cannot run here: the host has no Google Play services). Only the constant the app uses.
 */
package com.google.android.gms.location;

public @interface Priority {
    int PRIORITY_HIGH_ACCURACY = 100;
}
