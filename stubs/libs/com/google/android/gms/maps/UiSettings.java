/*
 * Stand-in for com.google.android.gms.maps.UiSettings of play-services-maps, the Google Maps renderer, which cannot
 * run under Robolectric. It keeps the flags the app sets (no controls are drawn).
 */
package com.google.android.gms.maps;

public final class UiSettings {
    private boolean compass = true, mapToolbar = true, myLocationButton = true, rotateGestures = true, zoomControls;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) { compass = enabled; }

    public boolean isCompassEnabled() { return compass; }

    public void setMapToolbarEnabled(boolean enabled) { mapToolbar = enabled; }

    public boolean isMapToolbarEnabled() { return mapToolbar; }

    public void setMyLocationButtonEnabled(boolean enabled) { myLocationButton = enabled; }

    public boolean isMyLocationButtonEnabled() { return myLocationButton; }

    public void setRotateGesturesEnabled(boolean enabled) { rotateGestures = enabled; }

    public boolean isRotateGesturesEnabled() { return rotateGestures; }

    public void setZoomControlsEnabled(boolean enabled) { zoomControls = enabled; }

    public boolean isZoomControlsEnabled() { return zoomControls; }
}
