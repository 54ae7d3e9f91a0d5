package me.unique.map.unique.app.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/** A saved favourite location (row of the fav_loc table); coordinates are stored as text. */
public class FavLoc implements Serializable {
    public String id;
    public String name;
    public String lat;
    public String lng;

    public LatLng getLatlng() {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    public void setLatlng(LatLng latLng) {
        lat = String.valueOf(latLng.latitude);
        lng = String.valueOf(latLng.longitude);
    }
}
