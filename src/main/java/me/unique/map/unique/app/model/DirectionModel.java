/*
 * Holds one saved route between an origin and a destination. Coordinates are kept as "lat,lng"
 * strings, which the two getters split and parse into LatLng objects; getAllDirection loads every
 * stored route through DatabaseHelper.
 */
package me.unique.map.unique.app.model;

import android.content.Context;

import com.google.android.gms.maps.model.LatLng;

import java.io.Serializable;
import java.util.ArrayList;

import me.unique.map.unique.app.helper.DatabaseHelper;

public class DirectionModel implements Serializable {


    public String dest_latlng;
    public String dest_name;
    public String org_latlng;
    public String org_name;
    public String distance;
    public String duration;
    public String result;

    public static ArrayList<DirectionModel> getAllDirection(Context context) {
        return DatabaseHelper.readAllDirections(context);
    }


    /**
     * Throws if dest_latlng is null, has no comma or holds non-numeric parts; getOrgLatlng fails
     * the same way.
     */
    public LatLng getDestLatlng() {
        String[] rs = dest_latlng.split(",");
        return new LatLng(Double.parseDouble(rs[0]), Double.parseDouble(rs[1]));
    }

    public LatLng getOrgLatlng() {
        String[] rs = org_latlng.split(",");
        return new LatLng(Double.parseDouble(rs[0]), Double.parseDouble(rs[1]));
    }


}
