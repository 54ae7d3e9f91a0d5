/*
 * Stand-in for com.google.android.gms.maps.model.BitmapDescriptor of play-services-maps, the Google Maps renderer,
 * which cannot run under Robolectric. It only remembers where the marker image came from (nothing is drawn).
 */
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
    final int resourceId;
    final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** Stand-in only: the drawable resource the descriptor was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** Stand-in only: the bitmap the descriptor was made from, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
