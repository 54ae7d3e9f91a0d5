/*
 * Stand-in for com.google.android.gms.maps.model.TileOverlayOptions of play-services-maps, the Google Maps renderer,
 * which cannot run under Robolectric. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class TileOverlayOptions {
    private TileProvider tileProvider;
    private float zIndex, transparency;
    private boolean visible = true, fadeIn = true;

    public TileOverlayOptions tileProvider(TileProvider tileProvider) { this.tileProvider = tileProvider; return this; }

    public TileOverlayOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public TileOverlayOptions visible(boolean visible) { this.visible = visible; return this; }

    public TileOverlayOptions fadeIn(boolean fadeIn) { this.fadeIn = fadeIn; return this; }

    public TileOverlayOptions transparency(float transparency) { this.transparency = transparency; return this; }

    public TileProvider getTileProvider() { return tileProvider; }

    public float getZIndex() { return zIndex; }

    public boolean isVisible() { return visible; }

    public boolean getFadeIn() { return fadeIn; }

    public float getTransparency() { return transparency; }
}
