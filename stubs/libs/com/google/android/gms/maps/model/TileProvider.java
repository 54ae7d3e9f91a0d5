/*
 * Stand-in for com.google.android.gms.maps.model.TileProvider of play-services-maps, the Google Maps renderer, which
 * cannot run under Robolectric. Only the members the app uses.
 */
package com.google.android.gms.maps.model;

public interface TileProvider {
    Tile NO_TILE = new Tile(-1, -1, null);

    Tile getTile(int x, int y, int zoom);
}
