/*
 * Stand-in for com.google.android.gms.maps.model.TileOverlay of play-services-maps, the Google Maps renderer, which
 * cannot run under Robolectric. An overlay the stand-in GoogleMap keeps in its list; it asks its provider for no tile.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class TileOverlay {
    private final String id;
    private final Collection<TileOverlay> owner;
    private final TileProvider tileProvider;
    private float zIndex, transparency;
    private boolean visible, fadeIn;

    /** Stand-in only: made by the stand-in GoogleMap.addTileOverlay, which keeps it in owner. */
    public TileOverlay(String id, TileOverlayOptions options, Collection<TileOverlay> owner) {
        if (options.getTileProvider() == null) throw new IllegalArgumentException("tileProvider must not be null.");
        this.id = id;
        this.owner = owner;
        tileProvider = options.getTileProvider();
        zIndex = options.getZIndex();
        transparency = options.getTransparency();
        visible = options.isVisible();
        fadeIn = options.getFadeIn();
    }

    public String getId() { return id; }

    public void remove() { owner.remove(this); }

    public void clearTileCache() { }

    /** Stand-in only: the provider this overlay was made with. */
    public TileProvider getTileProvider() { return tileProvider; }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean getFadeIn() { return fadeIn; }

    public void setFadeIn(boolean fadeIn) { this.fadeIn = fadeIn; }

    public float getTransparency() { return transparency; }

    public void setTransparency(float transparency) { this.transparency = transparency; }
}
