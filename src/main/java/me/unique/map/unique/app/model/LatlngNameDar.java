/*
 * Pairs a map point with a display name that a background address lookup can fill in later. The
 * name is volatile so readers see the worker thread's write.
 */
package me.unique.map.unique.app.model;

import com.google.android.gms.maps.model.LatLng;

import me.unique.map.unique.app.helper.Common;

public class LatlngNameDar {
    public static final int ORIGIN = 1;
    public static final int DESTINATION = 0;
    public LatLng latlng;
    public volatile String name;

    public LatlngNameDar(String name, LatLng latLng) {
        this.latlng = latLng;
        this.name = name;
    }

    /**
     * Any type other than ORIGIN or DESTINATION leaves name null.
     */
    public LatlngNameDar(LatLng org, int type) {
        latlng = org;
        if (type == ORIGIN) {
            name = "مبدا";
        } else if (type == DESTINATION) {
            name = "مقصد شما";
        }

    }

    public LatlngNameDar() {

    }

    public boolean isValid() {
        // Only the exact point 0,0 counts as invalid.
        if (latlng.latitude != 0 || latlng.longitude != 0) {
            return true;
        }
        return false;
    }

    public LatlngNameDar updateName() {
        new Thread(() -> {
            // The method returns before this lookup ends. Any "null" text is stripped, and an
            // empty result keeps the old name.
            String s = Common.getAddressGps(latlng).replace("null", "");

            if (!s.equals("")) {
                name = s;
            }
        }).start();
        return this;
    }

    /**
     * The callback runs on the worker thread, receiving the new address or, when the lookup is
     * empty, the old name.
     */
    public LatlngNameDar updateName(final onNameOk onNameOk) {
        new Thread(() -> {
            String s = Common.getAddress(latlng).replace("null", "");
            if (!s.equals("")) {
                name = s;
                onNameOk.onOk(s);
                return;
            }
            onNameOk.onOk(name);
        }).start();


        return this;
    }


    /**
     * Uses the same comma format that DirectionModel's getters split.
     */
    public String getLatlngDb() {
        return latlng.latitude + "," + latlng.longitude;
    }

    public interface onNameOk {

        void onOk(String address);
    }

}
