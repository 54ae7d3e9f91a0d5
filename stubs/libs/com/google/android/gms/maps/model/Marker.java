/*
 * Stand-in for com.google.android.gms.maps.model.Marker of play-services-maps, the Google Maps renderer, which cannot
 * run under Robolectric. A marker the stand-in GoogleMap keeps in its list (nothing is drawn); remove() takes it out.
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Marker {
    private final String id;
    private final Collection<Marker> owner;
    private LatLng position;
    private String title, snippet;
    private BitmapDescriptor icon;
    private float anchorU, anchorV, rotation, zIndex, alpha;
    private boolean visible, draggable, flat, infoWindowShown;
    private Object tag;

    /** Stand-in only: made by the stand-in GoogleMap.addMarker, which keeps it in owner. */
    public Marker(String id, MarkerOptions options, Collection<Marker> owner) {
        this.id = id;
        this.owner = owner;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        rotation = options.getRotation();
        zIndex = options.getZIndex();
        alpha = options.getAlpha();
        visible = options.isVisible();
        draggable = options.isDraggable();
        flat = options.isFlat();
    }

    public String getId() { return id; }

    public void remove() { owner.remove(this); infoWindowShown = false; }

    public LatLng getPosition() { return position; }

    public void setPosition(LatLng latLng) {
        if (latLng == null) throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        position = latLng;
    }

    public String getTitle() { return title; }

    public void setTitle(String title) { this.title = title; }

    public String getSnippet() { return snippet; }

    public void setSnippet(String snippet) { this.snippet = snippet; }

    /** Stand-in only: the icon last given. */
    public BitmapDescriptor getIcon() { return icon; }

    public void setIcon(BitmapDescriptor icon) { this.icon = icon; }

    public void setAnchor(float u, float v) { anchorU = u; anchorV = v; }

    public float getRotation() { return rotation; }

    public void setRotation(float rotation) { this.rotation = rotation; }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public float getAlpha() { return alpha; }

    public void setAlpha(float alpha) { this.alpha = alpha; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isDraggable() { return draggable; }

    public void setDraggable(boolean draggable) { this.draggable = draggable; }

    public boolean isFlat() { return flat; }

    public void setFlat(boolean flat) { this.flat = flat; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    public void showInfoWindow() { if (owner.contains(this)) infoWindowShown = true; }

    public void hideInfoWindow() { infoWindowShown = false; }

    public boolean isInfoWindowShown() { return infoWindowShown; }

    @Override
    public boolean equals(Object o) { return o instanceof Marker && id.equals(((Marker) o).id); }

    @Override
    public int hashCode() { return id.hashCode(); }
}
