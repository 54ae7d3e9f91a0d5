/*
 * Stand-in for com.google.android.gms.maps.model.Circle of play-services-maps, the Google Maps renderer, which cannot
 * run under Robolectric. A circle the stand-in GoogleMap keeps in its list (nothing is drawn).
 */
package com.google.android.gms.maps.model;

import java.util.Collection;

public final class Circle {
    private final String id;
    private final Collection<Circle> owner;
    private LatLng center;
    private double radius;
    private int strokeColor, fillColor;
    private float strokeWidth, zIndex;
    private boolean visible;

    /** Stand-in only: made by the stand-in GoogleMap.addCircle, which keeps it in owner. */
    public Circle(String id, CircleOptions options, Collection<Circle> owner) {
        if (options.getCenter() == null) throw new IllegalArgumentException("center must not be null.");
        this.id = id;
        this.owner = owner;
        center = options.getCenter();
        radius = options.getRadius();
        strokeColor = options.getStrokeColor();
        fillColor = options.getFillColor();
        strokeWidth = options.getStrokeWidth();
        zIndex = options.getZIndex();
        visible = options.isVisible();
    }

    public String getId() { return id; }

    public void remove() { owner.remove(this); }

    public LatLng getCenter() { return center; }

    public void setCenter(LatLng center) {
        if (center == null) throw new IllegalArgumentException("center must not be null.");
        this.center = center;
    }

    public double getRadius() { return radius; }

    public void setRadius(double radius) { this.radius = radius; }

    public int getStrokeColor() { return strokeColor; }

    public void setStrokeColor(int color) { strokeColor = color; }

    public int getFillColor() { return fillColor; }

    public void setFillColor(int color) { fillColor = color; }

    public float getStrokeWidth() { return strokeWidth; }

    public void setStrokeWidth(float width) { strokeWidth = width; }

    public float getZIndex() { return zIndex; }

    public void setZIndex(float zIndex) { this.zIndex = zIndex; }

    public boolean isVisible() { return visible; }

    public void setVisible(boolean visible) { this.visible = visible; }

    @Override
    public boolean equals(Object o) { return o instanceof Circle && id.equals(((Circle) o).id); }

    @Override
    public int hashCode() { return id.hashCode(); }
}
