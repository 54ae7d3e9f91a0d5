/*
 * Stand-in for com.google.android.gms.maps.model.CircleOptions of play-services-maps, the Google Maps renderer, which
 * cannot run under Robolectric. Only the members the app calls.
 */
package com.google.android.gms.maps.model;

public final class CircleOptions {
    private LatLng center;
    private double radius;
    private int strokeColor = 0xff000000, fillColor;
    private float strokeWidth = 10f, zIndex;
    private boolean visible = true;

    public CircleOptions center(LatLng center) { this.center = center; return this; }

    public CircleOptions radius(double radius) { this.radius = radius; return this; }

    public CircleOptions strokeColor(int color) { strokeColor = color; return this; }

    public CircleOptions strokeWidth(float width) { strokeWidth = width; return this; }

    public CircleOptions fillColor(int color) { fillColor = color; return this; }

    public CircleOptions zIndex(float zIndex) { this.zIndex = zIndex; return this; }

    public CircleOptions visible(boolean visible) { this.visible = visible; return this; }

    public LatLng getCenter() { return center; }

    public double getRadius() { return radius; }

    public int getStrokeColor() { return strokeColor; }

    public float getStrokeWidth() { return strokeWidth; }

    public int getFillColor() { return fillColor; }

    public float getZIndex() { return zIndex; }

    public boolean isVisible() { return visible; }
}
