/*
 * Pairs a map position with a time string and turns the position into a readable place name on
 * demand. getPositionName passes G.context and the stored LatLng to reverseGeocode. That asks the
 * platform Geocoder, with a Persian locale, for one address and joins its sub-admin area and
 * thoroughfare with two spaces. Nothing is cached, so every call repeats the lookup.
 */
package me.unique.map.unique.app.model;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.model.LatLng;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

import me.unique.map.unique.app.helper.G;

public class TimeLine {
    private String time;
    private LatLng positionLatLng;

    public TimeLine(LatLng positionLatLng, String time) {
        this.positionLatLng = positionLatLng;
        this.time = time;
    }


    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }


    public LatLng getPositionLatLng() {
        return positionLatLng;
    }

    public String getPositionName() {
        return reverseGeocode(G.context, positionLatLng);
    }

    // Any failure other than I/O, including no address found, yields a fixed label.
    private String reverseGeocode(Context context, LatLng point) {
        Geocoder geocoder;
        geocoder = new Geocoder(context, new Locale("fa"));
        String strAddress = "";
        try {
            List
                    <Address> addressList = geocoder.getFromLocation(point.latitude, point.longitude, 1);
            Address address = addressList.get(0);
            String area = address.getSubAdminArea() + "  " + address.getThoroughfare();
            strAddress = new String(area);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception ex) {
            strAddress = "وی ... بهترین انتخاب";
        }
        return strAddress;
    }
}
