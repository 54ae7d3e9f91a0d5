/*
 * Stand-in for com.google.android.gms.maps.OnMapReadyCallback of play-services-maps, the Google Maps renderer, which
 * cannot run under Robolectric.
 */
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
