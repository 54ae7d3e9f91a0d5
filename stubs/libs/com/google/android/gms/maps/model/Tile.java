/*
 * Stand-in for com.google.android.gms.maps.model.Tile of play-services-maps, the Google Maps renderer, which cannot
 * run under Robolectric. One raster tile: its size and image bytes.
 */
package com.google.android.gms.maps.model;

public final class Tile {
    public final int width;
    public final int height;
    public final byte[] data;

    public Tile(int width, int height, byte[] data) {
        this.width = width;
        this.height = height;
        this.data = data;
    }
}
