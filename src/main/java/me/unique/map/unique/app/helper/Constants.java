package me.unique.map.unique.app.helper;

import com.google.android.gms.maps.model.LatLng;

public class Constants {
    public static class LOC {
        public static final LatLng TEHRAN = new LatLng(35.6892, 51.3890);
    }
}
