/*
 * Stand-in for com.google.android.gms.maps.model.Polyline of play-services-maps, the Google Maps renderer, which
 * cannot run under Robolectric. A line the stand-in GoogleMap keeps in its list (nothing is drawn).
 */
package com.google.android.gms.maps.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public final class Polyline {
    private final String id;
    private final Collection<Polyline> owner;
    private List<LatLng> points;
    private float width, zIndex;
    private int color;
    private boolean visible, geodesic, clickable;
    private Object tag;

    /** Stand-in only: made by the stand-in GoogleMap.addPolyline, which keeps it in owner. */
    public Polyline(String id, PolylineOptions options, Collection<Polyline> owner) {
        this.id = id;
        this.owner = owner;
        points = new ArrayList<>(options.getPoints());
        width = options.getWidth();
        zIndex = options.getZIndex();
        color = options.getColor();
        visible = options.isVisible();
        geodesic = options.isGeodesic();
        clickable = options.isClickable();
    }

    public String getId() { return id; }

    public void remove() { owner.remove(this); }

    public List<LatLng> getPoints() { return new ArrayList<>(points); }

    public void setPoints(List<LatLng> points) { this.points = new ArrayList<>(points); }

    public float getWidth() { return width; }

    public void setWidth(float width) { this.width = width; }

    public int getColor() { return color; }

    public void setColor(int color) { this.color = color; }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    public boolean isGeodesic() { return geodesic; }

    public void setGeodesic(boolean geodesic) { this.geodesic = geodesic; }

    public boolean isClickable() { return clickable; }

    public void setClickable(boolean clickable) { this.clickable = clickable; }

    public Object getTag() { return tag; }

    public void setTag(Object tag) { this.tag = tag; }

    @Override
    public boolean equals(Object o) { return o instanceof Polyline && id.equals(((Polyline) o).id); }

    @Override
    public int hashCode() { return id.hashCode(); }
}
