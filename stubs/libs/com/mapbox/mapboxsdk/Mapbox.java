package com.mapbox.mapboxsdk;

import android.content.Context;

/**
 * STUB: stand-in for MapLibre's com.mapbox.mapboxsdk.Mapbox (org.maplibre.gl:android-sdk 9.6.0), whose
 * getInstance loads native code that cannot run under Robolectric. Holds the application context only.
 */
public final class Mapbox {
    private static Mapbox instance;
    private final Context context;

    private Mapbox(Context context) {
        this.context = context;
    }

    public static synchronized Mapbox getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new Mapbox(context.getApplicationContext());
        }
        return instance;
    }

    public static Context getApplicationContext() {
        return instance == null ? null : instance.context;
    }
}
