package me.unique.map.unique.app.model;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;

/** A publisher at the book fair (row of the publishers table); latlng is "lat,lng" text. */
public class Nasher implements Serializable {
    public String name;
    public String stand;
    public String corridor;
    public String part;
    public String salon;
    public String latlng;

    /** The stand's position, or null when latlng is missing or not "lat,lng". */
    public LatLng getLatlng() {
        if (latlng == null) return null;
        String[] parts = latlng.split(",");
        if (parts.length != 2) return null;
        try {
            return new LatLng(Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim()));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Where the stand is: salon, corridor and stand number. */
    public String getAddress() {
        return "سالن " + salon + " راهرو " + corridor + " غرفه " + stand;
    }
}
