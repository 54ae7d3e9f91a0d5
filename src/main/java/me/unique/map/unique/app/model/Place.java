package me.unique.map.unique.app.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/**
 * A place from a search or near-me answer. Coordinates are kept as the strings the server sent;
 * getLatlng parses them.
 */
public class Place implements Serializable {
    public String name;
    public String lat;
    public String lng;
    public String formatted_address;
    public String address;
    public String photo;
    public String rating = "0";
    public int distance;

    public LatLng getLatlng() {
        return new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
    }

    public void setLatlng(LatLng latLng) {
        lat = String.valueOf(latLng.latitude);
        lng = String.valueOf(latLng.longitude);
    }

    /** True when both coordinates parse and the point is not (0, 0). */
    public boolean isValid() {
        try {
            LatLng l = getLatlng();
            return l.latitude != 0 || l.longitude != 0;
        } catch (RuntimeException e) {
            return false;
        }
    }
}
