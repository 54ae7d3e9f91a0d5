/*
 * Stand-in for com.google.android.gms.maps.CameraUpdate of play-services-maps, the Google Maps renderer, which cannot
 * run under Robolectric. A change of the camera, applied at once by the stand-in GoogleMap.
 */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Change {
        CameraPosition apply(CameraPosition current);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
