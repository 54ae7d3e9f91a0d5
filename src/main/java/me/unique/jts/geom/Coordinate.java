package me.unique.jts.geom;

import com.google.android.gms.maps.model.LatLng;

/** JTS Coordinate with x = latitude, y = longitude, made from and turned back into a LatLng. */
public class Coordinate extends org.locationtech.jts.geom.Coordinate {
    public Coordinate(LatLng latLng) {
        super(latLng.latitude, latLng.longitude);
    }

    public Coordinate(org.locationtech.jts.geom.Coordinate c) {
        super(c.x, c.y);
    }

    public LatLng toLatlng() {
        return new LatLng(x, y);
    }
}
